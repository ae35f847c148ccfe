/*
 * Request descriptor pinned to property index 11, matching RetEq3.
 */
package com.gt.fidelio.bean.packets.property;

public class GetEq3 extends PropertyGet {

	public GetEq3(){
		super.setIndex(11);
	}
}

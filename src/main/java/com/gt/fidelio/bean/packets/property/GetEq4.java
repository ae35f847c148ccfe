/*
 * Request descriptor pinned to property index 12, matching RetEq4.
 */
package com.gt.fidelio.bean.packets.property;

public class GetEq4 extends PropertyGet {

	public GetEq4(){
		super.setIndex(12);
	}
}

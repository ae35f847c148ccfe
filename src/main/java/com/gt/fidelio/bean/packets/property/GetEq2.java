/*
 * Request descriptor pinned to property index 10, matching RetEq2.
 */
package com.gt.fidelio.bean.packets.property;

public class GetEq2 extends PropertyGet {

	public GetEq2(){
		super.setIndex(10);
	}
}

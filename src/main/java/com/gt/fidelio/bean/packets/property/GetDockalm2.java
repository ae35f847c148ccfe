/*
 * Request descriptor pinned to property index 23, matching RetDockalm2.
 */
package com.gt.fidelio.bean.packets.property;

public class GetDockalm2 extends PropertyGet {

	public GetDockalm2(){
		super.setIndex(23);
	}
}

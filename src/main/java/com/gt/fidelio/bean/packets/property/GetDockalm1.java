/*
 * Request descriptor pinned to property index 22, matching RetDockalm1.
 */
package com.gt.fidelio.bean.packets.property;

public class GetDockalm1 extends PropertyGet {

	public GetDockalm1(){
		super.setIndex(22);
	}
}

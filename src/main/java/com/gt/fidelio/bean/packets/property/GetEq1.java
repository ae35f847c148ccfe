/*
 * Request descriptor pinned to property index 9, matching RetEq1.
 */
package com.gt.fidelio.bean.packets.property;

public class GetEq1 extends PropertyGet {


	public GetEq1() {
		super.setIndex(9);
	}
}

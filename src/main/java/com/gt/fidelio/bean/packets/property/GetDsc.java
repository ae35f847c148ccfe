/*
 * Request descriptor pinned to property index 1, matching RetDsc.
 */
package com.gt.fidelio.bean.packets.property;

public class GetDsc extends PropertyGet {

	public GetDsc() {
		super.setIndex(1);
	}
}

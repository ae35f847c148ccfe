/*
 * Request descriptor pinned to property index 7, matching RetBatt.
 */
package com.gt.fidelio.bean.packets.property;

public class GetBatt extends PropertyGet {

	public GetBatt() {
		super.setIndex(7);
	}

}

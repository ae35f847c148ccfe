/*
 * Request descriptor pinned to property index 24, matching RetAlmled.
 */
package com.gt.fidelio.bean.packets.property;

public class GetAlmled extends PropertyGet {

	public GetAlmled() {
		super.setIndex(24);
	}

}

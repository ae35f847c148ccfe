/*
 * Request descriptor pinned to property index 2, matching RetDbb.
 */
package com.gt.fidelio.bean.packets.property;

public class GetDbb extends PropertyGet {

	public GetDbb() {
		super.setIndex(2);
	}

}

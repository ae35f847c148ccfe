/*
 * Request descriptor pinned to property index 25 for generated get packets.
 */
package com.gt.fidelio.bean.packets.property;

public class GetSRC extends PropertyGet {

	public GetSRC() {
		super.setIndex(25);
	}

}

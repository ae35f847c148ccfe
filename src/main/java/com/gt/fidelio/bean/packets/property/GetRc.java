/*
 * Request descriptor pinned to property index 16 for generated get packets.
 */
package com.gt.fidelio.bean.packets.property;

public class GetRc extends PropertyGet {

	public GetRc() {
		super.setIndex(16);
	}

}

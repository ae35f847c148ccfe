/*
 * Request descriptor pinned to property index 18 for generated get packets.
 */
package com.gt.fidelio.bean.packets.property;

public class GetFmtune extends PropertyGet {

	public GetFmtune() {
		super.setIndex(18);
	}

}

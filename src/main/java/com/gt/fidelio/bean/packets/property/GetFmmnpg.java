/*
 * Request descriptor pinned to property index 20 for generated get packets.
 */
package com.gt.fidelio.bean.packets.property;

public class GetFmmnpg extends PropertyGet {

	public GetFmmnpg() {
		super.setIndex(20);
	}

}

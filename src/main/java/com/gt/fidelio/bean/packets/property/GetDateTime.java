/*
 * Request descriptor pinned to property index 8 for generated get packets.
 */
package com.gt.fidelio.bean.packets.property;

public class GetDateTime extends PropertyGet {

	public GetDateTime() {
		super.setIndex(8);
	}

}

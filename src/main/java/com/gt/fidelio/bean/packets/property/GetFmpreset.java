/*
 * Request descriptor pinned to property index 21 for generated get packets.
 */
package com.gt.fidelio.bean.packets.property;

public class GetFmpreset extends PropertyGet {

	public GetFmpreset() {
		super.setIndex(21);
	}

}

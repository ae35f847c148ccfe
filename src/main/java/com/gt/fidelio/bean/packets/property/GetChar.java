/*
 * Request descriptor pinned to property index 6, matching RetChar.
 */
package com.gt.fidelio.bean.packets.property;

public class GetChar extends PropertyGet {

	public GetChar() {
		super.setIndex(6);
	}

}

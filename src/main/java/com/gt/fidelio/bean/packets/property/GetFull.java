/*
 * Request descriptor pinned to property index 5 for generated get packets.
 */
package com.gt.fidelio.bean.packets.property;

public class GetFull extends PropertyGet {

	public GetFull() {
		super.setIndex(5);
	}

}

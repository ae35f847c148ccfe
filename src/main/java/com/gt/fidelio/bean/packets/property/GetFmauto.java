/*
 * Request descriptor pinned to property index 19 for generated get packets.
 */
package com.gt.fidelio.bean.packets.property;

public class GetFmauto extends PropertyGet {

	public GetFmauto() {
		super.setIndex(19);
	}

}

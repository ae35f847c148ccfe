/*
 * Request descriptor pinned to property index 17 for generated get packets.
 */
package com.gt.fidelio.bean.packets.property;

public class GetFmsrch extends PropertyGet {

	public GetFmsrch() {
		super.setIndex(17);
	}

}

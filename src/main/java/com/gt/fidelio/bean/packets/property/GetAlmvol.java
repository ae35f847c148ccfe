/*
 * Request descriptor pinned to property index 14, matching RetAlmvol.
 */
package com.gt.fidelio.bean.packets.property;

public class GetAlmvol extends PropertyGet {

	public GetAlmvol(){
		super.setIndex(14);
	}
}

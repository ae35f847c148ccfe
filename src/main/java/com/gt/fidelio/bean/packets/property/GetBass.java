/*
 * Request descriptor pinned to property index 4, matching RetBass.
 */
package com.gt.fidelio.bean.packets.property;

public class GetBass extends PropertyGet {

	public GetBass(){
		super.setIndex(4);
	}
}

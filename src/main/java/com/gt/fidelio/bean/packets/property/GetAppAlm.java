/*
 * Request descriptor pinned to property index 26, matching RetAppAlm.
 */
package com.gt.fidelio.bean.packets.property;

public class GetAppAlm extends PropertyGet {

	
	public GetAppAlm() {
		super.setIndex(26);
	}
	
}

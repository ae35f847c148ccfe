/*
 * Request descriptor for property index 0, which is also the inherited default.
 */
package com.gt.fidelio.bean.packets.property;

public class GetVol extends PropertyGet {

	public GetVol(){
		super.setIndex(0);
	}
}

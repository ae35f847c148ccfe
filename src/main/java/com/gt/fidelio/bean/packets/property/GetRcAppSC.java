/*
 * Request descriptor pinned to property index 27 for generated get packets.
 */
package com.gt.fidelio.bean.packets.property;

public class GetRcAppSC extends PropertyGet {


	public GetRcAppSC(){
		super.setIndex(27);
	}
}

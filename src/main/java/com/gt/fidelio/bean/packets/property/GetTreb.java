/*
 * Request descriptor pinned to property index 3 for generated get packets.
 */
package com.gt.fidelio.bean.packets.property;

public class GetTreb extends PropertyGet {


	public GetTreb(){
		super.setIndex(3);
	}
}

/*
 * Request descriptor pinned to property index 13 for generated get packets.
 */
package com.gt.fidelio.bean.packets.property;

public class GetEq5 extends PropertyGet {

	public GetEq5(){
		super.setIndex(13);
	}
}

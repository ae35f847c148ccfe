/*
 * Request descriptor pinned to property index 15, matching RetAcdc.
 */
package com.gt.fidelio.bean.packets.property;

public class GetAcdc extends PropertyGet {

	public GetAcdc(){
		super.setIndex(15);
	}
}

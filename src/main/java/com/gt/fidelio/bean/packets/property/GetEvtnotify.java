/*
 * Request descriptor pinned to property index 28 for generated get packets.
 */
package com.gt.fidelio.bean.packets.property;

public class GetEvtnotify extends PropertyGet {


	public GetEvtnotify(){
		super.setIndex(28);
	}
}

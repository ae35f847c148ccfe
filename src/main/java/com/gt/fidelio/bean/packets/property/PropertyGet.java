/*
 * Holds one property index and turns it into app-side or device-side get-request packets.
 * Subclasses set the index in their constructors, and each factory call builds a new packet
 * stamped with it.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.bean.packets.GetAppPropertyValue;
import com.gt.fidelio.bean.packets.GetDevPropertyValue;

public class PropertyGet {

	/**
	 * Stays 0 unless a subclass constructor or caller sets it.
	 */
	protected int index;
	
	public GetAppPropertyValue genPacketGetAppPropertyValue(){
		GetAppPropertyValue gap = new GetAppPropertyValue();
		gap.setIndex(index);
		return gap;
	}
	
	public GetDevPropertyValue genPacketGetDevPropertyValue(){
		GetDevPropertyValue gdp = new GetDevPropertyValue();
		gdp.setIndex(index);
		return gdp;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
	
}

/*
 * Holds the volume under index 0 as one signed byte, so values above 127 read back negative and
 * larger ints are truncated on output.
 */
package com.gt.fidelio.bean.packets.property;

public class RetVol extends PropertyRet{
	
	private int volValue;
	
	public RetVol(){
		super.setIndex(0);
	}

	@Override
	protected void parseRetValue(byte[] value) {
		this.volValue = value[0];
		
	}

	@Override
	protected byte[] toRetValue() {
		byte[] retValue = {(byte)volValue};
		return retValue;
	}
	
	public int getVolValue() {
		return volValue;
	}

	public void setVolValue(int volValue) {
		this.volValue = volValue;
	}
	
	
	
}

/*
 * Stores one preset number under index 21 as a single byte; values outside the byte range are
 * truncated on output.
 */
package com.gt.fidelio.bean.packets.property;

public class RetFmpreset extends PropertyRet{

	private int preset;

	public RetFmpreset(){
		super.setIndex(21);
	}

	@Override
	protected void parseRetValue(byte[] value) {
		this.preset=value[0];
	}

	@Override
	protected byte[] toRetValue() {
		byte[] value = {(byte)preset};
		return value;
	}
	
	public int getPreset() {
		return preset;
	}

	public void setPreset(int preset) {
		this.preset = preset;
	}
	
}

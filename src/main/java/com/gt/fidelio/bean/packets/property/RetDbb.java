/*
 * Property 2 value stored as one signed byte in dbb.
 */
package com.gt.fidelio.bean.packets.property;

public class RetDbb extends PropertyRet {

	private int dbb;
	
	public RetDbb() {
		super.setIndex(2);
	}

	@Override
	protected void parseRetValue(byte[] value) {
		// Bytes above 0x7F read as negative; for example, 0x80 becomes -128.
		dbb = value[0];
	}

	@Override
	protected byte[] toRetValue() {
		byte[] value = {(byte) dbb};
		return value;
	}

	public int getDbb() {
		return dbb;
	}

	public void setDbb(int dbb) {
		this.dbb = dbb;
	}

}

/*
 * Property 15 value kept as a one-byte mode flag whose two values are MODE_AC and MODE_DC.
 */
package com.gt.fidelio.bean.packets.property;

public class RetAcdc extends PropertyRet {

	public static final int MODE_AC = 0;	
	public static final int MODE_DC = 1;
	
	private int acdcMode;
	
	public RetAcdc() {
		super.setIndex(15);
	}

	@Override
	protected void parseRetValue(byte[] value) {
		// Any nonzero first byte maps to MODE_DC, so 5 parses as 1; an empty array throws.
		if(value[0]==0)
			acdcMode = 0;
		else
			acdcMode = 1;
	}

	@Override
	protected byte[] toRetValue() {
		byte[] value = {(byte) acdcMode};
		return value;
	}

	public int getAcdcMode() {
		return acdcMode;
	}

	public void setAcdcMode(int acdcMode) {
		this.acdcMode = acdcMode;
	}
}

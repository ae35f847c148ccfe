/*
 * Property 1 value holding one byte, with FLAT through CUSTOM defined as 0 to 5.
 */
package com.gt.fidelio.bean.packets.property;

public class RetDsc extends PropertyRet {

	public static final int FLAT = 0;
	public static final int POP = 1;
	public static final int ROCK = 2;
	public static final int JAZZ = 3;
	public static final int CLASSIC = 4;
	public static final int CUSTOM = 5;
	
	private int dsc;
	
	public RetDsc() {
		super.setIndex(1);
	}

	@Override
	protected void parseRetValue(byte[] value) {
		// There is no range check, so 9 parses and round-trips as 9 even though no constant names
		// it.
		dsc = value[0];
	}

	@Override
	protected byte[] toRetValue() {
		byte[] value = {(byte) dsc};
		return value;
	}

	public int getDsc() {
		return dsc;
	}

	public void setDsc(int dsc) {
		this.dsc = dsc;
	}
	
	
	
}

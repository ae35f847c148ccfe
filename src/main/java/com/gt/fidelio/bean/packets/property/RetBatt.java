/*
 * Property 7 value holding one signed byte.
 */
package com.gt.fidelio.bean.packets.property;

public class RetBatt extends PropertyRet {

	/**
	 * Holds -1 until a payload is parsed or set, which distinguishes "no reading" from 0.
	 */
	private int batt = -1;
	
	public RetBatt() {
		super.setIndex(7);
	}

	@Override
	protected void parseRetValue(byte[] value) {
		this.batt = value[0];
	}

	@Override
	protected byte[] toRetValue() {
		byte[] value = {(byte) batt};
		return value;
	}

	public int getBatt() {
		return batt;
	}

	public void setBatt(int batt) {
		this.batt = batt;
	}

}

/*
 * Property 6 value carried as an OFF/ON byte stored in charging.
 */
package com.gt.fidelio.bean.packets.property;

public class RetChar extends PropertyRet {

	public static final int OFF = 0;
	public static final int ON = 1;
	
	private int charging;
	
	public RetChar() {
		super.setIndex(6);
	}

	@Override
	protected void parseRetValue(byte[] value) {
		// Any nonzero byte becomes ON (1), but setCharging is not normalised, so setting 2 writes
		// 2.
		if(value[0]==0)
			charging=0;
		else
			charging=1;
	}

	@Override
	protected byte[] toRetValue() {
		byte[] value = {(byte) charging};
		return value;
	}

	public int getCharging() {
		return charging;
	}

	public void setCharging(int charging) {
		this.charging = charging;
	}

}

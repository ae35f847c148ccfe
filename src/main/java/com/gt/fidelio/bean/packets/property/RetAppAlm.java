/*
 * Property 26 value made of two bytes, almIndex then state. OFF through DISABLED are defined as 0
 * to 4.
 */
package com.gt.fidelio.bean.packets.property;

public class RetAppAlm extends PropertyRet {

	
	public static final int OFF = 0;
	public static final int ENABLED = 1;
	public static final int TRIGGERED = 2;
	public static final int SNOOZED = 3;
	public static final int DISABLED = 4;
	
	/**
	 * Both fields start at -1, so -1 means no payload has been parsed or set.
	 */
	private int almIndex = -1;
	private int state = -1;
	
	public RetAppAlm() {
		super.setIndex(26);
	}

	@Override
	protected void parseRetValue(byte[] value) {
		// Needs at least two bytes; a shorter payload throws ArrayIndexOutOfBoundsException.
		this.almIndex = value[0];
		this.state = value[1];
	}

	@Override
	protected byte[] toRetValue() {
		byte[] temp = {(byte) this.almIndex,(byte)this.state};
		return temp;
	}

	public int getAlmIndex() {
		return almIndex;
	}

	public void setAlmIndex(int almIndex) {
		this.almIndex = almIndex;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
	
}

/*
 * Property 24 value carried as a single OFF/ON byte in almled_state.
 */
package com.gt.fidelio.bean.packets.property;

public class RetAlmled extends PropertyRet {

	public static final int OFF = 0;
	public static final int ON = 1;
	
	private int almled_state;
	
	public RetAlmled() {
		super.setIndex(24);
	}

	@Override
	protected void parseRetValue(byte[] value) {
		// Nonzero bytes collapse to ON, so a payload of 7 reads back as 1 and is written out as 1.
		if(value[0]==0)
			almled_state = 0;
		else
			almled_state = 1;
	}

	@Override
	protected byte[] toRetValue() {
		byte[] value = {(byte) almled_state};
		return value;
	}

	public int getAlmled_state() {
		return almled_state;
	}

	public void setAlmled_state(int almledState) {
		almled_state = almledState;
	}

}

/*
 * Three-byte record under index 18: byte 0 holds tuning and bytes 1-2 hold frequency through
 * ByteUtil, and parsing and building share that layout.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.socket.ByteUtil;

public class RetFmtune extends PropertyRet {

	public static final int TUNE_UP = 0x00;
	public static final int TUNE_DOWN = 0x01;
	
	private int tuning;
	private int frequency;
	
	public RetFmtune(){
		super.setIndex(18);
	}

	@Override
	protected void parseRetValue(byte[] value) {
		tuning = value[0];
		// A value shorter than three bytes makes this copy throw ArrayIndexOutOfBoundsException.
		byte[] temp = new byte[2];
		System.arraycopy(value, 1, temp, 0, 2);
		frequency = ByteUtil.convertByteToInt(temp, 0, 2);
	}

	@Override
	protected byte[] toRetValue() {
		byte[] value = new byte[3];
		value[0] = (byte) tuning;
		System.arraycopy(ByteUtil.convertIntegerToByte(frequency, 2), 0, value, 1, 2);
		return value;
	}

	public int getTuning() {
		return tuning;
	}

	public int getFrequency() {
		return frequency;
	}

	public void setTuning(int tuning) {
		this.tuning = tuning;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}
	
	
}

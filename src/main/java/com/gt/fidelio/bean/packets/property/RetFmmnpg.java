/*
 * Packs a preset station byte and a two-byte frequency into a three-byte value under index 20, and
 * parsing and building use that same layout.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.socket.ByteUtil;

public class RetFmmnpg extends PropertyRet{

	private int presetStation;
	private int frequency; 
	
	public RetFmmnpg(){
		super.setIndex(20);
	}

	@Override
	protected void parseRetValue(byte[] value) {
		presetStation = value[0];
		// The frequency occupies bytes 1 and 2, so a value shorter than three bytes throws
		// ArrayIndexOutOfBoundsException in the copy below.
		byte[] temp = new byte[2];
		System.arraycopy(value, 1, temp, 0, 2);
		frequency = ByteUtil.convertByteToInt(temp, 0, 2);
		
	}

	@Override
	protected byte[] toRetValue() {
		byte[] value = new byte[3];
		value[0] = (byte) presetStation;
		System.arraycopy(ByteUtil.convertIntegerToByte(frequency, 2), 0, value, 1, 2);
		return value;
	}

	
	public int getPresetStation() {
		return presetStation;
	}

	public int getFrequency() {
		return frequency;
	}


	public void setPresetStation(int presetStation) {
		this.presetStation = presetStation;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}
	
}

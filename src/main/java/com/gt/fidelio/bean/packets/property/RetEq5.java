/*
 * Holds one band value for base index 13, parsed from and written back as a two-byte field through
 * ByteUtil.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.socket.ByteUtil;

public class RetEq5 extends PropertyRet{

	private int band;
	

	public RetEq5(){
		super.setIndex(13);
	}

	@Override
	protected void parseRetValue(byte[] value) {
		band = ByteUtil.convertByteToInt(value, 0, 2);
		
	}

	protected byte[] toRetValue() {
		return ByteUtil.convertIntegerToByte(band, 2);
	}

	public int getBand() {
		return band;
	}

	public void setBand(int band) {
		this.band = band;
	}

	
}

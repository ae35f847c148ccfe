/*
 * Property 11 value using the two-byte ByteUtil encoding shared with the other RetEq classes.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.socket.ByteUtil;

public class RetEq3 extends PropertyRet {

	private int band;
	
	public RetEq3() {
		super.setIndex(11);
	}

	@Override
	protected void parseRetValue(byte[] value) {
		// Reads bytes 0 and 1 only; toRetValue emits exactly two bytes back.
		band = ByteUtil.convertByteToInt(value, 0, 2);
	}

	@Override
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

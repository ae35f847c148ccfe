/*
 * Property 4 value holding one int, encoded as a two-byte field through ByteUtil.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.socket.ByteUtil;

public class RetBass extends PropertyRet {

	private int bass;
	
	public RetBass(){
		super.setIndex(4);
	}

	@Override
	protected void parseRetValue(byte[] value) {
		// Reads only bytes 0 and 1; toRetValue writes the same two-byte width back.
		bass=ByteUtil.convertByteToInt(value, 0, 2);
	}

	@Override
	protected byte[] toRetValue() {
		return ByteUtil.convertIntegerToByte(bass, 2);
	}

	public int getBass() {
		return bass;
	}

	public void setBass(int bass) {
		this.bass = bass;
	}
	
}

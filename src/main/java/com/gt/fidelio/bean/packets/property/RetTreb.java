/*
 * Holds a treble value under index 3, parsed from and written back as a two-byte field through
 * ByteUtil.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.socket.ByteUtil;

public class RetTreb extends PropertyRet {

	private int treb;

	public RetTreb(){
		super.setIndex(3);
	}


	protected void parseRetValue(byte[] value) {
		treb=ByteUtil.convertByteToInt(value, 0, 2);
	}


	protected byte[] toRetValue() {
		return ByteUtil.convertIntegerToByte(treb, 2);
	}
	
	public int getTreb() {
		return treb;
	}

	public void setTreb(int treb) {
		this.treb = treb;
	}
	
}

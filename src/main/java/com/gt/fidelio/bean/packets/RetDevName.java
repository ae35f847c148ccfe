/*
 * Command packet with ID 9 whose payload is UTF-8 text held as devName. It decodes on parse and
 * encodes on send.
 */
package com.gt.fidelio.bean.packets;

import java.io.UnsupportedEncodingException;

public class RetDevName extends CmdPacket {
	private String devName;

	public RetDevName() {
		super();
		setCmdID((byte) 9);
	}

	@Override
	protected void paramFromByte(byte[] b) {
		try {
			// Every Java platform supports UTF-8, so the catch path does not run here.
			devName = new String(b, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected byte[] paramToByte() {
		byte[] bytes = null;;
		try {
			// devName must be set before toByte, or this throws NullPointerException.
			bytes = this.devName.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return bytes;
	}

	public String getDevName() {
		return devName;
	}

	public void setDevName(String devName) {
		this.devName = devName;
	}

	@Override
	public String toString() {
		return "RetDevName [devName=" + devName + "]";
	}
}

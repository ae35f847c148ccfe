/*
 * Command packet with ID 0x14 whose payload is UTF-8 text held as fwVersion. It decodes on parse
 * and encodes on send.
 */
package com.gt.fidelio.bean.packets;

import java.io.UnsupportedEncodingException;

public class RetDevFWVersion extends CmdPacket {
	private String fwVersion;

	public RetDevFWVersion() {
		super();
		setCmdID((byte) 0x14);
	}

	@Override
	protected void paramFromByte(byte[] b) {
		try {
			// Every Java platform supports UTF-8, so the catch path does not run here.
			fwVersion = new String(b, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected byte[] paramToByte() {
		byte[] bytes = null;;
		try {
			// fwVersion must be set before toByte, or this throws NullPointerException.
			bytes = this.fwVersion.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return bytes;
	}

	@Override
	public String toString() {
		return "RetDevFWVersion [fwVersion=" + fwVersion + "]";
	}

	public String getFwVersion() {
		return fwVersion;
	}

	public void setFwVersion(String fwVersion) {
		this.fwVersion = fwVersion;
	}
}

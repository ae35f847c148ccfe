/*
 * Command packet with ID 0 whose two-byte payload is a major and a minor protocol version.
 * CmdPacket.toByte builds the payload through paramToByte, and CmdPacket.parseByte hands
 * paramFromByte the payload bytes of a received frame.
 */
package com.gt.fidelio.bean.packets;

public class AppInit extends CmdPacket {
	protected byte appProtocolMajorVer;
	protected byte appProtocolMinorVer;

	public AppInit() {
		super();
		setCmdID((byte) 0);
	}

	@Override
	protected void paramFromByte(byte[] b) {
		// Needs at least two payload bytes; a shorter array throws ArrayIndexOutOfBoundsException.
		appProtocolMajorVer = b[0];
		appProtocolMinorVer = b[1];
	}

	@Override
	protected byte[] paramToByte() {
		// A fixed two-byte payload makes toByte write length byte 5 and emit a 7-byte frame.
		byte[] pb = new byte[2];
		pb[0] = appProtocolMajorVer;
		pb[1] = appProtocolMinorVer;
		return pb;
	}

	public byte getAppProtocolMajorVer() {
		return appProtocolMajorVer;
	}

	public void setAppProtocolMajorVer(byte appProtocolMajorVer) {
		this.appProtocolMajorVer = appProtocolMajorVer;
	}

	public byte getAppProtocolMinorVer() {
		return appProtocolMinorVer;
	}

	public void setAppProtocolMinorVer(byte appProtocolMinorVer) {
		this.appProtocolMinorVer = appProtocolMinorVer;
	}

	@Override
	public String toString() {
		return "AppInit [appProtocolMajorVer=" + appProtocolMajorVer
				+ ", appProtocolMinorVer=" + appProtocolMinorVer + "]";
	}	
}

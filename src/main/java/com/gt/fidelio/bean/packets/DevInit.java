/*
 * Command packet with ID 1 whose two-byte payload is a major and a minor protocol version.
 * CmdPacket.toByte builds the payload through paramToByte, and CmdPacket.parseByte hands
 * paramFromByte the payload bytes of a received frame.
 */
package com.gt.fidelio.bean.packets;

public class DevInit extends CmdPacket {
	protected byte devProtocolMajorVer;
	protected byte devProtocolMinorVer;

	public DevInit() {
		super();
		setCmdID((byte) 1);
	}

	@Override
	protected void paramFromByte(byte[] b) {
		// Needs at least two payload bytes; a shorter array throws ArrayIndexOutOfBoundsException.
		devProtocolMajorVer = b[0];
		devProtocolMinorVer = b[1];
	}

	@Override
	protected byte[] paramToByte() {
		// A fixed two-byte payload makes toByte write length byte 5 and emit a 7-byte frame.
		byte[] pb = new byte[2];
		pb[0] = devProtocolMajorVer;
		pb[1] = devProtocolMinorVer;
		return pb;
	}
	
	public byte getDevProtocolMajorVer() {
		return devProtocolMajorVer;
	}

	public void setDevProtocolMajorVer(byte devProtocolMajorVer) {
		this.devProtocolMajorVer = devProtocolMajorVer;
	}

	public byte getDevProtocolMinorVer() {
		return devProtocolMinorVer;
	}

	public void setDevProtocolMinorVer(byte devProtocolMinorVer) {
		this.devProtocolMinorVer = devProtocolMinorVer;
	}

	@Override
	public String toString() {
		return "DevInit [devProtocolMajorVer=" + devProtocolMajorVer
				+ ", devProtocolMinorVer=" + devProtocolMinorVer + "]";
	}
}

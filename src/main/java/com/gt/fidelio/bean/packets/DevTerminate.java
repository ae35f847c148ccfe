/*
 * Command packet with ID 3 that carries a single reason byte.
 */
package com.gt.fidelio.bean.packets;

public class DevTerminate extends CmdPacket {
	private int devTerminateReason;

	public DevTerminate() {
		super();
		setCmdID((byte) 3);
	}

	@Override
	protected void paramFromByte(byte[] b) {
		// The byte is sign-extended, so a wire value above 127 reads back negative; on send, only
		// the low eight bits of the int are kept.
		devTerminateReason = b[0];
	}

	@Override
	protected byte[] paramToByte() {
		byte[] pb = new byte[1];
		pb[0] = (byte) devTerminateReason;
		return pb;
	}

	public int getDevTerminateReason() {
		return devTerminateReason;
	}

	public void setDevTerminateReason(int devTerminateReason) {
		this.devTerminateReason = devTerminateReason;
	}	
}

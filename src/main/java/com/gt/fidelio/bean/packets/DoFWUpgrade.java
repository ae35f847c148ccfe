/*
 * Command packet with ID 0x15 and no payload; the null payload yields a 5-byte frame.
 */
package com.gt.fidelio.bean.packets;

public class DoFWUpgrade extends CmdPacket {
	public DoFWUpgrade() {
		super();
		setCmdID((byte) 0x15);
	}

	@Override
	protected void paramFromByte(byte[] b) {
	}

	@Override
	protected byte[] paramToByte() {
		return null;
	}
}

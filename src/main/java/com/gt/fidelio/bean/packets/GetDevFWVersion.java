/*
 * Command packet with ID 0x13 and no payload; the null payload yields a 5-byte frame.
 */
package com.gt.fidelio.bean.packets;

public class GetDevFWVersion extends CmdPacket {
	public GetDevFWVersion() {
		super();
		setCmdID((byte) 0x13);
	}

	@Override
	protected void paramFromByte(byte[] b) {
	}

	@Override
	protected byte[] paramToByte() {
		return null;
	}
}

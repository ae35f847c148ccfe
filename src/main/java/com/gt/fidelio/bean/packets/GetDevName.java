/*
 * Command packet with ID 8 and no payload; the null payload yields a 5-byte frame.
 */
package com.gt.fidelio.bean.packets;

public class GetDevName extends CmdPacket {
	public GetDevName() {
		super();
		setCmdID((byte) 8);
	}

	@Override
	protected void paramFromByte(byte[] b) {
	}

	@Override
	protected byte[] paramToByte() {
		return null;
	}
}

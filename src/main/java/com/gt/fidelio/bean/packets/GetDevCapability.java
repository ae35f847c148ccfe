/*
 * Command packet with ID 6 and no payload; the null payload yields a 5-byte frame.
 */
package com.gt.fidelio.bean.packets;

public class GetDevCapability extends CmdPacket {
	public GetDevCapability() {
		super();
		setCmdID((byte) 6);
	}

	@Override
	protected void paramFromByte(byte[] b) {
	}

	@Override
	protected byte[] paramToByte() {
		return null;
	}
}

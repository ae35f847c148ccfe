/*
 * Command packet with ID 10 and a one-byte index payload. Only the low eight bits of the index are
 * sent, and a received index byte is sign-extended.
 */
package com.gt.fidelio.bean.packets;

public class GetAppPropertyValue extends CmdPacket {
	private int index;

	public GetAppPropertyValue() {
		super();
		setCmdID((byte) 10);
	}

	@Override
	protected void paramFromByte(byte[] b) {
		index = b[0];
	}

	@Override
	protected byte[] paramToByte() {
		byte[] pb = new byte[1];
		pb[0] = (byte) index;
		return pb;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}	
}

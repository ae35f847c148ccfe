/*
 * Command packet with ID 17 whose payload is an index byte followed by a value of any length.
 */
package com.gt.fidelio.bean.packets;

import com.gt.fidelio.socket.ByteUtil;

public class SetDevPropertyValue extends CmdPacket {
	private int index;
	private byte[] value;

	public SetDevPropertyValue() {
		super();
		setCmdID((byte) 17);
	}

	@Override
	protected void paramFromByte(byte[] b) {
		index = b[0];
		// Whatever follows the index byte becomes value, cut out by ByteUtil.subByteArray with
		// offsets 1 and b.length - 1.
		value = ByteUtil.subByteArray(b, 1, b.length - 1);
	}

	@Override
	protected byte[] paramToByte() {
		// value must be set before toByte, or this throws NullPointerException. A 3-byte value
		// gives a 4-byte payload and length byte 7.
		byte[] pb = new byte[1 + value.length];
		pb[0] = (byte) index;
		ByteUtil.insertBytesToBytes(value, 0, pb, 1);
		return pb;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public byte[] getValue() {
		return value;
	}

	public void setValue(byte[] value) {
		this.value = value;
	}
}

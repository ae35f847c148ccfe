/*
 * Base for every command packet. Subclasses set a command ID in their constructor and supply the
 * payload codec, while this class adds and strips the framing. A frame is 0x99, a length byte,
 * seqID, cmdID, the payload, then a checksum byte.
 */
package com.gt.fidelio.bean.packets;

import com.gt.fidelio.socket.ByteUtil;

import java.io.Serializable;

public abstract class CmdPacket implements Serializable {
	private static final long serialVersionUID = -7060210544600464481L;
	protected byte[] byteData;
	protected int length;
	protected byte seqID;
	protected byte cmdID;
	protected byte checkSum;

	protected abstract void paramFromByte(byte[] b);

	protected abstract byte[] paramToByte();

	public void parseByte(byte[] b) {
		// Reads the fields at the offsets toByte writes them to; b[0] is not read.
		length = b[1];
		seqID = b[2];
		cmdID = b[3];
		paramFromByte(ByteUtil.subByteArray(b, 4, b.length - 2));
		checkSum = b[b.length - 1];
	}

	public byte[] toByte() throws Exception {
		byte[] b;
		byte[] paramB = paramToByte();
		if (paramB != null) {
			// Length counts seqID, cmdID, payload and checksum, and the array adds two leading
			// bytes. A 2-byte payload gives length 5 in 7 bytes; no payload gives length 3 in 5
			// bytes.
			length = paramB.length + 3;
			b = new byte[length + 2];
			ByteUtil.insertBytesToBytes(paramB, 0, b, 4);
		} else {
			b = new byte[3 + 2];
			length = 3;
		}
		b[0] = (byte) 0x99;
		b[1] = (byte) length;
		b[2] = seqID;
		b[3] = cmdID;
		// The checksum covers the bytes starting at seqID and is written last, after all other
		// bytes are in place.
		b[b.length - 1] = ByteUtil.getChecksumByte(b, 2, b.length - 2);
		return b;
	}

	public byte getSeqID() {
		return seqID;
	}

	public void setSeqID(byte seqID) {
		this.seqID = seqID;
	}

	public byte getCmdID() {
		return cmdID;
	}

	public void setCmdID(byte cmdID) {
		this.cmdID = cmdID;
	}

	public int getLength() {
		return length;
	}

	public byte[] getByteData() {
		return byteData;
	}

	public void setByteData(byte[] byteData) {
		this.byteData = byteData;
	}

	public byte getCheckSum() {
		return checkSum;
	}
}

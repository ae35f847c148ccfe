/*
 * Acknowledgement command packet with ID 4 whose two-byte payload is a status byte followed by
 * ackSeqID. The status constants give 0 for OK and 1 for error, and toByte and parseByte use the
 * same byte order.
 */
package com.gt.fidelio.bean.packets;

public class PhilipsDevAck extends CmdPacket {
	public static int STATUS_OK = 0x00;
	public static int STATUS_ERROR = 0x01;

	private int devAckStatus;
	private byte ackSeqID;

	public PhilipsDevAck() {
		super();
		setCmdID((byte) 4);
	}

	public int getDevAckStatus() {
		return devAckStatus;
	}

	public void setDevAckStatus(int devAckStatus) {
		this.devAckStatus = devAckStatus;
	}

	@Override
	protected void paramFromByte(byte[] b) {
		// Needs two payload bytes; the status byte is sign-extended into the int.
		devAckStatus = b[0];
		ackSeqID = b[1];
	}

	@Override
	protected byte[] paramToByte() {
		// A fixed two-byte payload gives length byte 5 in a 7-byte frame.
		byte[] pb = new byte[2];
		pb[0] = (byte) devAckStatus;
		pb[1] = ackSeqID;
		return pb;
	}

	public byte getAckSeqID() {
		return ackSeqID;
	}

	public void setAckSeqID(byte ackSeqID) {
		this.ackSeqID = ackSeqID;
	}

	@Override
	public String toString() {
		return "PhilipsDevAck [ackSeqID=" + ackSeqID + ", devAckStatus=" + devAckStatus + "]";
	}

}

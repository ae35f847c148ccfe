/*
 * Acknowledgement command packet with ID 5 whose two-byte payload is a status byte followed by
 * ackSeqID. The status constants give 0 for OK and 1 for error, and toByte and parseByte use the
 * same byte order.
 */
package com.gt.fidelio.bean.packets;

public class PhilipsAppAck extends CmdPacket {
	public static int STATUS_OK = 0x00;
	public static int STATUS_ERROR = 0x01;
	
	private int appAckStatus;
	private byte ackSeqID;

	public PhilipsAppAck() {
		super();
		setCmdID((byte) 5);
	}

	@Override
	protected void paramFromByte(byte[] b) {
		// Needs two payload bytes; the status byte is sign-extended into the int.
		appAckStatus = b[0];
		ackSeqID = b[1];
	}

	@Override
	protected byte[] paramToByte() {
		// A fixed two-byte payload gives length byte 5 in a 7-byte frame.
		byte[] pb = new byte[2];
		pb[0] = (byte) appAckStatus;
		pb[1] = ackSeqID;
		return pb;
	}

	public int getAppAckStatus() {
		return appAckStatus;
	}

	public void setAppAckStatus(int appAckStatus) {
		this.appAckStatus = appAckStatus;
	}

	public byte getAckSeqID() {
		return ackSeqID;
	}

	public void setAckSeqID(byte ackSeqID) {
		this.ackSeqID = ackSeqID;
	}

	@Override
	public String toString() {
		return "PhilipsAppAck [ackSeqID=" + ackSeqID + ", appAckStatus=" + appAckStatus + "]";
	}	
}

/*
 * Holds a command byte buffer with its expected total length, which is -1 until set, and a data
 * index that starts at 0.
 */
package com.gt.fidelio.socket;

public class CmdBufferByteBean {
	private int totleLength = -1;
	private int dataIndex = 0;
	private byte[] cmdByte;
	public int getTotleLength() {
		return totleLength;
	}
	public void setTotleLength(int totleLength) {
		this.totleLength = totleLength;
	}
	public byte[] getCmdByte() {
		return cmdByte;
	}
	public void setCmdByte(byte[] cmdByte) {
		this.cmdByte = cmdByte;
	}
	public int getDataIndex() {
		return dataIndex;
	}
	public void setDataIndex(int dataIndex) {
		this.dataIndex = dataIndex;
	}
	
}

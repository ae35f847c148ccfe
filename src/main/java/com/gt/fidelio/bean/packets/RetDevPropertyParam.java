package com.gt.fidelio.bean.packets;

import com.gt.fidelio.socket.ByteUtil;

/**
 * Command 14, the reply to GetDevPropertyParam: the range of a property, as
 * [index][2-byte min][2-byte max][2-byte step].
 */
public class RetDevPropertyParam extends CmdPacket {
	private int index;
	private int min;
	private int max;
	private int step;

	public RetDevPropertyParam() {
		super();
		setCmdID((byte) 14);
	}

	@Override
	protected void paramFromByte(byte[] b) {
		index = b[0];
		min = ByteUtil.convertByteToInt(b, 1, 2);
		max = ByteUtil.convertByteToInt(b, 3, 2);
		step = ByteUtil.convertByteToInt(b, 5, 2);
	}

	@Override
	protected byte[] paramToByte() {
		byte[] pb = new byte[7];
		pb[0] = (byte) index;
		ByteUtil.insertBytesToBytes(ByteUtil.convertIntegerToByte(min, 2), 0, pb, 1);
		ByteUtil.insertBytesToBytes(ByteUtil.convertIntegerToByte(max, 2), 0, pb, 3);
		ByteUtil.insertBytesToBytes(ByteUtil.convertIntegerToByte(step, 2), 0, pb, 5);
		return pb;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getMin() {
		return min;
	}

	public void setMin(int min) {
		this.min = min;
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public int getStep() {
		return step;
	}

	public void setStep(int step) {
		this.step = step;
	}

	@Override
	public String toString() {
		return "RetDevPropertyParam [index=" + index + ", min=" + min + ", max=" + max + ", step=" + step + "]";
	}
}

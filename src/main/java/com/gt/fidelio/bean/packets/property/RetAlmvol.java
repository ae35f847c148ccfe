/*
 * Property 14 value carried as one raw byte.
 */
package com.gt.fidelio.bean.packets.property;

public class RetAlmvol extends PropertyRet {

	private int almvol;
	
	public RetAlmvol() {
		super.setIndex(14);
	}

	@Override
	protected void parseRetValue(byte[] value) {
		// The byte is signed, so a payload of 0xFF yields -1; toRetValue keeps only the low 8
		// bits.
		almvol = value[0];
	}

	@Override
	protected byte[] toRetValue() {
		byte[] value = {(byte) almvol};
		return value;
	}

	public int getAlmvol() {
		return almvol;
	}

	public void setAlmvol(int almvol) {
		this.almvol = almvol;
	}

}

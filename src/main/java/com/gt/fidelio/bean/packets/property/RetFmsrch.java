/*
 * Serializable three-byte record under index 17: byte 0 carries search, bytes 1 and 2 carry
 * frequency, and parse and build use the same layout.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.socket.ByteUtil;

import java.io.Serializable;

public class RetFmsrch extends PropertyRet implements Serializable{

	private static final long serialVersionUID = -7060210544600464481L;
	
	/**
	 * Byte values named for the two search directions; the field itself accepts any int.
	 */
	public static final int SEARCH_UP = 0x00;
	public static final int SEARCH_DOWN = 0x01;
	
	private int search; 
	private int frequency;
	
	public RetFmsrch(){
		super.setIndex(17);
	}

	@Override
	protected void parseRetValue(byte[] value) {
		search = value[0];
		byte[] temp = new byte[2];
		System.arraycopy(value, 1, temp, 0, 2);
		frequency = ByteUtil.convertByteToInt(temp, 0, 2);
	}

	@Override
	protected byte[] toRetValue() {
		byte[] value = new byte[3];
		// Only the low eight bits of search survive the cast, so 0x101 is sent as 0x01.
		value[0] = (byte) search;
		System.arraycopy(ByteUtil.convertIntegerToByte(frequency, 2), 0, value, 1, 2);
		return value;
	}

	
	public int getSearch() {
		return search;
	}

	public int getFrequency() {
		return frequency;
	}

	public void setSearch(int search) {
		this.search = search;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

	

}

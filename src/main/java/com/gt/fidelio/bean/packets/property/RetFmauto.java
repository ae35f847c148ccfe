/*
 * Parses and rebuilds a variable-length record under index 19: a leading station byte, a run of
 * two-byte frequencies, and a trailing state byte.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.socket.ByteUtil;

public class RetFmauto extends PropertyRet{
	
	private int stationNos;
	private int[] frequencys;
	private int state;
	
	public RetFmauto(){
		super.setIndex(19);
	}

	@Override
	protected void parseRetValue(byte[] value) {
		int value_length = value.length;
		stationNos = value[0];
		// The middle holds bytes 1 through length-2; e.g. a 6-byte value gives frequencies from
		// bytes 1-2 and 3-4 and state from byte 5, while fewer than two bytes throws
		// NegativeArraySizeException here.
		byte[] temp_frequencys = new byte[value_length - 2];
		System.arraycopy(value, 1, temp_frequencys, 0, temp_frequencys.length);
		// An odd middle length drops its last byte from the frequency list.
		frequencys = new int[(value_length - 2) / 2];
		for(int i = 0 ; i < frequencys.length ; i++){
			frequencys[i] = ByteUtil.convertByteToInt(temp_frequencys, i*2, 2);
		}
		
		state = value[value_length - 1];
		
	}

	@Override
	protected byte[] toRetValue() {
		// Needs frequencys set first, by parsing or the setter, and mirrors the parse layout with
		// length 2n+2.
		byte[] vs = new byte[this.frequencys.length * 2 + 2];
		vs[0] = (byte) stationNos;
		vs[vs.length - 1] = (byte) state;
		byte[] temp = new byte[this.frequencys.length * 2];
		for(int i = 0 ; i < this.frequencys.length ; i++){
			System.arraycopy(ByteUtil.convertIntegerToByte(frequencys[i], 2), 0, temp, i*2,2);
		}
		System.arraycopy(temp, 0, vs, 1, temp.length);
		return vs;
	}

	public int getStationNos() {
		return stationNos;
	}

	public void setStationNos(int stationNos) {
		this.stationNos = stationNos;
	}

	public int[] getFrequencys() {
		return frequencys;
	}

	public void setFrequencys(int[] frequencys) {
		this.frequencys = frequencys;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

}

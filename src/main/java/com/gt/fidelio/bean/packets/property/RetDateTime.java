package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.socket.ByteUtil;

/**
 * Property 8, the dock's date and time. The value is 7 bytes:
 * [2-byte year][month][day][hour][minute][second]; the month is passed through as it is given.
 */
public class RetDateTime extends PropertyRet {

	private int year;
	private int month;
	private int day;
	private int hour;
	private int minute;
	private int second;

	public RetDateTime(){
		super.setIndex(8);
	}

	@Override
	protected void parseRetValue(byte[] value) {
		year = ByteUtil.convertByteToInt(value, 0, 2);
		month = value[2];
		day = value[3];
		hour = value[4];
		minute = value[5];
		second = value[6];
	}

	@Override
	protected byte[] toRetValue() {
		byte[] value = new byte[7];
		System.arraycopy(ByteUtil.convertIntegerToByte(year, 2), 0, value, 0, 2);
		value[2] = (byte) month;
		value[3] = (byte) day;
		value[4] = (byte) hour;
		value[5] = (byte) minute;
		value[6] = (byte) second;
		return value;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getMinute() {
		return minute;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	public int getSecond() {
		return second;
	}

	public void setSecond(int second) {
		this.second = second;
	}

	@Override
	public String toString() {
		return "RetDateTime [" + year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second + "]";
	}
}

/*
 * Property 23 value with the same seven-byte layout as RetDockalm1: source, hour, minute,
 * repeatpattern, volume, state and snoozeduration. Both directions pass the array through the
 * reverseByteArray helper, after it arrives and after it is built, so the field offsets refer to
 * the array after that call. The constants give source values 0 to 2, state values 0 to 4 and
 * repeat days 0 to 6.
 */
package com.gt.fidelio.bean.packets.property;

import com.gt.fidelio.test.lk.GeorgePropertyUniTest;

public class RetDockalm2 extends PropertyRet {

	
	public static final int REPEAT_SUNDAY = 0;
	public static final int REPEAT_MONDAY = 1;
	public static final int REPEAT_TUESDAY = 2;
	public static final int REPEAT_WEDNESDAY = 3;
	public static final int REPEAT_THURSDAY = 4;
	public static final int REPEAT_FRIDAY = 5;
	public static final int REPEAT_SATURDAY = 6;
	
	public static final int SOURCE_BUZZER = 0;
	public static final int SOURCE_LASTSONG = 1;
	public static final int SOURCE_FM = 2;
	
	public static final int STATE_OFF = 0;
	public static final int STATE_ENNABLED = 1;
	public static final int STATE_TRIGGERED = 2;
	public static final int STATE_SNOOZED = 3;
	public static final int STATE_DISABLED = 4;
	
	private int source;
	private int hour;
	private int minute;
	private int repeatpattern;
	private int volume;
	private int state;
	/**
	 * Starts at 0, not 10 as in RetDockalm1, until a payload is parsed or set.
	 */
	private int snoozeduration;
	
	
	public RetDockalm2() {
		super.setIndex(23);
	}

	@Override
	protected void parseRetValue(byte[] value) {
		// Fields are read as signed bytes, so 0x3B gives 59 but anything above 0x7F reads
		// negative; fewer than seven bytes throws.
		GeorgePropertyUniTest.reverseByteArray(value);
		this.source = value[0];
		this.hour = value[1];
		this.minute = value[2];
		this.repeatpattern = value[3];
		this.volume= value[4];
		this.state = value[5];
		this.snoozeduration = value[6];
	}

	@Override
	protected byte[] toRetValue() {
		// Only the low 8 bits of each int are kept by the casts; for example, hour 260 is written
		// as 4.
		byte[] value = {(byte)source,(byte)hour,(byte)minute,(byte)repeatpattern,
				(byte)volume,(byte)state,(byte)snoozeduration};
		GeorgePropertyUniTest.reverseByteArray(value);
		return value;
	}

	public int getSource() {
		return source;
	}

	public int getHour() {
		return hour;
	}

	public int getMinute() {
		return minute;
	}

	public int getRepeatpattern() {
		return repeatpattern;
	}

	public int getVolume() {
		return volume;
	}

	public int getState() {
		return state;
	}

	public int getSnoozeduration() {
		return snoozeduration;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	public void setRepeatpattern(int repeatpattern) {
		this.repeatpattern = repeatpattern;
	}

	public void setVolume(int volume) {
		this.volume = volume;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setSnoozeduration(int snoozeduration) {
		this.snoozeduration = snoozeduration;
	}
	
	
}

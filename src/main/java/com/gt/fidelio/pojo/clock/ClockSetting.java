/*
 * Holds the clock display preferences (digital format, auto lock and brightness) as a serializable
 * bean whose equality compares all three fields.
 */
package com.gt.fidelio.pojo.clock;

import java.io.Serializable;

/**
 * Clock setting object
 */
public class ClockSetting implements Serializable {
	
	private static final long serialVersionUID = 6280979957643586774L;
	/**
	 * Key strings for the three settings; each value matches its field's name.
	 */
	public static final String KEY_CLOCKFORMAT = "clockFormat";
	public static final String KEY_USEAUTOLOCK = "useAutoLock";
	public static final String KEY_BRIGHTNESS = "brightness";

	/** clock format flag */
    private boolean clockFormat;
    /** true: use auto lock, false not */
    private boolean useAutoLock;
    /** Brightness level */
    private float brightness;
    
	public boolean isClockFormatDigital() {
		return clockFormat;
	}
	
	public void setClockFormatDigital(boolean clockFormat) {
		this.clockFormat = clockFormat;
	}
	
	public boolean isAutoLock() {
		return useAutoLock;
	}
	
	public void setAutoLock(boolean useAutoLock) {
		this.useAutoLock = useAutoLock;
	}
	
	public float getBrightness() {
		return brightness;
	}
	
	public void setBrightness(float brightness) {
		this.brightness = brightness;
	}

	/** 返回clock设置内容 */
	@Override
	public String toString() {
		String result = "";
		result += "clockFormat=" + clockFormat + "\n";
		result += "useAutoLock=" + useAutoLock + "\n";
		result += "brightness=" + brightness + "\n";
		return result;
	}
	
	@Override
	public boolean equals(Object o) {
		if ((this == o))
			return true;
		// instanceof also makes a null argument return false.
		if (!(o instanceof ClockSetting))
			return false;
		ClockSetting another = (ClockSetting) o;
		// Brightness is compared with ==, so the float values must match exactly, and a NaN
		// brightness never equals another object's.
		return another.isAutoLock() == isAutoLock()
				&& another.isClockFormatDigital() == isClockFormatDigital()
				&& another.getBrightness() == getBrightness();

	}

}

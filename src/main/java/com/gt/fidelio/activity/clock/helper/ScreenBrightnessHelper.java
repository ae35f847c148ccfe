package com.gt.fidelio.activity.clock.helper;

import android.view.WindowManager;

import com.gt.fidelio.activity.FidelioActivity;
import com.gt.fidelio.pojo.clock.ClockSetting;
import com.gt.fidelio.service.ClockService;

/**
 * An helper for getting and setting the screen brightness
 * 
 */
public class ScreenBrightnessHelper {
	/** The default value for brightness. */
	public static final float DEFAULT_brightness = 0.6f;
	private FidelioActivity activity;
	/**
	 * Holds a value on a 0-255 scale; it is divided by 255 only when applied to the window.
	 */
	private float brightnessValue = DEFAULT_brightness;
	private static final String TAG = "ScreenBrightnessHelper";

	private ScreenBrightnessHelper(FidelioActivity activity) {
		this.activity = activity;
	}

	public static ScreenBrightnessHelper newInstance(FidelioActivity activity) {
		ScreenBrightnessHelper helper = new ScreenBrightnessHelper(activity);
		return helper;
	}

	/**
	 * Get the current screen brightness
	 * 
	 * @return simply the value of <code>
	 * activity.getWindow().getAttributes().screenBrightness</code>
	 */
	public float getScreenBrightness() {
		// Returns the window's 0-1 value, not the 0-255 value stored by setScreenBrightnessValue.
		return activity.getWindow().getAttributes().screenBrightness;
	}

	/**
	 * Set the screen brightness, but don't update it to the window
	 */
	public void setScreenBrightnessValue(float value) {
		brightnessValue = value;
	}

	/**
	 * update the set brightness to {@link #activity}'s window
	 */
	public void updateScreenBrightnessToWindow() {
		// Zero or below is raised to 1, giving about 0.004 window brightness. This stops 0 from
		// being applied, and also keeps Android's negative "use system default" value from
		// reaching the window. For example, the stored value 153 becomes 0.6.
		if (brightnessValue <= 0) {
			brightnessValue = 1.0f;
		}
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.screenBrightness = brightnessValue / 255.0f;

		activity.getWindow().setAttributes(lp);
	}

	/**
	 * restore the screen brightness from the clock setting
	 */
	public void restoreScreenBrightness() {
		// Assumes getClockSetting() returns a non-null value; a null would throw here.
		ClockSetting clockSetting = ClockService.getInstance(activity.getFidelioApplication()).getClockSetting();
		setScreenBrightnessValue(clockSetting.getBrightness());
		updateScreenBrightnessToWindow();
	}

}

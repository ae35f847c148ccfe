/*
 * Keeps clock display options in a preference store named clock_setting, written through one
 * shared editor. getClockSetting seeds defaults on first use, when the store is empty, and then
 * reads them back; updateClock overwrites the three keys and returns whether the commit succeeded.
 */
package com.gt.fidelio.service;

import android.content.Context;
import android.provider.Settings;

import com.gt.common.util.SharedPreferences;
import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.pojo.clock.ClockSetting;
import com.gt.fidelio.util.Log;

public class ClockService {
	private static final String TAG = "ClockService";

	private SharedPreferences sp;
	private SharedPreferences.Editor spEdit;

	private Context mContext;

	private static ClockService instance = null;

	private ClockService(FidelioApplication context) {
		mContext = context;
		sp = new SharedPreferences(context, "clock_setting");
		spEdit = sp.edit();

	}

	public static ClockService getInstance(FidelioApplication context) {
		if (instance == null) {
			instance = new ClockService(context);

		}
		return instance;
	}

	public boolean updateClock(ClockSetting clock) {
		Log.i("", " updateClock >>>>  " + clock.getBrightness());
		spEdit.putBoolean("clockFormat", clock.isClockFormatDigital());
		spEdit.putBoolean("useAutoLock", clock.isAutoLock());
		spEdit.putFloat("brightness", clock.getBrightness());
		return spEdit.commit();
	}

	public ClockSetting getClockSetting() {
		// An empty store means nothing has been saved yet, so defaults are written before reading.
		if (sp.getAll().size() <= 0) {
			initDefaultSetting();
		}

		ClockSetting clock = new ClockSetting();

		clock.setClockFormatDigital(sp.getBoolean("clockFormat", false));
		clock.setAutoLock(sp.getBoolean("useAutoLock", true));

		float defBrightness = 0.5f;
		// The system screen brightness, an integer level, replaces the 0.5 fallback when the
		// setting exists.
		try {
			defBrightness = Settings.System.getInt(
					mContext.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS);
		} catch (Settings.SettingNotFoundException e) {
			Log.e(TAG, "get default brightness failed");
			e.printStackTrace();
		}
		Log.i("", " defBrightness >>>>  " + defBrightness);
		Log.i("", " defBrightness 222 >>>>  "
				+ sp.getFloat("brightness", defBrightness));

		float brightness = sp.getFloat("brightness", defBrightness);
		// Stored values below 1 are replaced by the system level, so 0.5 saved with a system level
		// of 128 yields 128; if the system setting was missing, the 0.5 fallback stays.
		if (brightness < 1) {
			brightness = defBrightness;
		}
		clock.setBrightness(brightness);
		return clock;
	}

	private void initDefaultSetting() {
		float defBrightness = 0.5f;
		try {
			defBrightness = Settings.System.getInt(
					mContext.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS);

		} catch (Settings.SettingNotFoundException e) {
			Log.e(TAG, "get default brightness failed");
			e.printStackTrace();
		}

		// clockFormat false and useAutoLock true match the read defaults in getClockSetting.
		spEdit.putBoolean("clockFormat", false);
		spEdit.putBoolean("useAutoLock", true);
		spEdit.putFloat("brightness", defBrightness);
		spEdit.commit();
	}

}

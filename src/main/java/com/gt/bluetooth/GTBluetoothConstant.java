/*
 * Chooses the A2DP broadcast action and extra key names by SDK level, once, at class load. SDK 11
 * and above get the profile-style names and older levels get the sink-style names. Connection
 * state codes are defined alongside them.
 */
package com.gt.bluetooth;

import android.os.Build;

public class GTBluetoothConstant {

	/**
	 * These three fields are not final; the static block below assigns them.
	 */
	public static String EXTRA_SINK_STATE;

	public static String EXTRA_PREVIOUS_SINK_STATE;

	public static String ACTION_SINK_STATE_CHANGED;

	static {
		if (Build.VERSION.SDK_INT >= 11) {
			EXTRA_SINK_STATE = "android.bluetooth.profile.extra.STATE";
			EXTRA_PREVIOUS_SINK_STATE = "android.bluetooth.profile.extra.PREVIOUS_STATE";
			ACTION_SINK_STATE_CHANGED = "android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED";
		} else {
			EXTRA_SINK_STATE = "android.bluetooth.a2dp.extra.SINK_STATE";
			EXTRA_PREVIOUS_SINK_STATE = "android.bluetooth.a2dp.extra.PREVIOUS_SINK_STATE";
			ACTION_SINK_STATE_CHANGED = "android.bluetooth.a2dp.action.SINK_STATE_CHANGED";
		}
	}

	/**
	 * Codes 0 to 3 match the values of BluetoothProfile's disconnected, connecting, connected and
	 * disconnecting states; 4 is defined only here.
	 */
	public static final int STATE_DISCONNECTED = 0;
	public static final int STATE_CONNECTING = 1;
	public static final int STATE_CONNECTED = 2;
	public static final int STATE_DISCONNECTING = 3;
	public static final int STATE_PLAYING = 4;

}

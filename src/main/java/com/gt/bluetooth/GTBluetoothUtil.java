/*
 * Builds an A2dpProxy with no device to ask for connected A2DP devices, returning an empty set if
 * the proxy throws.
 */
package com.gt.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class GTBluetoothUtil {
	public static Set<BluetoothDevice> getConnectedA2dpDevice(Context context) {
		Set<BluetoothDevice> result = null;
		try {
			A2dpProxy proxy = new A2dpProxy(context, null);
			result = proxy.getConnectedA2dpDevice();
		} catch (Exception e) {
			e.printStackTrace();
			result = new HashSet<BluetoothDevice>();
		}
		return result;
	}

}

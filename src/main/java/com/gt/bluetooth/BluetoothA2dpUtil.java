/*
 * Calls connect, disconnect, getConnectionState and getConnectedDevices on a given BluetoothA2dp
 * through reflection. Any failure, including a null proxy, is logged and mapped to a default
 * value: false, state 0, or an empty set.
 */
package com.gt.bluetooth;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BluetoothA2dpUtil {

	// The A2DP methods used here are not public API, so they are invoked via reflection.
	private Class bluetoothA2dpClass;
	private BluetoothA2dp bluetoothA2dp;

	public BluetoothA2dpUtil(BluetoothA2dp bluetoothA2dp) {
		try {
			bluetoothA2dpClass = BluetoothA2dp.class;
			this.bluetoothA2dp = bluetoothA2dp;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean connect(BluetoothDevice bluetoothDevice) {

		boolean result = false;

		try {
			// The method is looked up by name on every call rather than cached.
			Method method = bluetoothA2dpClass.getMethod("connect", new Class[] { BluetoothDevice.class });
			result = (Boolean) method.invoke(bluetoothA2dp, bluetoothDevice);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public boolean disconnect(BluetoothDevice bluetoothDevice) {

		boolean result = false;

		try {
			Method method = bluetoothA2dpClass.getMethod("disconnect", new Class[] { BluetoothDevice.class });
			result = (Boolean) method.invoke(bluetoothA2dp, bluetoothDevice);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public int getConnectionState(BluetoothDevice bluetoothDevice) {
		// 0 equals BluetoothProfile.STATE_DISCONNECTED, so a failed call reads as disconnected.
		int state = 0;
		try {
			Method method = bluetoothA2dpClass.getMethod("getConnectionState", new Class[] { BluetoothDevice.class });

			state = (Integer) method.invoke(bluetoothA2dp, bluetoothDevice);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return state;
	}

	public Set<BluetoothDevice> getConnectedDevices() {

		Set<BluetoothDevice> set = new HashSet<BluetoothDevice>();

		try {
			Method method = bluetoothA2dpClass.getMethod("getConnectedDevices");
			List<BluetoothDevice> list = (List<BluetoothDevice>) method.invoke(bluetoothA2dp);
			// The list is copied into a set, which drops duplicates. A null list makes addAll
			// throw, which is caught and leaves the set empty.
			set.addAll(list);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return set;
	}
}

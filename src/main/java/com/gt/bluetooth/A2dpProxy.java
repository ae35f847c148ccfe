/*
 * Connects, disconnects and queries A2DP for one device, choosing a path by SDK level. At SDK 11
 * and above, calls go through a BluetoothA2dpUtil that wraps the shared proxy from
 * BluetoothAdapterUtil. Below 11, a BluetoothA2dp built by reflection is called through its old
 * sink methods by name. The four connect and query methods catch exceptions, so a failure yields
 * false, or an empty set for the device list.
 */
package com.gt.bluetooth;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;

import java.util.HashSet;
import java.util.Set;

public class A2dpProxy {

	private BluetoothA2dp bluetoothA2dp;
	private BluetoothA2dpUtil bluetoothA2dpUtil;
	private Context context;

	private BluetoothDevice device;

	public A2dpProxy(Context context, BluetoothDevice device) {
		this.context = context;
		this.device = device;
		if (is3xVersion()) {
			// The shared proxy can still be null here if the profile service has not connected
			// yet; each later call fetches it again until it is available.
			bluetoothA2dp = BluetoothAdapterUtil.getBuletoothA2dp(context);
			bluetoothA2dpUtil = new BluetoothA2dpUtil(bluetoothA2dp);
		} else {
			try {
				bluetoothA2dp = BluetoothA2dp.class.getConstructor(Context.class).newInstance(context);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public boolean connectA2dp() {
		boolean result = false;
		try {
			if (is3xVersion()) {
				result = a2dpUtil().connect(device);
			} else {
				try {
					// Priority is raised before connecting, and a failure here is only logged so
					// that the connect attempt still runs.
					sink("setSinkPriority", device, Integer.MAX_VALUE);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// If the reflected call returns null, unboxing throws, and the outer catch turns
				// that into false.
				result = (Boolean) sink("connectSink", device);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public boolean disConnectA2dp() {
		boolean result = false;
		try {
			if (is3xVersion()) {
				result = a2dpUtil().disconnect(device);
			} else {
				result = (Boolean) sink("disconnectSink", device);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public boolean isA2dpConnected() {
		boolean result = false;
		try {
			if (is3xVersion()) {
				int state = a2dpUtil().getConnectionState(device);
				if (BluetoothProfile.STATE_CONNECTED == state) {
					result = true;
				} else {
					result = false;
				}
			} else {
				result = (Boolean) sink("isSinkConnected", device);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public Set<BluetoothDevice> getConnectedA2dpDevice() {
		Set<BluetoothDevice> result = null;
		try {
			if (is3xVersion()) {
				result = a2dpUtil().getConnectedDevices();
			} else {
				result = (Set<BluetoothDevice>) sink("getConnectedSinks");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The caller gets an empty set only on an exception; a null returned by the old call
			// is passed through as is.
			result = new HashSet<BluetoothDevice>();
		}

		return result;
	}

	/**
	 * The sink methods of SDKs below 11, called by name since newer SDKs lack them.
	 */
	private Object sink(String name, Object... args) throws Exception {
		// Parameter types come from the arguments: an Integer becomes primitive int and anything
		// else becomes BluetoothDevice, so ("setSinkPriority", device, MAX_VALUE) looks up
		// setSinkPriority(BluetoothDevice, int).
		Class<?>[] types = new Class<?>[args.length];
		for (int i = 0; i < args.length; i++) {
			types[i] = args[i] instanceof Integer ? int.class : BluetoothDevice.class;
		}
		return BluetoothA2dp.class.getMethod(name, types).invoke(bluetoothA2dp, args);
	}

	private BluetoothA2dpUtil a2dpUtil() {
		// While the cached proxy is null, each call fetches it again and rebuilds the util, so the
		// util always wraps the latest fetched value.
		if (bluetoothA2dp == null) {
			bluetoothA2dp = BluetoothAdapterUtil.getBuletoothA2dp(context);
			bluetoothA2dpUtil = new BluetoothA2dpUtil(bluetoothA2dp);
		}
		return bluetoothA2dpUtil;
	}

	private boolean is3xVersion() {
		return Build.VERSION.SDK_INT >= 11;
	}

}

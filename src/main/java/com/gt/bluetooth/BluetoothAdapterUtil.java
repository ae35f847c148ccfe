/*
 * Lazily requests the A2DP profile proxy from the default adapter and caches it in a static field.
 * getProfileProxy returns before onServiceConnected fills the field, so the first call and any
 * call made before the service connects return null. Callers must call again later, as A2dpProxy
 * does, and each such call closes the proxy and requests it anew.
 */
package com.gt.bluetooth;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

public class BluetoothAdapterUtil {

	private static BluetoothA2dp bluetoothA2dp = null;

	public static BluetoothA2dp getBuletoothA2dp(Context context) {
		// The lock is the passed context, so only callers sharing the same context object wait on
		// each other.
		synchronized (context) {
			if (null == bluetoothA2dp) {

				Class bluetoothAdapterClass = BluetoothAdapter.class;
				BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

				TestUtil.printMethods(bluetoothAdapterClass);

				// Any exception from closing or requesting the proxy is logged, and the still-null
				// field is returned.
				try {
					adapter.closeProfileProxy(BluetoothProfile.A2DP, null);
					boolean result = adapter.getProfileProxy(context, new BluetoothProfile.ServiceListener() {

						@Override
						public void onServiceDisconnected(int arg0) {
							Log.i("", "BluetoothA2dp  >>> getProfileProxy  >>>  onServiceDisconnected ");
						}

						@Override
						public void onServiceConnected(int arg0, BluetoothProfile arg1) {
							Log.i("", "BluetoothA2dp  >>> getProfileProxy  >>>  onServiceConnected ");
							// The cached proxy is set here, in the callback, not by the call that
							// made the request.
							bluetoothA2dp = (BluetoothA2dp) arg1;
						}
					}, BluetoothA2dp.A2DP);
					Log.i("", "BluetoothA2dp  >>> getProfileProxy  >>>   " + result);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			return bluetoothA2dp;
		}

	}
}

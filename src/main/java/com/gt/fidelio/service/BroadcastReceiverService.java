/*
 * Started service that turns an int type code in its start intent into a call on the application's
 * BluetoothService, or into a change to the application's docking or playing flags. Each start
 * handles one intent and then calls stopSelfResult with its own startId, which stops the service
 * only if no later start is pending. It returns no binder, so it can be started but not bound.
 */
package com.gt.fidelio.service;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.IBinder;

import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.util.Log;

public class BroadcastReceiverService extends Service {
	/**
	 * Key of the int extra that holds one of the TYPE_ codes below; a missing extra reads as -1
	 * and falls to the default case.
	 */
	public static final String EXTRA_TYPE = "EXTRA_TYPE";
	public static final int TYPE_DOCKING = 0;
	public static final int TYPE_UNDOCK = 1;
	public static final int TYPE_BLUETOOTH_ON = 2;
	public static final int TYPE_BLUETOOTH_OFF = 3;
	public static final int TYPE_A2DP_CONNECTED = 4;
	public static final int TYPE_A2DP_DISCONNECT = 5;
	public static final int TYPE_A2DP_CONNECT_FAIL = 6;

	public static final int TYPE_BOND = 7;
	public static final int TYPE_BOND_FAIL = 8;
	public static final int TYPE_UNBOND = 9;
	public static final int TYPE_SONGBIRD_PLAY = 10;
	public static final int TYPE_SONGBIRD_PAUSE = 11;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		Log.i("TTT",
				" on Strrt  startId >>>>  "
						+ startId
						+ " ,   intent >>>  "
						+ (intent != null ? intent.getIntExtra(
								BroadcastReceiverService.EXTRA_TYPE, -1)
								: "null"));
		FidelioApplication application = (FidelioApplication) getApplication();
		BluetoothService bluetoothService = application.getBluetoothService();
		// A null intent has no type to dispatch, so the service stops at once; the
		// BluetoothService lookup above still runs first.
		if(intent==null){
			stopSelfResult(startId);
			return;
		}
		int type = intent.getIntExtra(BroadcastReceiverService.EXTRA_TYPE, -1);
		switch (type) {
		case TYPE_DOCKING:
			Log.w("TTT", "TYPE_DOCKING");
			application.setDocking(true);
			bluetoothService.onDock();
			break;
		case TYPE_UNDOCK:
			Log.w("TTT", "TYPE_UNDOCK");
			Log.i("TTT", " application.isDocking() >>>>  "
					+ application.isDocking());
			application.setDocking(false);
			bluetoothService.onUndock();
			break;
		case TYPE_BLUETOOTH_ON:
			Log.w("TTT", "TYPE_BLUETOOTH_ON");
			bluetoothService.onBluetoothON();
			break;
		case TYPE_BLUETOOTH_OFF:
			Log.w("TTT", "TYPE_BLUETOOTH_OFF");
			bluetoothService.onBluetoothOFF();
			break;
		case TYPE_A2DP_CONNECTED:
			Log.w("TTT", "TYPE_A2DP_CONNECTED");
			// The device-related types pass along the device from BluetoothDevice.EXTRA_DEVICE,
			// which is null if the sender left it out.
			BluetoothDevice ddd = (BluetoothDevice)intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			bluetoothService.onA2dpConnectioned(ddd);
			break;
		case TYPE_A2DP_DISCONNECT:
			Log.w("TTT", "TYPE_A2DP_DISCONNECT");
			BluetoothDevice ddd2 = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			bluetoothService.onA2dpDisconnection(ddd2);
			break;
		case TYPE_A2DP_CONNECT_FAIL:
			Log.w("TTT", "TYPE_A2DP_CONNECT_FAIL");
			BluetoothDevice ddd3 = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			bluetoothService.onA2dpFailconnect(ddd3);
			break;
		case TYPE_BOND:
			Log.w("TTT", "TYPE_BOND");
			BluetoothDevice ddd4 = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			bluetoothService.onBond(ddd4);
			break;
		case TYPE_BOND_FAIL:
			Log.w("TTT", "TYPE_BOND_FAIL");
			BluetoothDevice ddd6 = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			bluetoothService.onBondFail(ddd6);
			break;
		case TYPE_UNBOND:
			Log.w("TTT", "TYPE_UNBOND");
			BluetoothDevice ddd5 = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			bluetoothService.onUnBond(ddd5);
			break;
		case TYPE_SONGBIRD_PLAY:
			Log.w("TTT", "TYPE_SONGBIRD_PLAY");
			// The songbird types only flip an application flag and make no Bluetooth call.
			application.setSongbirdPlaying(true);
			break;
		case TYPE_SONGBIRD_PAUSE:
			Log.w("TTT", "TYPE_SONGBIRD_PAUSE");
			application.setSongbirdPlaying(false);
			break;

		default:
			break;
		}
		// Reached for every known and unknown type, so each start ends with its own stop request.
		stopSelfResult(startId);
	}
}

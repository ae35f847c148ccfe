/*
 * Shows the progress of connecting to the Bluetooth device passed in the "device" extra. onCreate
 * registers a receiver for the custom connection broadcasts and then hands the device to
 * BluetoothService.onDeviceSelect. Each broadcast action maps to one handler, which sets the
 * status text and the image level. A connecting broadcast starts AnimationTask, which cycles the
 * image until isCancle turns true or a newer task replaces it. Success finishes the screen after
 * five seconds, while a failure or a disconnect shows a toast and finishes at once.
 */
package com.gt.fidelio.activity;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.service.BluetoothService;
import com.philips.dockstudio.R;

public class ConnectDeviceActivity extends FidelioActivity {
	private TextView mTvConnectStatus;
	private ImageView mImgConnect;
	private TextView mTvDeviceName;
	private Button mPhilipsLogo;
	private AnimationTask mAnimationTask;
	/**
	 * Written by the animation's background thread and read on the UI thread in onProgressUpdate;
	 * it stays within 0 to 3.
	 */
	public int mLevelIndex;
	/**
	 * True means no animation is running. onConnecting starts a task only when it is true, and the
	 * connected, pairing, pair-fail and destroy paths set it back to true so the loop stops.
	 */
	private boolean isCancle = true;
	/**
	 * Compares the action against the same six strings added to the filter in onCreate; any other
	 * action does nothing.
	 */
	private BroadcastReceiver mDockConnectionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals(
					"BROADCAST_BLUETOOTH_CONNECTED")) {
				onConnected();
			} else if (intent.getAction().equals(
					"BROADCAST_BLUETOOTH_CONNECTING")) {
				onConnecting();
			} else if (intent.getAction().equals(
					"BROADCAST_BLUETOOTH_PAIRING")) {
				onPairing();
			} else if (intent.getAction().equals(
					"BROADCAST_BLUETOOTH_DISCONNECTED")) {
				onDisconnect();
			} else if (intent.getAction().equals(
					"BROADCAST_BLUETOOTH_CONNECT_FAIL")) {
				onConnectFail();
			} else if (intent.getAction().equals(
					"BROADCAST_BLUETOOTH_PAIRFAIL")) {
				onPairfail();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_connect_device);
		mTvConnectStatus = (TextView) findViewById(R.id.tvStatus);
		mImgConnect = (ImageView) findViewById(R.id.imgStatus);
		mTvDeviceName = (TextView) findViewById(R.id.tvDeviceName);
		mPhilipsLogo = (Button) findViewById(R.id.logo);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("BROADCAST_BLUETOOTH_CONNECTED");
		intentFilter
				.addAction("BROADCAST_BLUETOOTH_DISCONNECTED");
		intentFilter
				.addAction("BROADCAST_BLUETOOTH_CONNECTING");
		intentFilter
				.addAction("BROADCAST_BLUETOOTH_CONNECT_FAIL");
		intentFilter.addAction("BROADCAST_BLUETOOTH_PAIRING");
		intentFilter.addAction("BROADCAST_BLUETOOTH_PAIRFAIL");
		// Registered before onDeviceSelect is called, so broadcasts sent once selection begins are
		// received; it is unregistered in onDestroy.
		registerReceiver(mDockConnectionReceiver, intentFilter);
		// The device must be supplied under "device", because getName is called on it directly.
		BluetoothDevice device = (BluetoothDevice) getIntent().getParcelableExtra("device");

		mTvDeviceName.setText(device.getName());

		FidelioApplication app = (FidelioApplication) getApplication();
		BluetoothService bluetoothService = app.getBluetoothService();
		bluetoothService.onDeviceSelect(device);
		mPhilipsLogo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toProductInfoActivity();
			}
		});

	}

	@Override
	protected boolean needNotification() {
		return false;
	}

	@Override
	protected void onDestroy() {
		// Ends any AnimationTask loop before the receiver is removed.
		isCancle = true;
		unregisterReceiver(mDockConnectionReceiver);
		super.onDestroy();
	}

	/**
	 * Setting isCancle stops the animation, and level 6 shows the connected image. A separate
	 * thread waits 5000 ms, then finishes, so the connected state stays on screen for five seconds
	 * without blocking the UI thread.
	 */
	public void onConnected() {
		isCancle = true;
		mTvConnectStatus.setText(R.string.discover_connected);
		mImgConnect.setImageLevel(6);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(5000);
					ConnectDeviceActivity.this.finish();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}).start();
	}

	/**
	 * The guard keeps a repeated connecting broadcast from starting a second task. mLevelIndex is
	 * reset to 0, and the task increments it before its first update, so the first frame shown is
	 * level 1.
	 */
	public void onConnecting() {
		if (isCancle) {
			isCancle = false;
			mLevelIndex = 0;
			mTvConnectStatus.setText(R.string.discover_connecting);
			mAnimationTask = new AnimationTask();
			mAnimationTask.execute();
		}
	}

	/**
	 * Stops the animation and fixes the image at level 4 for the pairing state.
	 */
	public void onPairing() {
		isCancle = true;
		mTvConnectStatus.setText(R.string.discover_pairing);
		mImgConnect.setImageLevel(4);
	}

	public void onPairfail() {
		isCancle = true;
		Toast.makeText(this, R.string.pair_fail, Toast.LENGTH_SHORT).show();
		finish();
	}

	/**
	 * Unlike onPairfail, these two leave isCancle unchanged; onDestroy sets it when the activity
	 * goes away.
	 */
	public void onConnectFail() {
		Toast.makeText(this, R.string.connect_fail, Toast.LENGTH_SHORT).show();
		finish();
	}

	public void onDisconnect() {
		Toast.makeText(this, R.string.discover_disconnect, Toast.LENGTH_SHORT).show();
		finish();
	}

	/**
	 * Cycles the connect image level while connecting, until a newer task replaces it.
	 */
	private class AnimationTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Stops when isCancle is set or when mAnimationTask points to a newer task. The
				// index runs 1, 2, 3, 0, 1 and so on, one step every 300 ms, so a full cycle takes
				// 1.2 s.
				while (!isCancle && mAnimationTask == this) {
					mLevelIndex++;
					if (mLevelIndex > 3) {
						mLevelIndex = 0;
					}
					publishProgress();
					Thread.sleep(300);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			// isCancle is checked again because an update queued just before cancellation can
			// arrive after the pairing or connected level is set, and would otherwise overwrite
			// that level.
			if (mImgConnect != null&&!isCancle) {
				mImgConnect.setImageLevel(mLevelIndex);
			}
			super.onProgressUpdate(values);
		}
	}

	@Override
	protected boolean doFirstInfo() {
		return false;
	}

	@Override
	protected boolean isShowMenu() {
		return false;
	}

	@Override
	protected boolean isNormalUI() {
		return false;
	}

}

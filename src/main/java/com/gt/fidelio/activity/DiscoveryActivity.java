/*
 * Lists nearby devices accepted by BluetoothService.isPhilipsDevice and lets the user pick one to
 * connect. onCreate seeds the list from intent extras and starts _discoveryWorkder on a background
 * thread. The worker registers the receivers once, starts a scan and waits. Each accepted device
 * that is found is added once, and showDevices redraws the list through the main-thread handler.
 * When a scan ends, _discoveryReceiver starts another until the retries are used up; then it hides
 * the progress bar, and if nothing was found it closes Bluetooth and finishes. Tapping a row stops
 * further scans and opens ConnectDeviceActivity, while an A2DP-connected broadcast, Bluetooth
 * turning off, or Back closes the screen.
 */
package com.gt.fidelio.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.item.LoadingDialog;
import com.gt.fidelio.service.BluetoothService;
import com.gt.fidelio.util.Log;
import com.philips.dockstudio.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscoveryActivity extends FidelioActivity implements
		AdapterView.OnItemClickListener {
	private static final String tag = "DiscoveryActivity";

	/**
	 * Created while the activity is constructed on the UI thread, so the runnables that
	 * showDevices posts run on that thread.
	 */
	private Handler _handler = new Handler();

	private BluetoothAdapter _bluetooth = BluetoothAdapter.getDefaultAdapter();

	/**
	 * Row order in the list view matches this list's order, because showDevices builds its labels
	 * in the same order; onItemClick relies on this to map a position to a device.
	 */
	private List<BluetoothDevice> _devices = new ArrayList<BluetoothDevice>();

	private Map<String, Boolean> bondFailMap = new HashMap<String, Boolean>();

	private Map<String, Boolean> connectFailMap = new HashMap<String, Boolean>();

	private static boolean isFirstShowDiscovery = true;
	private Button philipsLogo;
	private ListView deviceListView;
	private ArrayAdapter<String> adapter;
	/**
	 * The three volatile fields are shared between the worker thread and the receivers, which run
	 * on the main thread.
	 */
	private volatile boolean _discoveryFinished;
	/**
	 * Incremented each time a scan finishes, so the waiting worker leaves its loop even when
	 * _discoveryFinished is reset to false for a retry.
	 */
	private volatile int _discoveryPass;
	private volatile boolean _receiversRegistered;
	private static final boolean useHidLoader = true;
	private View progressBarLayout;
	private BluetoothDevice selectDevice;
	private long startTime;
	/**
	 * With 2 there are three scans in all: the first finish drops the count from 2 to 1 and
	 * rescans, the second drops it from 1 to 0 and rescans, and the third takes the final branch.
	 */
	private static final int RE_TRY_TIMES = 2; // set the re get devices times
	private int reTryTimes = RE_TRY_TIMES;

	/**
	 * Runs on a background thread and blocks until the finished receiver sets _discoveryFinished
	 * or starts the next pass. The first run registers both receivers.
	 */
	private Runnable _discoveryWorkder = new Runnable() {
		@Override
		public void run() {
			// Captured before the scan starts, so the wait loop can tell when a later pass has
			// begun.
			final int pass = _discoveryPass;
			Log.i("discovery", "  start discover >>>>>  reTryTimes >> "
					+ reTryTimes + " ,  _bluetooth.isDiscovering() >>>   "
					+ _bluetooth.isDiscovering());
			// Cancels any scan already running, so startDiscovery begins a fresh one.
			if (_bluetooth.isDiscovering()) {
				_bluetooth.cancelDiscovery();
			}

			// Registered only on the first pass; later passes reuse the receivers. Receivers
			// registered without a handler still run on the main thread.
			if (!_receiversRegistered) {
				IntentFilter discoveryFilter = new IntentFilter(
						BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
				registerReceiver(_discoveryReceiver, discoveryFilter);

				IntentFilter foundFilter = new IntentFilter(
						BluetoothDevice.ACTION_FOUND);
				registerReceiver(_foundReceiver, foundFilter);
				_receiversRegistered = true;
			}

			// Used only for the timestamp in the finish log.
			startTime = System.currentTimeMillis();
			_bluetooth.startDiscovery();

			// Polls every 100 ms until the final pass sets _discoveryFinished, onDestroy sets it,
			// or the finished receiver advances the pass.
			while (!_discoveryFinished && pass == _discoveryPass) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
			}
		}
	};

	private BroadcastReceiver _foundReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i("discovery", "  _foundReceiver >>>>>  ");
			BluetoothDevice device = (BluetoothDevice) intent
					.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			BluetoothService bluetoothService = getFidelioApplication().getBluetoothService();
			boolean isPhilipsDevice = bluetoothService.isPhilipsDevice(device);
			Log.i("discovery", "  _foundReceiver >>>>> device 11 >>>  "
					+ device.getName());
			Log.i("discovery", "  _foundReceiver >>>>> isPhilipsDevice(device) >>>  "
					+ isPhilipsDevice);
			Log.i("discovery", "  _foundReceiver >>>>> device >>>  "
					+ device);
			Log.i("discovery", "  _foundReceiver >>>>> device >>>  "
					+ device.getAddress());
			Log.i("discovery", "  _foundReceiver >>>>> device >>>  "
					+ device.getName());
			// BluetoothDevice equality compares addresses, so a device seen again in a later scan
			// is added only once; the list is redrawn even when nothing was added.
			if (isPhilipsDevice
					&& !_devices.contains(device)) {
				Log.i("discovery", "  _foundReceiver >>>>> add device ["+ device.getName() + "] to list >>>  ");
				_devices.add(device);
			}

			showDevices();
		}
	};

	private BroadcastReceiver _discoveryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			BluetoothService bluetoothService = getFidelioApplication()
					.getBluetoothService();
			// Formats startTime only for the log lines below.
			Date d = new Date();
			d.setTime(startTime);
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
			Log.i("discovery", "  _discoveryReceiver >>>>>  reTryTimes >> "
					+ reTryTimes + " ,  startTime >>>   "
					+ sdf.format(d));
			Log.i("discovery", "  _discoveryReceiver >>>>>  reTryTimes >> "
					+ reTryTimes + " ,  startTime >>>   "
					+ sdf.format(d));
			// The pass count is advanced so the previous worker thread leaves its wait loop; the
			// flag is set before a retry is chosen and cleared again before the new worker starts.
			_discoveryPass++;
			_discoveryFinished = true;
			if (bluetoothService == null) {
				FidelioApplication app = (FidelioApplication) getApplication();
				bluetoothService = app.getBluetoothService();
			}
			// The retry clears _discoveryFinished after the old worker's pass has ended, then runs
			// the worker on a new thread so the main thread is not blocked.
			if (reTryTimes > 0) {
				reTryTimes--;
				_discoveryFinished = false;
				new Thread() {
					public void run() {
						_discoveryWorkder.run();
					}
				}.start();
			} else {
				// Runs on the main thread, so the progress bar can be hidden directly.
				progressBarLayout.setVisibility(View.GONE);
				getFidelioApplication().getBluetoothService()
						.setNotifcationThreadMessage(null);

				// Bluetooth is closed and the screen finished only when the last scan found
				// nothing; otherwise the list stays up for selection.
				if (_devices.size() == 0) {
					bluetoothService.closeBluetooth();
					finish();
				}
			}
		};
	};

	/**
	 * Holds the row labels. ArrayAdapter keeps this same list object, so showDevices rebuilds it
	 * in place and then notifies the adapter.
	 */
	private List<String> list = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("discovery", "  _discoveryReceiver >>>>>  onCreate >> ");
		getFidelioApplication().getBluetoothService()
				.setNotifcationThreadMessage(null);
		IntentFilter a2dpFilter = new IntentFilter(
				"BROADCAST_BLUETOOTH_A2DP_CONNECTED");
		// Any A2DP-connected broadcast closes this screen.
		registerReceiver(mDockConnectionReceiver, a2dpFilter);

		IntentFilter bluetoothCloseFilter = new IntentFilter(
				BluetoothAdapter.ACTION_STATE_CHANGED);
		registerReceiver(bluetoothCloseReceiver, bluetoothCloseFilter);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

		setContentView(R.layout.page_selecte_device);

		philipsLogo = (Button) findViewById(R.id.logo);
		deviceListView = (ListView) findViewById(R.id.listDevice);
		progressBarLayout = findViewById(R.id.progress_bar_layout);
		progressBarLayout.setVisibility(View.VISIBLE);

		deviceListView.setOnItemClickListener(this);
		philipsLogo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toProductInfoActivity();
			}
		});
		// If Bluetooth is off, the screen finishes at once and no receivers or scans are started.
		if (!_bluetooth.isEnabled()) {
			finish();
		} else {
			Intent intent = getIntent();

			BluetoothDevice device = (BluetoothDevice) intent
					.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			if (device != null) {
				_devices.add(device);
			}

			// Reads up to ten more devices under the keys EXTRA_DEVICE + "_0" through "_9";
			// missing keys are skipped.
			for (int i = 0; i < 10; i++) {
				BluetoothDevice bDevice = (BluetoothDevice) intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE + "_"
								+ i);

				if (bDevice != null) {
					_devices.add(bDevice);
				}
			}

			showDevices();

			reTryTimes = RE_TRY_TIMES;
			getResources().getString(R.string.scaning_philips_device);
			new Thread() {
				public void run() {
					_discoveryWorkder.run();
				}
			}.start();
			isFirstShowDiscovery = false;
			final LoadingDialog progressDialog = new LoadingDialog(this);
			progressDialog.show();
			// The loading dialog is dismissed after 1 s, whatever state the scan is in.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						Log.i("Setting", " invalidate " + " begin >>>");
						progressDialog.dismiss();
						Log.i("Setting", " invalidate " + " end >>>");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, 1000);
		}
	}

	@Override
	protected boolean needNotification() {
		return false;
	}

	/**
	 * Synchronized because both receivers and onCreate call it. Repeated names get a counter
	 * suffix: three devices named "A" become "A", "A(1)" and "A(2)", since the first sets the
	 * count to 0 and each later one raises it before appending it.
	 */
	protected synchronized void showDevices() {
		try {
			// slidingDrawer is closed on every refresh. Any exception in the rebuild is caught and
			// printed, leaving the previous rows shown.
			slidingDrawer.close();
			Map<String, Integer> flag = new HashMap<String, Integer>();
			list.clear();
			for (int i = 0; i < _devices.size(); i++) {
				BluetoothDevice d = _devices.get(i);
				String deviceName = d.getName();
				Log.i("discovery", "  showDevices  list[" + i + "][" + d + "] >>>>>  deviceName >> "
						+ deviceName);
				if (flag.containsKey(deviceName)) {
					int count = flag.get(deviceName).intValue();
					count++;
					flag.put(deviceName, count);
					deviceName += "(" + count + ")";
				} else {
					flag.put(deviceName, 0);
				}
				list.add(deviceName);
			}

			// The first call creates the adapter and attaches it on the handler; later calls only
			// post a change notice. Both posts are skipped once the activity is finishing.
			if (adapter == null) {
				adapter = new ArrayAdapter<String>(this,
						R.layout.item_selecte_device, R.id.deviceName, list);
				_handler.post(new Runnable() {
					@Override
					public void run() {
						if (!DiscoveryActivity.this.isFinishing()) {
							deviceListView.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						}
					}
				});
			} else {
				_handler.post(new Runnable() {
					@Override
					public void run() {
						if (!DiscoveryActivity.this.isFinishing()) {
							adapter.notifyDataSetChanged();
						}
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Lets a waiting worker thread leave its loop. Each unregister has its own try, because
		// unregisterReceiver throws for a receiver never registered, such as the scan receivers
		// when Bluetooth was off at start.
		_discoveryFinished = true;
		try {
			unregisterReceiver(_foundReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			unregisterReceiver(_discoveryReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			unregisterReceiver(mDockConnectionReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			unregisterReceiver(bluetoothCloseReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// With the count at 0, the finish that follows the cancelled scan takes the final
			// branch instead of starting another scan.
			reTryTimes = 0;
			_bluetooth.cancelDiscovery();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The position indexes _devices directly, which holds because the rows were built in the
		// same order.
		selectDevice = _devices.get(position);
		Intent intent = new Intent();
		intent.putExtra("device", selectDevice);
		intent.setClass(this, ConnectDeviceActivity.class);
		startActivity(intent);
	}

	private BroadcastReceiver mDockConnectionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};
	private BroadcastReceiver bluetoothCloseReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			Bundle extras = intent.getExtras();
			int previousState = extras
					.getInt(BluetoothAdapter.EXTRA_PREVIOUS_STATE);
			int currentState = extras.getInt(BluetoothAdapter.EXTRA_STATE);
			// Finishes only on a change into STATE_OFF, not when the previous state was already
			// off.
			if (BluetoothAdapter.STATE_OFF == currentState
					&& BluetoothAdapter.STATE_OFF != previousState) {
				finish();
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i("DiscoveryActivity", " onKeyDown >>  keyCode  >>>   " + keyCode);
		// Back, on its first press and not a repeat, closes Bluetooth and finishes. The method
		// returns true for every key, so all keys, repeats of Back included, are consumed here.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			getFidelioApplication().getBluetoothService().closeBluetooth();
			finish();
		}
		return true;
	}

	@Override
	protected boolean isShowMenu() {
		return false;
	}

	@Override
	protected boolean isNormalUI() {
		return false;
	}

	@Override
	protected boolean doFirstInfo() {
		return false;
	}
}

/*
 * Drives the phone side of the Bluetooth link to a docking speaker. It turns the adapter on and
 * off, picks a dock, pairs with it and connects A2DP, then opens an SPP socket and handshakes
 * before the app treats the dock as connected. Dock events, adapter and bond callbacks, and worker
 * threads that poll with one-second sleeps all feed one Handler, whose MSG_* cases call back into
 * the connect, pair, open and close steps. Shared fields are read and written from both the
 * handler thread and worker threads; these include gtBluetoothDevice, dockStatus,
 * handlingA2dpConnected, the retry counters and the notifcationThread message. A typical run is
 * openBluetooth, onBluetoothON, findDeviceToConnect, connectA2dp, onA2dpConnectioned,
 * startSocketService and onConnectedDock; onA2dpFailconnect and onBondFail retry with delays, then
 * fall back to older saved addresses or a scan.
 */
package com.gt.fidelio.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.gt.bluetooth.GTBluetoothDevice;
import com.gt.bluetooth.GTBluetoothUtil;
import com.gt.common.util.SharedPreferences;
import com.gt.fidelio.Constant;
import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.activity.BluetoothConfimActivity;
import com.gt.fidelio.activity.ConfimActivity;
import com.gt.fidelio.activity.ConnectConfimActivity;
import com.gt.fidelio.activity.DiscoveryActivity;
import com.gt.fidelio.activity.LauchConfimActivity;
import com.gt.fidelio.activity.SplashActivity;
import com.gt.fidelio.activity.clock.ClockActivity;
import com.gt.fidelio.activity.clock.helper.DockHelper;
import com.gt.fidelio.activity.setting.FwUpdateActivity;
import com.gt.fidelio.bean.BluetoothConfimInfo;
import com.gt.fidelio.bean.FirstTimeInfo;
import com.gt.fidelio.bean.FwUpdateStatus;
import com.gt.fidelio.bean.HandshakeResult;
import com.gt.fidelio.bean.LauchConfimInfo;
import com.gt.fidelio.fwupgrade.IOHandler;
import com.gt.fidelio.util.Log;
import com.philips.dockstudio.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class BluetoothService {

	private static final String tag = "BluetoothService";

	/**
	 * Set true by onDock when the app UI was not open at docking time; disconnect closes the UI
	 * when it is true and then clears it, so it applies to one disconnect only, and a successful
	 * handshake in startSocketService clears it as well.
	 */
	private boolean isCloseAppWhenDisconet = false;

	/**
	 * True from onDock until the delayed undock check runs; while set, onBluetoothON waits
	 * onDockDelyTime before searching, and scanBluetoothDevice starts ScanService instead of the
	 * discovery screen once a first scan has been done.
	 */
	private boolean isFromOnDock = false;

	/**
	 * Set by onDock together with isCloseAppWhenDisconet; the undock runnable closes the app UI
	 * when it is true and no music is playing.
	 */
	private boolean isCloseAppWhenUnDock = false;

	public static final String PHILIPS_DEVICE_NAME = "PHILIPS AS";

	public static final int DOCK_STATUS_DISCONNECT = 0;

	public static final int DOCK_STATUS_CONNECTING = 1;

	public static final int DOCK_STATUS_CONNECTED = 2;

	public static final int DOCK_STATUS_PAIRING = 3;

	/**
	 * Holds one of the DOCK_STATUS_* values: connectA2dp sets CONNECTING or PAIRING,
	 * onConnectedDock sets CONNECTED, and disconnect and the failure paths set DISCONNECT.
	 */
	private int dockStatus = DOCK_STATUS_DISCONNECT;
	
	/**
	 * The polling threads loop from 0 to the timeout inclusive in 1000 ms steps, so 30 * 1000
	 * gives 31 one-second sleeps (about 31 s) and the 7 s value gives 8.
	 */
	public static final long PAIR_TIMEOUT = 30 * 1000;
	
	public static final long CONNECT_TIMEOUT = 30 * 1000;
	
	public static final long NO_NEED_A2DP_CONNECT_TIMEOUT = 7 * 1000;
	
	/**
	 * Start time for the "connect a2dp use time" entry that onA2dpConnectioned writes to
	 * connect.log; timeOnA2dpConnectioned in turn starts the SPP timing in startSocketService.
	 */
	private long timeOnOpenBluetooth;
	
	private long timeOnA2dpConnectioned;

	private BluetoothService.WaittingForA2dpConnectThread waittingForA2dpConnectThread;

	private BluetoothService.WaittingForPairThread waittingForPairThread;
	
	private BluetoothService.WaittingUnpairThread waittingUnpairThread;
	
	private BluetoothService.ConnectSppThread connectSppThread;

	// 连接退回
	private LinkedList<String> historyDeviceQueue = new LinkedList<String>();

	/**
	 * Index into historyDeviceQueue of the saved address now being tried, where 0 is the oldest
	 * and size - 1 the newest; -1 means no saved address is being tried. findDeviceToConnect
	 * starts at the newest, and onA2dpFailconnect steps down one entry per exhausted device.
	 */
	private int tryingCacheIndex = -1;

	private static final int initConnectRetryTimes = 3;

	/**
	 * Remaining A2DP connect retries; onA2dpFailconnect decrements it, and initRetryTimes restores
	 * it to 3 whenever a new connect sequence starts.
	 */
	private int connectRetryTimes = initConnectRetryTimes;

	private static final int initPairRetryTimes = 3;

	/**
	 * Remaining pairing retries, consumed by onBondFail; when it reaches 0, onBondFail zeroes
	 * connectRetryTimes so the failure path runs at once.
	 */
	private int pairRetryTimes = initPairRetryTimes;

	private static final int initOpenBluetoothRetryTimes = 2;

	/**
	 * Remaining attempts at re-enabling the adapter from WaitingBlueOpenThread; onDock and
	 * onBluetoothON reset it to 2.
	 */
	private int openBluetoothRetryTimes = initOpenBluetoothRetryTimes;

	private static final int initCloseBluetoothRetryTimes = 2;

	/**
	 * Remaining attempts at re-disabling the adapter from the close wait thread in closeBluetooth;
	 * onBluetoothOFF resets it to 2.
	 */
	private int closeBluetoothRetryTimes = initCloseBluetoothRetryTimes;

	private int x = 2000;

	/**
	 * Delay in ms before retry number n, where n = initial count - remaining count. With x = 2000
	 * the entries are 0, 1000, then 2000: the first retry runs at once, the second after 1 s and
	 * the third after 2 s, so only indices 0 to 2 are reached with three retries.
	 */
	private int[] retyrDelay = { 0, (int) (0.5 * x), x, x, x, x, x, x, x, x };

	public static final String KEY_FOUND_DEVICE_LIST = "KEY_FOUND_DEVICE_LIST";

	public static final String KEY_FOUND_DEVICE = "KEY_FOUND_DEVICE";

	/**
	 * May be null on hardware without Bluetooth; the constructor and openBluetooth check for that
	 * before use.
	 */
	private BluetoothAdapter bluetoothAdapter = BluetoothAdapter
			.getDefaultAdapter();

	private FidelioApplication application;

	private GTBluetoothDevice gtBluetoothDevice;

	/**
	 * Non-null only while the 2500 ms undock check posted by onUndock is pending; onDock sets it
	 * back to null, and the pending runnable then does nothing.
	 */
	private Long onUnDockTime;

	private BluetoothService.NotifcationThread notifcationThread;

	private BluetoothService.WaitingBlueOpenThread waitingBlueOpenThread;

	private SocketService socketService;

	private IOHandler ioHandler;

	/**
	 * Guards the start of the socket service: claimSocketServiceStart sets it, startSocketService
	 * sets it on entry and clears it in its finally block.
	 */
	private boolean isStartingSocketService = false;

	/**
	 * True while the close wait thread in closeBluetooth is pending; onBluetoothOFF clears it so
	 * the thread skips its retry.
	 */
	boolean isWaitingBlueClose = false;

	private static final boolean DO_BACK_SCAN = false;

	private static final boolean USER_TIME_OUT = true;

	public static final String KEY_IS_FROM_MUSIC_PLAY = "KEY_IS_FROM_MUSIC_PLAY";

	/**
	 * True while onA2dpConnectioned is running; connectA2dp, ConnectSppThread, the waiting threads
	 * and the onBluetoothON delay thread check it so they start no second connect attempt for a
	 * link that is being handled.
	 */
	private boolean handlingA2dpConnected = false;

	private static final int MSG_CONNECT_A2DP = 1;

	private static final int MSG_ON_PAIR_FAIL = 2;
	
	private static final int MSG_ON_A2DP_CONNECTED = 3;
	
	private static final int MSG_ON_A2DP_CONNECTED_FAIL = 4;
	
	private static final int MSG_OPEN_BLUETOOTH = 5;
	
	private static final int MSG_CLOSE_BLUETOOTH = 6;
	
	private static final int MSG_ON_PAIR_SUCCESS = 7;
	
	private static final int MSG_START_SOCKET_SERVICE = 8;
	
	private static final int MSG_FIND_DOCK_TO_CONNECT = 9;
	
	private static final int MSG_LAUCH_APP = 10;

	/**
	 * Created without a Looper, so it runs on the thread that constructs the service; worker
	 * threads post MSG_* codes here so connect, pair and open/close steps run on that thread
	 * rather than on the sleeping worker.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case MSG_CONNECT_A2DP:

				connectA2dp();

				break;

			case MSG_ON_PAIR_FAIL: {
				BluetoothDevice device = (BluetoothDevice) msg.obj;
				onBondFail(device);
			}
				break;

			case MSG_ON_A2DP_CONNECTED: {
				BluetoothDevice device = (BluetoothDevice) msg.obj;
				onA2dpConnectioned(device);
			}
				break;

			case MSG_ON_A2DP_CONNECTED_FAIL: {
				BluetoothDevice device = (BluetoothDevice) msg.obj;
				onA2dpFailconnect(device);
			}
				break;

			case MSG_OPEN_BLUETOOTH: {
				openBluetooth(false);
			}
				break;
				
			case MSG_CLOSE_BLUETOOTH: {
				closeBluetooth();
			}
				break;
				
			case MSG_ON_PAIR_SUCCESS: {
				BluetoothDevice device = (BluetoothDevice) msg.obj;
				onBond(device);
			}
				break;
				
			case MSG_START_SOCKET_SERVICE: {
				startSocketService();
			}
				break;
				
			case MSG_FIND_DOCK_TO_CONNECT: {
				findDeviceToConnect();
			}
				break;

			case MSG_LAUCH_APP: {
				lauchApp();
			}
				break;
				
			}

		}
	};

	public BluetoothService(FidelioApplication application) {
		Log.i(tag, " init  BluetoothService  ");
		this.application = application;
		notifcationThread = new NotifcationThread();
		notifcationThread.start();
		
		// At startup, looks for a dock that already has an A2DP link, taking the first connected
		// device that passes the dock-name check, and if found binds gtBluetoothDevice to it and
		// runs connectA2dp, which goes straight to onA2dpConnectioned because the link is already
		// up. All of this runs on this background thread, not on the handler.
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
					
					BluetoothDevice philipsDevice = null;
					
					Set<BluetoothDevice> devices = GTBluetoothUtil
							.getConnectedA2dpDevice(BluetoothService.this.application);
					
					if (devices != null && devices.size() > 0) {
						Iterator<BluetoothDevice> iterator = devices.iterator();
						while (iterator.hasNext()) {
							BluetoothDevice btDevice = iterator.next();
							if (isPhilipsDevice(btDevice)) {
								philipsDevice = btDevice;
								break;
							}
						}
					}
					
					Log.i(tag, " init  philipsDevice  >>    " + philipsDevice);
					
					if (philipsDevice != null) {
						gtBluetoothDevice = new GTBluetoothDevice(
								BluetoothService.this.application, philipsDevice);
						connectA2dp();
					}
				} 
				
			}
			
		});

		thread.start();
		
	}
	
	/**
	 * Restores both connect and pair retry budgets; it is called at the start of each user or
	 * automatic connect sequence and when moving to an older saved address.
	 */
	private void initRetryTimes() {
		connectRetryTimes = initConnectRetryTimes;
		pairRetryTimes = initPairRetryTimes;
	}
	
	public int getDockStatus() {
		return dockStatus;
	}

	/**
	 * Handles a device chosen by the user. It first adds the device to deviceList so later scan
	 * checks find it. With an existing wrapper, every branch ends the same way: drop the old
	 * wrapper's profiles, bind a fresh wrapper, clear its stored connect type and run connectA2dp.
	 * With no wrapper, it unpairs first and starts WaittingUnpairThread; once unpaired, onUnBond
	 * posts MSG_CONNECT_A2DP after 1 s, so connectA2dp starts pairing from scratch.
	 */
	public void onDeviceSelect(BluetoothDevice device) {

		deviceList.add(device);

		initRetryTimes();

		Log.i(tag, "  onDeviceSelect  gtBluetoothDevice  >>>  "
				+ gtBluetoothDevice);

		if (gtBluetoothDevice != null) {

			Log.i(tag, "  onDeviceSelect  gtBluetoothDevice.isA2dpConnected()  >>>  "
					+ gtBluetoothDevice.isA2dpConnected());

			if (gtBluetoothDevice.isA2dpConnected()) {

				Log.i(tag, "  onDeviceSelect  (gtBluetoothDevice.getDevice()!=null && gtBluetoothDevice.getDevice().equals(device))  >>>  "
						+ (gtBluetoothDevice.getDevice() != null && gtBluetoothDevice
								.getDevice().equals(device)));

				// For the same, already connected device, the new wrapper is created before
				// disconnectAllProfile, so the disconnect goes through the fresh wrapper; for a
				// different device the old wrapper is disconnected first.
				if (gtBluetoothDevice.getDevice() != null
						&& gtBluetoothDevice.getDevice().equals(device)) {

					gtBluetoothDevice = new GTBluetoothDevice(application,
							device);
					gtBluetoothDevice.clearConnectType(device.getAddress());
					gtBluetoothDevice.disconnectAllProfile();
					connectA2dp();
				} else {
					gtBluetoothDevice.disconnectAllProfile();

					gtBluetoothDevice = new GTBluetoothDevice(application,
							device);

					gtBluetoothDevice.clearConnectType(device.getAddress());
					connectA2dp();
				}
			} else {

				gtBluetoothDevice.disconnectAllProfile();

				gtBluetoothDevice = new GTBluetoothDevice(application, device);

				gtBluetoothDevice.clearConnectType(device.getAddress());

				connectA2dp();
			}

		} else {
			gtBluetoothDevice = new GTBluetoothDevice(application, device);
			gtBluetoothDevice.clearConnectType(device.getAddress());
			Log.i(tag, "onDeviceSelect >>>  do unpair >>>>  ");
			gtBluetoothDevice.unPaire();
			waittingUnpairThread = new WaittingUnpairThread();
			waittingUnpairThread.start();
		}
	}

	/**
	 * Turns Bluetooth on, or continues at once when it is already on. needCheck is true when
	 * called from onDock and false when a retry message calls it, which skips the user's stored
	 * choice.
	 */
	public void openBluetooth(boolean needCheck) {

		timeOnOpenBluetooth = System.currentTimeMillis();
		
		if (bluetoothAdapter != null) {

			FirstTimeInfo firstTimeInfo = application.getFirstTimeInfo();

			// Records that the app has gone through the Bluetooth step once; only the first call
			// writes it.
			if (!firstTimeInfo.isHasDoFirstTimeBlue()) {

				firstTimeInfo.setHasDoFirstTimeBlue(true);
				application.saveFirstTimeInfo(firstTimeInfo);
			}

			// When the adapter is already enabled, it registers the receiver and goes straight
			// into onBluetoothON, with no wait thread.
			if (bluetoothAdapter.isEnabled()) {
				application
						.registerBluetoothReceiver();
				onBluetoothON();
			} else {
				boolean isNeedDo = false;

				BluetoothConfimInfo info = application.getBluetoothConfimInfo();

				Log.i(tag, " openBluetooth() >>>>  needCheck >>>  " + needCheck);
				Log.i(tag,
						" openBluetooth() >>>>  info.isHasFirstLaunch() >>>  "
								+ info.isHasFirstLaunch());
				Log.i(tag, " openBluetooth() >>>>  info.isAskEveryTime() >>>  "
						+ info.isAskEveryTime());
				// Decision table: needCheck false, or no first launch yet, enables the adapter.
				// After the first launch with ask-every-time on, it only shows
				// BluetoothConfimActivity and enables nothing here. With ask-every-time off, it
				// follows the stored isOpenBluetooth choice.
				if (needCheck) {

					if (info.isHasFirstLaunch()) {

						if (info.isAskEveryTime()) {

							Log.i(tag,
									" openBluetooth() >>>>  enable the bluetooth  111234");
							// show dialaog
							Intent intent = new Intent("android.intent.action.MAIN");

							intent.setClass(application,
									BluetoothConfimActivity.class);

							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							application.startActivity(intent);

						} else {
							isNeedDo = info.isOpenBluetooth();
						}
					} else {
						isNeedDo = true;
					}
				} else {
					isNeedDo = true;
				}

				// When enabling, it first marks the first launch as done, then saves the Bluetooth
				// state as true; closeBluetooth reads that flag to decide whether to turn the
				// adapter back off.
				if (isNeedDo) {
					if (!info.isHasFirstLaunch()) {
						info.setHasFirstLaunch(true);
						application.saveBluetoothConfimInfo(info);
					}

					application
							.registerBluetoothReceiver();

					application.saveBluetoothState(true);

					Log.i(tag,
							" openBluetooth() >>>>  enable the bluetooth  111");
					try {
						// enable only starts the state change; the progress text goes to the
						// notification thread, and WaitingBlueOpenThread checks the adapter after
						// 5 s unless onBluetoothON interrupts it first.
						bluetoothAdapter.enable();
						String str = application.getString(R.string.turning_on_bluetooth);
						notifcationThread.message = str;
					} catch (Exception e) {
						e.printStackTrace();
					}
					Log.i(tag,
							" openBluetooth() >>>>  enable the bluetooth 2222");

					waitingBlueOpenThread = new WaitingBlueOpenThread();

					waitingBlueOpenThread.start();
				}

			}
		}

	}

	/**
	 * Picks which dock to connect, in this order: the current gtBluetoothDevice, then a device
	 * that already has an A2DP link and passes the dock-name check, then the newest saved address,
	 * then a scan. Retry budgets are reset first so each search starts with three connect and
	 * three pair attempts.
	 */
	private void findDeviceToConnect() {

		initRetryTimes();
		
		Log.i(tag, "  findDeviceToConnect 11111 >>>  gtBluetoothDevice  >>>  "
				+ gtBluetoothDevice);

		if (gtBluetoothDevice!= null) {

			connectA2dp();

		} else {
			// do find
			
			// find a2dp connected device

			BluetoothDevice connectingDevice = null;

			Set<BluetoothDevice> devices = GTBluetoothUtil
					.getConnectedA2dpDevice(application);
			
			if (devices != null && devices.size() > 0) {
				Iterator<BluetoothDevice> iterator = devices.iterator();
				while (iterator.hasNext()) {
					BluetoothDevice btDevice = iterator.next();
					if (isPhilipsDevice(btDevice)) {
						connectingDevice = btDevice;
						break;
					}
				}
			}

			Log.i(tag, "  findDeviceToConnect 2222 >>>  connecting device  >>>  "
					+ connectingDevice);

			if (connectingDevice != null) {
				gtBluetoothDevice = new GTBluetoothDevice(
						application, connectingDevice);
				connectA2dp();
			} else {
				// if no a2dp connected device
				// get a2dp saved device
				getLastConnectAddressStack();
				// has history, connect the latest one
				BluetoothDevice lastConnectedDevice = null;
				// Starts from the newest entry because getLastConnectAddressStack loads addresses
				// oldest first; for example, with three saved addresses tryingCacheIndex becomes
				// 2.
				if (historyDeviceQueue.size() > 0) {
					tryingCacheIndex = historyDeviceQueue.size() - 1;

					lastConnectedDevice = getCacheDevice(tryingCacheIndex);
				}

				Log.i(tag, "findDeviceToConnect 3333 >>>  last connected docking >>>>  "
						+ lastConnectedDevice);

				if (lastConnectedDevice != null) {
					gtBluetoothDevice = new GTBluetoothDevice(
							application, lastConnectedDevice);
					// On builds listed in needUnPair, a paired saved dock is unpaired first and
					// reconnected only after WaittingUnpairThread sees the bond gone. If it is
					// already connected, or a connect is being handled, nothing is started here.
					if (needUnPair()) {
						if (gtBluetoothDevice.isPaired()) {
							
							if (!handlingA2dpConnected
									&& !gtBluetoothDevice.isA2dpConnected()) {
								// do unpair then connect
								Log.i(tag, "findDeviceToConnect 3333 >>>  do unpair >>>>  ");
								gtBluetoothDevice.unPaire();
								waittingUnpairThread = new WaittingUnpairThread();
								waittingUnpairThread.start();
							}

						} else {
							connectA2dp();
						}
					} else {
						connectA2dp();
					}

				} else {
				// doing scan
				scanBluetoothDevice();

				}
			}
		}
	}

	/**
	 * Turns the saved address at index into a BluetoothDevice; a negative index returns null, and
	 * so do an out-of-range index or a bad address, because the exception is caught, so callers
	 * treat null as "no more saved docks".
	 */
	private BluetoothDevice getCacheDevice(int index) {
		BluetoothDevice lastConnectedDevice = null;
		try {
			if (index >= 0) {
				String lastDeviceAddress = historyDeviceQueue.get(index);

				Log.i(tag, "  lasttt lastDeviceAddress >>>  "
						+ lastDeviceAddress);
				if (lastDeviceAddress != null) {
					lastConnectedDevice = bluetoothAdapter
							.getRemoteDevice(lastDeviceAddress);

					Log.i(tag, "  lasttt philipsDevice >>>  "
							+ lastConnectedDevice);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return lastConnectedDevice;
	}

	/**
	 * Matches Build.BRAND and Build.MODEL against a fixed list of phones; true makes the connect
	 * paths unpair a paired dock before connecting, and makes onDockDelyTime use longer delays.
	 */
	private boolean needUnPair() {
		boolean needUnPair = false;
		 if (Build.BRAND.indexOf("MOTO") >= 0) {
			 needUnPair = true;
		 } else if (Build.MODEL.equals("Nexus One") && Build.VERSION.SDK_INT <
		 10) {
			 needUnPair = true;
		 } else if (Build.BRAND.equals("dell")) {
			 needUnPair = true;
		 } else if (Build.BRAND.equals("samsung") &&
		 Build.MODEL.equals("GT-I9003")) {
			 needUnPair = true;
		 }
		return needUnPair;
	}

	// delay before searching the dock after docking, longer for some dock firmware and phones
	private long onDockDelyTime() {
		long time = 1000;
		SharedPreferences settings = new SharedPreferences(
				application, "PREFS_BLUETOOTH");
		String devName = settings.getString("KEY_LAST_CONNECT_MODLE", null);
		String devVersion = settings.getString(
				"KEY_LAST_CONNECT_DOCK_VERSION", null);

		Log.i(tag, " onDockDelyTime >>>  111");

		if (devName != null && devVersion != null) {
			Log.i(tag, " onDockDelyTime >>>  222");
			Log.i(tag, " onDockDelyTime >>>  222  "
					+ "AS851".equals(devName.trim()));
			Log.i(tag, " onDockDelyTime >>>  222  "
					+ devVersion.trim().startsWith("016"));

			// Worked cases: a stored model "AS851" with firmware starting "016" gives 3500 ms on a
			// needUnPair phone and 1000 ms otherwise; any other stored model gives 2000 ms on a
			// needUnPair phone; no stored model or version gives 1000 ms.
			if ("AS851".equals(devName.trim())
					&& devVersion.trim().startsWith("016")) {
				Log.i(tag, " onDockDelyTime >>>  333");
				if (needUnPair()) {
					Log.i(tag, " onDockDelyTime >>>  444");
					time = 3500;
				}

			} else if (needUnPair()){
				time = 2000;

			}
		}

		Log.i(tag,
				" onDockDelyTime >>>> time  >>>>  " + time + " ,  devName >>>  "
						+ devName + ",  devVersion >>>  " + devVersion);

		return time;
	}

	/**
	 * Returns false for a fixed list of brand and model values; connectA2dp then skips the direct
	 * A2DP call and goes to the SPP thread.
	 */
	private boolean canConnectA2dp() {
		boolean canConnect = true;

		if (Build.BRAND.indexOf("MOTO") >= 0) {
			canConnect = false;
		} else if (Build.MODEL.equals("Nexus One") && Build.VERSION.SDK_INT < 10) {
			canConnect = false;
		} else if (Build.BRAND.equals("dell")) {
			canConnect = false;
		} else if (Build.BRAND.equals("samsung")
				&& Build.MODEL.equals("GT-I9003")) {
			canConnect = false;
		} else if (Build.BRAND.equals("HTC Desire")) {
			canConnect = false;
		} else if (Build.BRAND.equals("samsung")
				&& Build.MODEL.equals("GT-I9000")) {
		}

		return canConnect;
	}
	
	/**
	 * Phones for which a failed A2DP attempt clears the stored connect type of the dock's address
	 * before the SPP fallback runs.
	 */
	private boolean needClearConnectType() {
		
		boolean needClear = false;

		 if (Build.BRAND.indexOf("MOTO") >= 0) {
			needClear = true;
		 } else if (Build.MODEL.equals("Nexus One")) {
			 needClear = true;
		 } else if (Build.BRAND.equals("dell")) {
			 needClear = true;
		 } else if (Build.BRAND.equals("samsung") &&
		 Build.MODEL.equals("GT-I9003")) {
			 needClear = true;
		 } else if (Build.BRAND.equals("samsung") &&
				 Build.MODEL.equals("GT-I9000")) {
			 needClear = true;
		 } else if (Build.BRAND.equals("samsung") &&
				 Build.MODEL.equals("GT-I9001")) {
			 needClear = true;
		 }
		
		return needClear;
	}
	
	private boolean notNeedConnectAfterPaired() {
		boolean not = true;
		if (Build.BRAND.indexOf("MOTO") >= 0 && Build.MODEL.equals("MB860")) {
		
		} else if (Build.BRAND.equals("dell")) {
			
		} else if (Build.BRAND.equals("samsung") &&
		Build.MODEL.equals("GT-I9003")) {
			
		}
		
		return not;
	}
	
	/**
	 * Central connect step, run on whichever thread calls it. It first drops A2DP links to any
	 * other device, so the dock is the only A2DP sink. For a paired dock it connects A2DP, or goes
	 * straight to onA2dpConnectioned if the link is already up. An unpaired dock is paired and
	 * watched by WaittingForPairThread, whose result comes back through MSG_ON_PAIR_SUCCESS or
	 * MSG_ON_PAIR_FAIL.
	 */
	private void connectA2dp() {

		if (gtBluetoothDevice != null) {
			// 先把其它a2优连接的设备断开
			Set<BluetoothDevice> connectedA2dpDevices = GTBluetoothUtil
					.getConnectedA2dpDevice(application);
			if (connectedA2dpDevices != null && connectedA2dpDevices.size() > 0) {

				for (BluetoothDevice a2dpDevice : connectedA2dpDevices) {
					if (!a2dpDevice.equals(gtBluetoothDevice.getDevice())) {
						GTBluetoothDevice gb = new GTBluetoothDevice(
								application, a2dpDevice);
						gb.disconnectAllProfile();
					}
				}
			}

			String brand = Build.BRAND;
			
			String phoneInfo = "Product: " + Build.PRODUCT;
	        phoneInfo += ", CPU_ABI: " + Build.CPU_ABI;
	        phoneInfo += ", TAGS: " + Build.TAGS;
	        phoneInfo += ", VERSION_CODES.BASE: " + Build.VERSION_CODES.BASE;
	        phoneInfo += ", MODEL: " + Build.MODEL;
	        phoneInfo += ", SDK: " + Build.VERSION.SDK;
	        phoneInfo += ", VERSION.RELEASE: " + Build.VERSION.RELEASE;
	        phoneInfo += ", DEVICE: " + Build.DEVICE;
	        phoneInfo += ", DISPLAY: " + Build.DISPLAY;
	        phoneInfo += ", BRAND: " + Build.BRAND;
	        phoneInfo += ", BOARD: " + Build.BOARD;
	        phoneInfo += ", FINGERPRINT: " + Build.FINGERPRINT;
	        phoneInfo += ", ID: " + Build.ID;
	        phoneInfo += ", MANUFACTURER: " + Build.MANUFACTURER;
	        phoneInfo += ", USER: " + Build.USER;

	        Log.i(tag, " connectA2dp  >>>  phoneInfo >>>.  " + phoneInfo);
			Log.i(tag, " connectA2dp  >>>  brand >>>.  " + brand);
			Log.i(tag," connectA2dp  >>>  brand.indexOf(\"MOTO\") >>>.  " + brand.indexOf("MOTO"));
			Log.i(tag, " connectA2dp  >>>  this.gtBluetoothDevice.isPaired() >>>.  " + gtBluetoothDevice.isPaired());
			Log.i(tag, " connectA2dp  >>>  this.gtBluetoothDevice.getName >>>.  " + gtBluetoothDevice.getDevice().getName());
			
			if (gtBluetoothDevice.isPaired()) {

				if (gtBluetoothDevice.isA2dpConnected()) {

					onA2dpConnectioned(gtBluetoothDevice.getDevice());

				} else {

					// The CONNECTING broadcast and notification text are sent only on the change
					// of state, so repeated retries do not resend them; an empty device name
					// selects the generic "trying to connect" text.
					if (dockStatus != DOCK_STATUS_CONNECTING) {
						dockStatus = DOCK_STATUS_CONNECTING;
						Intent intent = new Intent(
								"BROADCAST_BLUETOOTH_CONNECTING");
						application.sendBroadcast(intent);
						String devName = getDeviceName();
						String str;
						if ("".equals(devName)) {
							str = application.getString(R.string.trying_to_connect);
						} else {
							str = application
									.getString(R.string.connecting_to_docking,
											devName);
						}
						notifcationThread.message = str;
					}

					boolean isA2dpSuccess = false;

					// Nothing is started while onA2dpConnectioned is running or the link is
					// already up, so a late retry cannot start a second connect.
					if (!handlingA2dpConnected && !gtBluetoothDevice.isA2dpConnected()) {

						if (canConnectA2dp()) {

							try {
								isA2dpSuccess = gtBluetoothDevice.connectA2dp();
								Log.i(tag,
										" connectA2dp  >>>  a2dpFlag >>>.  "
												+ isA2dpSuccess);
							} catch (Exception e) {
								Log.e(tag, " connectA2dp  >>>  exception >>>.  " + e);
							}
						}

						Log.i(tag, " connectA2dp  >>>  gtBluetoothDevice >>>.  "
								+ gtBluetoothDevice);

						// A successful connectA2dp call only means the request was accepted;
						// WaittingForA2dpConnectThread then polls up to about 31 s and reports
						// through MSG_ON_A2DP_CONNECTED or MSG_ON_A2DP_CONNECTED_FAIL.
						if (!handlingA2dpConnected) {

							if (isA2dpSuccess) {
								waittingForA2dpConnectThread = new WaittingForA2dpConnectThread();
								waittingForA2dpConnectThread.start();
							} 
							
							// A failed request, or a skipped one when canConnectA2dp is false,
							// falls back to ConnectSppThread, which reports through the same two
							// messages.
							if (!isA2dpSuccess) {
								
								if (needClearConnectType()) {
									
									// The state is checked again before clearing the connect type;
									// if the link came up in the meantime it returns, so the
									// connection being handled is not disturbed.
									if (!handlingA2dpConnected && !gtBluetoothDevice.isA2dpConnected()) {
										gtBluetoothDevice.clearConnectType(gtBluetoothDevice.getDevice().getAddress());
									} else {
										return;
									}
								}
								
								
								connectSppThread = new ConnectSppThread();
								connectSppThread.start();
							}
						}
					}
				}
			} else {
				// do pairing
				gtBluetoothDevice.paire();

				String devName = getDeviceName();
				String str;
				if ("".equals(devName)) {
					str = application.getString(R.string.trying_to_pair);
				} else {
					str = application.getString(R.string.paire_to_docking,
							devName);
				}
				notifcationThread.message = str;

				// PAIRING is set after paire is called; the pair thread then waits up to about 31
				// s for the bond.
				dockStatus = DOCK_STATUS_PAIRING;
				Intent intent = new Intent(
						"BROADCAST_BLUETOOTH_PAIRING");
				application.sendBroadcast(intent);

				waittingForPairThread = new WaittingForPairThread();
				waittingForPairThread.start();
			}
		}
	}

	/**
	 * Devices picked by the user or found by the background scan; findDeviceInList checks against
	 * it, and disconnect and onA2dpConnectioned clear it.
	 */
	private List<BluetoothDevice> deviceList = new ArrayList<BluetoothDevice>();

	/**
	 * With known devices, it opens DiscoveryActivity carrying each device that passes the
	 * dock-name check. Otherwise, after a dock event with a scan already done once, it starts
	 * ScanService; in all other cases it opens an empty DiscoveryActivity. It then marks the first
	 * scan done and broadcasts DISCONNECTED.
	 */
	private void scanBluetoothDevice() {
		Log.i(tag, "  scanBluetoothDevice >>.  ");

			String str = application.getString(R.string.scaning_philips_device);
			notifcationThread.message = str;
		
		FirstTimeInfo info = application.getFirstTimeInfo();

			if (deviceList.size() > 0) {
				Intent intent = new Intent(application,
						DiscoveryActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);

				int j = 0;
				// j counts only matching devices, so extras are numbered without gaps: if
				// deviceList holds a dock, a headset and a dock, the extras are EXTRA_DEVICE_0 and
				// EXTRA_DEVICE_1.
				for (int i = 0; i < deviceList.size(); i++) {
					BluetoothDevice bDevice = deviceList.get(i);
					if (isPhilipsDevice(bDevice)) {
						intent.putExtra(
								BluetoothDevice.EXTRA_DEVICE + "_" + j, bDevice);

						j++;
					}
				}

				application.startActivity(intent);
			} else {
				if (isFromOnDock && info.isHasFirstScan()) {
					Intent it = new Intent(application ,ScanService.class);
					application.startService(it);
				} else {
					Intent intent = new Intent(application,
							DiscoveryActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);

					application.startActivity(intent);
				}
			}

		info.setHasFirstScan(true);
		application.saveFirstTimeInfo(info);
		
		Intent intent = new Intent(
				"BROADCAST_BLUETOOTH_DISCONNECTED");
		application.sendBroadcast(intent);
	}

	/**
	 * Reloads historyDeviceQueue from KEY_DEVICE_ADDRESS_0 to _9 and stops at the first missing
	 * key, so the list is the contiguous prefix of stored entries, oldest first.
	 */
	private void getLastConnectAddressStack() {

		historyDeviceQueue.clear();

		SharedPreferences settings = new SharedPreferences(
				application, "PREFS_BLUETOOTH");

		for (int i = 0; i < 10; i++) {

			String deviceAddress = settings.getString("KEY_DEVICE_ADDRESS_" + i, null);

			Log.i(tag, " getLastConnectAddressStack >>  deviceAddress  >>>> "
					+ deviceAddress+ "   with i >>> " + i);

			if (deviceAddress == null) {
				break;
			}
			historyDeviceQueue.offer(deviceAddress);
		}
	}

	/**
	 * Moves address to the newest slot of the saved history and rewrites all entries. Example:
	 * stored [A, B, C] and a connect to A gives [B, C, A], written as 0 = B, 1 = C, 2 = A. The
	 * handshake result must already be stored on the application, because the model name and
	 * firmware prefix are read from it here.
	 */
	private void saveLastConnectAddress(String address) {

		getLastConnectAddressStack();

		historyDeviceQueue.remove(address);

		historyDeviceQueue.offer(address);

		// Caps the history at 10 by dropping the oldest; for example, an 11th new address removes
		// entry 0, and the rest shift down when rewritten.
		if (historyDeviceQueue.size() > 10 ) {
			historyDeviceQueue.poll();
		}

		Log.i(tag, " saveLastConnectAddress >>  address  >>>> " + address);

		SharedPreferences settings = new SharedPreferences(
				application, "PREFS_BLUETOOTH");

		SharedPreferences.Editor editor = settings.edit();

		int i = 0;
		// poll empties historyDeviceQueue while writing, so the in-memory list is empty afterwards
		// until the next reload.
		while (historyDeviceQueue.size() > 0) {
			String deviceAddress = historyDeviceQueue.poll();
			Log.i(tag, " saveLastConnectAddress >>  deviceAddress  >>>> " + deviceAddress + "  with i >>> " + i);
			editor.putString("KEY_DEVICE_ADDRESS_" + i, deviceAddress);
			i++;
		}

		HandshakeResult handshakeResult = application.getHandshakeResult();

		// Only the first three characters of the firmware version are stored; onDockDelyTime
		// compares that prefix with "016".
		editor.putString("KEY_LAST_CONNECT_MODLE", handshakeResult
				.getRetDevName().getDevName());
		editor.putString("KEY_LAST_CONNECT_DOCK_VERSION", handshakeResult
				.getRetDevFWVersion().getFwVersion().substring(0, 3));

		editor.commit();
	}
	
	/**
	 * Opens the SPP channel on its own thread and turns the outcome into a handler message:
	 * MSG_ON_A2DP_CONNECTED only when SPP succeeded and the A2DP link is up, otherwise
	 * MSG_ON_A2DP_CONNECTED_FAIL. An exception sends no message.
	 */
	private class ConnectSppThread extends Thread {
		
		@Override
		public void run() {
			
			try {
				
				if (!handlingA2dpConnected) {
				
					boolean sppFlag = gtBluetoothDevice.connectSpp();
					
					Log.i(tag, " connectA2dp  >>>  sppFlag.  "+ sppFlag);
					
					if (sppFlag) {
				
						if (gtBluetoothDevice.isA2dpConnected()) {
							Message msg = handler.obtainMessage(
									MSG_ON_A2DP_CONNECTED,
									gtBluetoothDevice.getDevice());
							handler.sendMessage(msg);
				
						} else {
							Message msg = handler.obtainMessage(
									MSG_ON_A2DP_CONNECTED_FAIL,
									gtBluetoothDevice.getDevice());
							handler.sendMessage(msg);
						}
				
					} else {
						Message msg = handler
								.obtainMessage(
										MSG_ON_A2DP_CONNECTED_FAIL,
										gtBluetoothDevice.getDevice());
						handler.sendMessage(msg);
					}
				
				}
			} catch (Exception e1) {
				Log.i(tag, " connectA2dp  >>>  exception 2222 >>>.  ");
				e1.printStackTrace();
			}
		}
	}
	
	/**
	 * Synchronized so only one thread builds the socket service at a time. It checks the existing
	 * SPP socket with a test write and reconnects SPP when the write fails. It then starts
	 * BlueToothSocketServiceImpl over an IOHandler on the socket and handshakes. Only a successful
	 * handshake publishes the CmdService and marks the dock connected.
	 */
	private synchronized void startSocketService() {

		notifcationThread.message = null;
		String str = application.getString(R.string.a2dp_onnect_ed);
		application.showNotifcation(str, false);

		isStartingSocketService = true;

		Log.i(tag, "  startSocketService  gtBluetoothDevice  >>>>  "	+ gtBluetoothDevice);

		try {
			if (gtBluetoothDevice != null) {
				Log.i(tag, "  startSocketService  gtBluetoothDevice  >>>>  "	+ gtBluetoothDevice);

				// Reconnect plan when the test write fails: drop SPP, wait 2 s and reconnect; if
				// that fails, drop SPP again, clear the connect type, wait another 2 s and try
				// once more.
				boolean testSocketResult = gtBluetoothDevice.testScoketWrite();
				Log.i(tag, "  testSocketResult  >>>>  "	+ testSocketResult);
				if (!testSocketResult) {
					Log.i(tag, "  start to  reConnectSpp  >>>>");
					gtBluetoothDevice.disconnectSpp();
					Thread.sleep(2000);
					boolean isSppSuccess = gtBluetoothDevice.connectSpp();

					Log.i(tag, "  connectSpp 111 >>>>  "	+ isSppSuccess);

					if (!isSppSuccess) {
						Log.i(tag, "  start to  reConnectSpp 22222 >>>>");
						gtBluetoothDevice.disconnectSpp();
						gtBluetoothDevice.clearConnectType(gtBluetoothDevice
								.getDevice().getAddress());
						Thread.sleep(2000);

						isSppSuccess = gtBluetoothDevice.connectSpp();
					}

					Log.i(tag, "  connectSpp 2222 >>>>  "	+ isSppSuccess);

					if (isSppSuccess) {

						ioHandler = getBluetoothIOHandler("CMD");
						socketService = new BlueToothSocketServiceImpl(ioHandler,
								application);
						socketService.start();

					}
				} else {
					
					// When the socket already works and the application already has a CmdService,
					// the dock counts as connected and it returns; the finally block still clears
					// the flags.
					if (application.getCmdService() != null) {
						// already connect
						return;
					}
					
					ioHandler = getBluetoothIOHandler("CMD");
					socketService = new BlueToothSocketServiceImpl(ioHandler,
							application);
					socketService.start();
				}

				CmdService cmdService = socketService.getCmdService();

				Log.i(tag, "  connectSpp cmdService >>>>  " + cmdService);

				long timeOnSppConnectioned = System.currentTimeMillis();
				
				Log.toFiletoFile(tag,
						"connect.log", " connect spp use time >>> " + (timeOnSppConnectioned - timeOnA2dpConnectioned));

				if (cmdService != null) {

					Log.i(tag, " start to hand shake result  >>>>  ");

					HandshakeResult handshakeResult = cmdService
							.handshakeWithDEV();

					Log.i(tag, " hand shake result  >>>>  "
							+ handshakeResult.isSuccess());

					// The order matters: the handshake result is stored before onConnectedDock,
					// syncAll, saveLastConnectAddress and checkFWUpgrade, because the address save
					// and the firmware check both read it from the application.
					if (handshakeResult.isSuccess()) {
						isCloseAppWhenDisconet = false;
						application.setCmdService(socketService.getCmdService());
						
						str = application.getString(R.string.connected_with_docking, getDeviceName());
						notifcationThread.message = str;
						
						application.setHandshakeResult(handshakeResult);

						onConnectedDock();

						DockHelper.getInstance(application).syncAll();
						saveLastConnectAddress(gtBluetoothDevice.getDevice().getAddress());

						checkFWUpgrade();
					} else {
						// A failed handshake drops only the SPP socket; the A2DP link and
						// gtBluetoothDevice stay, and listeners get CONNECT_FAIL.
						gtBluetoothDevice.disconnectSpp();
						application.cancelNotification(false);
						dockStatus = DOCK_STATUS_DISCONNECT;
						Intent it = new Intent(
								"BROADCAST_BLUETOOTH_CONNECT_FAIL");
						application.sendBroadcast(it);
					}
				}

			}
		} catch (Exception e) {
			// Any exception on this path, including an interrupted sleep, goes through
			// closeBluetooth, which also turns the adapter off when the app turned it on.
			e.printStackTrace();
			closeBluetooth();
			application.cancelNotification(false);
			Intent it = new Intent(
					"BROADCAST_BLUETOOTH_CONNECT_FAIL");
			application.sendBroadcast(it);
		} finally {
			isStartingSocketService = false;
			notifcationThread.message = null;
		}

	}

	/**
	 * Marks the dock connected, tells listeners and records in Fidelio_Preferences that a dock has
	 * been connected; heartbeats start only after that.
	 */
	private void onConnectedDock() {

		String str = application.getString(R.string.connected_with_docking,
				getDeviceName());
		application.showNotifcation(str, false);
		dockStatus = DOCK_STATUS_CONNECTED;
		Intent it = new Intent("BROADCAST_BLUETOOTH_CONNECTED");
		application.sendBroadcast(it);

		// 第一次连接到connect之后，将NeverConnectedDock改为false
		SharedPreferences preference = new SharedPreferences(
				application, "Fidelio_Preferences");
		SharedPreferences.Editor editor = preference.edit();
		editor.putBoolean("NeverConnectedDock", false);
		editor.commit();

		application.startHeartbeat();
	}

	/**
	 * Tears down the socket service, clears the application's CmdService and drops every profile
	 * of the current device; heartbeats are stopped even when no socket service exists.
	 */
	private void stopSocketService() {
		Log.i("COM", "stopSocketService");

		if (socketService != null) {
			socketService.destroy();
			application.setCmdService(null);
			try {
				if (gtBluetoothDevice != null) {
					gtBluetoothDevice.disconnectAllProfile();
					gtBluetoothDevice = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		application.stopHeartbeat();
	}

	/**
	 * Compares the stored auto-connect setting with AUTO; with no stored value,
	 * getAutoConnectBluetooth returns AUTO.
	 */
	private boolean isAutoConnection() {
		Constant.AUTO_CONNECT_BLUETOOTH auto_CONNECT_BLUETOOTH = this
				.getAutoConnectBluetooth();
		return Constant.AUTO_CONNECT_BLUETOOTH.AUTO.equals(auto_CONNECT_BLUETOOTH);
	}

	/**
	 * Called when the phone is docked. If an undock check is still pending (less than 2500 ms
	 * since onUndock), clearing onUnDockTime cancels it and nothing else happens. Otherwise it
	 * marks the dock origin and resets the open retries. If another non-dock A2DP device is
	 * connected, it asks the user through ConnectConfimActivity; if not, it calls openBluetooth
	 * with the stored choice checked.
	 */
	public void onDock() {

		Log.i(tag, " onBluetoothON onDock >>> " );

		if (onUnDockTime != null) {

			onUnDockTime = null;
		} else {
			onUnDockTime = null;

			isFromOnDock = true;
			if (!application.isUIOpened()) {
				isCloseAppWhenDisconet = true;
				isCloseAppWhenUnDock = true;
			}

			openBluetoothRetryTimes = initOpenBluetoothRetryTimes;

			Log.i(tag, " hasConnectedToOtherNotPhilipsDevice start >>> ");

			boolean hasConnectedToOtherNotPhilipsDevice = false;

			// The other-device check needs an enabled adapter; when Bluetooth is off, the flag
			// stays false and openBluetooth runs.
			if (bluetoothAdapter.isEnabled()) {
				Set<BluetoothDevice> devices = GTBluetoothUtil
						.getConnectedA2dpDevice(application);
				if (devices != null && devices.size() > 0) {
					Iterator<BluetoothDevice> iterator = devices.iterator();
					while (iterator.hasNext()) {
						BluetoothDevice btDevice = iterator.next();
						if (!isPhilipsDevice(btDevice)) {
							hasConnectedToOtherNotPhilipsDevice = true;
							break;
						}
					}
				}

			}

			Log.i(tag, " hasConnectedToOtherNotPhilipsDevice end >>> ");

			Log.i(tag, " onBluetoothON hasConnectedToOtherNotPhilipsDevice >>> "+ hasConnectedToOtherNotPhilipsDevice);

			if (hasConnectedToOtherNotPhilipsDevice) {
				Intent intent = new Intent("android.intent.action.MAIN");

				intent.addCategory("android.intent.category.LAUNCHER");
				intent.setClass(application, ConnectConfimActivity.class);

				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				application.startActivity(intent);

			} else {

				openBluetooth(true);
			}

		}
	}

	// when undock, set the bool
	public void onUndock() {

		// Waits 2500 ms on a new Handler for the calling thread's looper before reacting, so a
		// quick re-dock in onDock can cancel it. If it was not cancelled, it clears the dock
		// origin, and if no music is playing it may close the UI and then closes Bluetooth; with
		// music active, the link stays.
		onUnDockTime = System.currentTimeMillis();
		
		
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {

				if (onUnDockTime != null) {
					isFromOnDock = false;

					Log.i(tag, " onBluetoothON onUndock >>>  dockStatus  >>>>  "
							+ dockStatus);

					AudioManager audioManager = (AudioManager) application
							.getSystemService(Context.AUDIO_SERVICE);

					if (!audioManager.isMusicActive()) {

						if (isCloseAppWhenUnDock) {
							application.closeAppUi(null);
						}

						closeBluetooth();
					}
				}

				onUnDockTime = null;
			}
		}, 2500);

	}

	/**
	 * Called once the adapter is on. It stops the open wait thread so it does not retry, clears
	 * the progress text and resets open retries. After a dock event, a thread sleeps
	 * onDockDelyTime (at least 1000 ms), then posts MSG_FIND_DOCK_TO_CONNECT unless an A2DP
	 * connect is already being handled; otherwise the search runs at once on the calling thread.
	 */
	public void onBluetoothON() {

		if (waitingBlueOpenThread != null) {

			waitingBlueOpenThread.interrupt();

			waitingBlueOpenThread = null;

		}

		notifcationThread.message = null;

		openBluetoothRetryTimes = initOpenBluetoothRetryTimes;

		Log.i(tag, " onBluetoothON isAutoConnection >>> " + isAutoConnection());

		if (isFromOnDock) {
			
			// ---------------------------- 开启一个线程

			try {
				Thread thread = new Thread(new Runnable() {

					@Override
					public void run() {
						
						long time = onDockDelyTime();
						
						if (time > 0) {
							try {
								Thread.sleep(time);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}

							if (!handlingA2dpConnected) {

								handler.sendEmptyMessage(MSG_FIND_DOCK_TO_CONNECT);
							}
						}

					}
				});

				thread.start();

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {

			findDeviceToConnect();
		}
	}

	// 关闭后 ，要将标记位置标记回
	public void onBluetoothOFF() {

		Log.i(tag, " onBluetoothOFF  >>> ");

		// Clearing isWaitingBlueClose stops the close wait thread from retrying; close retries are
		// reset, and the full disconnect with broadcast runs.
		isWaitingBlueClose = false;
		closeBluetoothRetryTimes = initCloseBluetoothRetryTimes;
		disconnect(true);
	}

	/**
	 * Disconnects without a broadcast, then turns the adapter off only when the saved state shows
	 * the app had turned it on; that flag is cleared first, so a later call leaves the adapter
	 * alone.
	 */
	public void closeBluetooth() {

		notifcationThread.message = null;

		disconnect(false);

		boolean isBluetoothChangeByApp = application.getBluetoothState();

		Log.i(tag, " closeBluetooth  >>>  isBluetoothChangeByApp >>> "
				+ isBluetoothChangeByApp);

		if (isBluetoothChangeByApp) {
			application.saveBluetoothState(false);

			if (bluetoothAdapter.isEnabled()) {
				
				// The "restoring Bluetooth status" notification is shown and then cancelled in the
				// same posted runnable.
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						BluetoothService.this.application
						.showNotifcation(R.string.restoring_bluetooth_status, false);
						
						
						BluetoothService.this.application
						.cancelNotification(false);
						
					}
				});
				

				bluetoothAdapter.disable();
				isWaitingBlueClose = true;

				// After 5 s, if onBluetoothOFF has not run: while discovery is active it treats
				// the adapter as off, otherwise it posts MSG_CLOSE_BLUETOOTH up to 2 times, then
				// calls onBluetoothOFF itself.
				Thread thread2 = new Thread(new Runnable() {

					@Override
					public void run() {

						try {
							Thread.sleep(5000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

						if (isWaitingBlueClose) {

							Log.i(tag,
									" openBluetooth() >>>>  isBluetoothEnableWhenStart in wait thread >>>  "
											+ bluetoothAdapter.isEnabled());

							if (bluetoothAdapter.isDiscovering()) {
								onBluetoothOFF();
							} else {
								if (closeBluetoothRetryTimes > 0) {
									closeBluetoothRetryTimes--;
									
									handler.sendEmptyMessage(MSG_CLOSE_BLUETOOTH);

								} else {
									onBluetoothOFF();

								}
							}

							isWaitingBlueClose = false;
						}
					}
				});

				thread2.start();
			}
		}
	}

	/**
	 * Resets all connection state: progress text, deviceList, CmdService, heartbeat, notification
	 * and dockStatus; only onBluetoothOFF passes true for the DISCONNECTED broadcast. The
	 * wrapper's profiles are dropped and gtBluetoothDevice becomes null, so the next search starts
	 * from scratch.
	 */
	public void disconnect(boolean sendBroadcast) {

		notifcationThread.message = null;

		deviceList.clear();
		application.setCmdService(null);
		application.stopHeartbeat();
		application.cancelNotification(false);
		dockStatus = DOCK_STATUS_DISCONNECT;
		if (sendBroadcast) {
			Intent intent = new Intent(
					"BROADCAST_BLUETOOTH_DISCONNECTED");
			application.sendBroadcast(intent);
		}

		try {
			if (gtBluetoothDevice != null) {
				gtBluetoothDevice.disconnectAllProfile();
				gtBluetoothDevice = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// When the UI should not be closed but is open, a "running" notification replaces the
		// cancelled one.
		if (isCloseAppWhenDisconet) {
			application.closeAppUi(null);
		} else {
			if (application.isUIOpened()) {
				String appName = application.getString(com.gt.bluetooth.R.string.app_name);

				String str = application.getString(
						R.string.app_isrunning, appName);
				application.showNotifcation(str, true);
			}

		}

		isCloseAppWhenDisconet = false;

	}

	/**
	 * Handles an established A2DP link, either from connectA2dp directly or through
	 * MSG_ON_A2DP_CONNECTED. It stops both waiting threads, rebinds gtBluetoothDevice to the
	 * reported device if needed, and starts the delayed launch and socket-service thread.
	 * handlingA2dpConnected is true for the whole call and false again on both exits.
	 */
	public void onA2dpConnectioned(BluetoothDevice device) {

		handlingA2dpConnected = true;

		if (waittingForA2dpConnectThread != null) {
			waittingForA2dpConnectThread.interrupt();
			waittingForA2dpConnectThread = null;
		}
		
		if (connectSppThread != null) {
			connectSppThread.interrupt();
			connectSppThread = null;
		}

		Log.i(tag, "  onA2dpConnectioned >>>>   application.getCmdService()  >>>>  " + application.getCmdService());

		// An existing CmdService means SPP and the handshake are already done, so a repeated A2DP
		// report only clears the flag.
		if (application.getCmdService() != null) {
			
			// 已经连接上， 清掉标记
			handlingA2dpConnected = false;
			return;
		}
		
		timeOnA2dpConnectioned = System.currentTimeMillis();
		
		Log.toFiletoFile(tag,
				"connect.log", " connect a2dp use time >>> " + (timeOnA2dpConnectioned - timeOnOpenBluetooth));

		Intent it = new Intent(
				"BROADCAST_BLUETOOTH_A2DP_CONNECTED");
		application.sendBroadcast(it);

		deviceList.clear();

		if (gtBluetoothDevice != null) {

			Log.i(tag, "  onA2dpConnectioned >>>> (!device.equals(this.gtBluetoothDevice.getDevice())) >>>> " + (!device.equals(gtBluetoothDevice.getDevice())));

			// Rebinding keeps later SPP and socket steps on the device that actually connected,
			// even when another device was being tried.
			if (!device.equals(gtBluetoothDevice.getDevice())) {
				gtBluetoothDevice = new GTBluetoothDevice(application, device);
			}
		} else {
			gtBluetoothDevice = new GTBluetoothDevice(application, device);
		}

		Log.i(tag,
				"  onA2dpConnectioned >>>> isStartingSocketService >>>> "
						+ isStartingSocketService);

		// Only one socket-start thread runs at a time, even when two connect paths arrive here
		// together. The flag is reset in startSocketService's finally block. The 3000 ms pause and
		// the launch prompt come before the SPP handshake.
		if (claimSocketServiceStart()) {

			// ---------------------------- 开启一个线程

			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {

					try {
						Thread.sleep(3000);

						lauchApp();

					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					startSocketService();

				}
			});

			thread.start();
		}
		
		handlingA2dpConnected = false;
		
	}

	/**
	 * Synchronized test-and-set: the first caller gets true and sets isStartingSocketService;
	 * later callers get false until startSocketService's finally clears it.
	 */
	private synchronized boolean claimSocketServiceStart() {
		if (isStartingSocketService) {
			return false;
		}
		isStartingSocketService = true;
		return true;
	}

	/**
	 * Runs on the socket-start thread before the handshake. The first time ever, it opens
	 * ClockActivity and records the first launch. Later, with the adapter on: ask-every-time shows
	 * LauchConfimActivity unless the UI is already open; otherwise SplashActivity opens only if
	 * launch-after-connect is set.
	 */
	private void lauchApp() {

		LauchConfimInfo info = application.getLauchConfimInfo();
		Log.i(tag, "  info  >>>  " + info);

		if (info.isHasFirstLaunch()) {

			if (bluetoothAdapter.isEnabled()) {

				if (info.isAskEveryTime()) {
					if (!application.isUIOpened()) {

						Intent intent = new Intent("android.intent.action.MAIN");

						intent.addCategory("android.intent.category.LAUNCHER");
						intent.setClass(application, LauchConfimActivity.class);

						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						application.startActivity(intent);

					}

				} else {

					if (info.isLauchAfterConnected()) {
						Intent intent = new Intent("android.intent.action.MAIN");

						intent.addCategory("android.intent.category.LAUNCHER");
						intent.setClass(application, SplashActivity.class);

						intent
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
						application.startActivity(intent);
					}
				}
			}

		} else {

			Intent intent = new Intent("android.intent.action.MAIN");

			intent.addCategory("android.intent.category.LAUNCHER");
			intent.setClass(application, ClockActivity.class);

			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			application.startActivity(intent);

			info.setHasFirstLaunch(true);
			application.saveLauchConfimInfo(info);
		}
	}

	/**
	 * Reacts to a lost A2DP link only while the application reports a connection in progress: it
	 * closes Bluetooth, stops the socket service and broadcasts DISCONNECTED. It always stops the
	 * A2DP wait thread and clears the progress text.
	 */
	public void onA2dpDisconnection(BluetoothDevice device) {

		Log.i(tag, "  onA2dpDisconnection >>>>  "
				+ application.isConnecting());

		if (waittingForA2dpConnectThread != null) {
			waittingForA2dpConnectThread.interrupt();
			waittingForA2dpConnectThread = null;
		}

		notifcationThread.message = null;

		if (application.isConnecting()) {

			closeBluetooth();

			stopSocketService();
			dockStatus = DOCK_STATUS_DISCONNECT;
			
			Intent intent = new Intent(
					"BROADCAST_BLUETOOTH_DISCONNECTED");
			application.sendBroadcast(intent);
		}
	}

	/**
	 * Handles a failed A2DP attempt, called through MSG_ON_A2DP_CONNECTED_FAIL, by onBondFail, by
	 * the scan receiver, or by itself. While connect retries remain, it schedules
	 * retryA2dpConnect. After that, it reports CONNECT_FAIL and either stops or moves to the next
	 * older saved address; with none left, it falls back to a scan.
	 */
	public void onA2dpFailconnect(BluetoothDevice device) {

		Log.i(tag, "  onA2dpFailconnect >>>>   connectRetryTimes  >>>>   " + connectRetryTimes);

		if (waittingForA2dpConnectThread != null) {
			waittingForA2dpConnectThread.interrupt();
			waittingForA2dpConnectThread = null;
		}

		Boolean deviceExist = null;

		Log.i(tag, "  onA2dpFailconnect >>>>   isScanFinish  >>>>   "
				+ isScanFinish);

		if (isScanFinish) {
			boolean findDevice = findDeviceInList(device);

			Log.i(tag, "  onA2dpFailconnect >>>>   findDevice  >>>>   "
					+ findDevice);

			if (findDevice) {
				deviceExist = true;
			}
		}

		if (connectRetryTimes > 0
				&& (deviceExist == null || deviceExist != null && deviceExist)) {

			// Retry number from the remaining budget: with 3, 2 and 1 left, times is 0, 1 and 2,
			// giving delays of 0, 1000 and 2000 ms from retyrDelay.
			int times = initConnectRetryTimes - connectRetryTimes;

			Log.i(tag, " retry connect times >>>>  " + times);

			connectRetryTimes--;

			retryA2dpConnect(times, device);
		} else {

			application.cancelNotification(false);
			dockStatus = DOCK_STATUS_DISCONNECT;
			Intent it = new Intent(
					"BROADCAST_BLUETOOTH_CONNECT_FAIL");
			application.sendBroadcast(it);

			Log.i(tag,
					"  onA2dpFailconnect >>>>  gtBluetoothDevice >>>>  "
							+ gtBluetoothDevice + "   device >>>>>   "
							+ device.getName() + "  tryingCacheIndex>>>  "
							+ tryingCacheIndex);

			// A device that the finished scan did see ends the sequence here and resets
			// tryingCacheIndex, so no older saved address is tried.
			if (deviceExist != null && deviceExist) {

				Log.i(tag, "  onA2dpFailconnect >>>>  deviceExist >>>>  "
						+ deviceExist);
				tryingCacheIndex = -1;
			} else {

				if (gtBluetoothDevice != null) {

					if (device.equals(gtBluetoothDevice.getDevice())) {

						gtBluetoothDevice.disconnectAllProfile();
						gtBluetoothDevice = null;

						// Example with three saved addresses: index 2 fails, so index 1 is tried
						// with fresh retries; then index 0; then getCacheDevice(-1) returns null
						// and scanBluetoothDevice runs.
						if (tryingCacheIndex >= 0) {
							tryingCacheIndex--;

							BluetoothDevice philipsDevice = getCacheDevice(tryingCacheIndex);

							Log.i(tag, "  onA2dpFailconnect >>>>  philipsDevice >>>>   "
											+ philipsDevice);

							if (philipsDevice != null) {
								gtBluetoothDevice = new GTBluetoothDevice(
										application, philipsDevice);

								initRetryTimes();

								// After a finished scan, a saved dock missing from the scan list
								// is failed at once by a recursive call instead of being
								// connected.
								if (isScanFinish) {
									boolean findDevice = findDeviceInList(philipsDevice);
									if (!findDevice) {
										onA2dpFailconnect(philipsDevice);
										return;
									}
								}

								connectA2dp();
							} else {
								scanBluetoothDevice();
							}
						} else {
							// no try, so no message
							notifcationThread.message = null;
						}
					} else {
						notifcationThread.message = null;
					}
				} else {
					// 里面应经没有值了
					notifcationThread.message = null;
				}

			}
		}
	}

	/**
	 * Sleeps retyrDelay[times] on a worker thread, recreates the wrapper if a failure path dropped
	 * it, then does the reconnect on the handler thread. On needUnPair phones a paired dock is
	 * only unpaired here; otherwise connectA2dp runs. An A2DP link that came up during the delay
	 * makes it do nothing.
	 */
	private void retryA2dpConnect(final int times,
			final BluetoothDevice device) {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {

				if (retyrDelay[times] > 0) {

					try {

						Log.i(tag, " retry connect sleep >>>>  "
								+ retyrDelay[times]);

						Thread.sleep(retyrDelay[times]);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				if (gtBluetoothDevice == null) {
					gtBluetoothDevice = new GTBluetoothDevice(application,
							device);
				}

				handler.post(new Runnable() {

					@Override
					public void run() {
						if (!gtBluetoothDevice.isA2dpConnected()) {
							
							if (needUnPair()) {

								if (gtBluetoothDevice.isPaired()) {

									// do unpair then connect

									Log.i(tag, "findDeviceToConnect 3333 >>>  do unpair >>>>  ");
									gtBluetoothDevice.unPaire();
								} else {
									connectA2dp();
								}

							} else {
								connectA2dp();
							}
							
						}
					}
				});

			}

		});

		thread.start();
	}

	/**
	 * When the phone is docked and not ringing, music starting without an A2DP-connected dock, or
	 * with no dock bound at all, asks the user through ConfimActivity.
	 */
	public void onMusicPlay() {

		Log.i(tag, "  onMusicPlay >>>>   application.isDocking()  >>>  "+ application.isDocking()
				+ "   application.isRinging()>>>  "+ application.isRinging());

		if (application.isDocking() && !application.isRinging()) { // have dock
																	// docking
			
			boolean needConfirm = false;
			if (gtBluetoothDevice != null && !gtBluetoothDevice.isA2dpConnected()) {
				needConfirm = true;
			} else if (gtBluetoothDevice == null) {
				needConfirm = true;
			}
			
			if (needConfirm) {
				Intent intent = new Intent(application, ConfimActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
	
				application.startActivity(intent);
			}
		}
	}

	public void onMusicStop() {
		//do nothing here
	}

	/**
	 * Handles a finished pairing of the current device: it stops the pair thread, then either
	 * connects A2DP or broadcasts CONNECTING and waits up to about 8 s for the link to come up by
	 * itself. Bonds of other devices are ignored.
	 */
	public void onBond(BluetoothDevice device) {

		if (waittingForPairThread != null) {
			waittingForPairThread.interrupt();
			waittingForPairThread = null;
		}

		Log.i(tag, "  onBond -- device  >>>  " + device);

		if (gtBluetoothDevice != null && gtBluetoothDevice.getDevice() != null) {
			if (gtBluetoothDevice.getDevice().equals(device)) {

				Log.i(tag, "  onBond -- notNeedConnectAfterPaired  >>>  " + notNeedConnectAfterPaired());
				
				if (!notNeedConnectAfterPaired()) {
					connectA2dp();
				} else {
					
					Intent intent = new Intent("BROADCAST_BLUETOOTH_CONNECTING");
					application.sendBroadcast(intent);
					waittingForA2dpConnectThread = new WaittingForA2dpConnectThread(true);
					waittingForA2dpConnectThread.start();
					
				}
			}
		}
	}

	/**
	 * Retries pairing by posting MSG_CONNECT_A2DP after 0, 1000 and then 2000 ms. Once the three
	 * tries are used up, it zeroes connectRetryTimes so onA2dpFailconnect skips its own retries
	 * and goes straight to the fail and next-address path, then broadcasts PAIRFAIL.
	 */
	public void onBondFail(BluetoothDevice device) {

		Log.i(tag, "  onBondFail -- device  >>>  " + device);

		if (waittingForPairThread != null) {
			waittingForPairThread.interrupt();
			waittingForPairThread = null;
		}

		Log.i(tag, "  onBondFail -- pairRetryTimes  >>>  " + pairRetryTimes);

		if (pairRetryTimes > 0) {
			int times = initPairRetryTimes - pairRetryTimes;
			pairRetryTimes--;
			
			handler.sendEmptyMessageDelayed(MSG_CONNECT_A2DP, retyrDelay[times]);

		} else {
			connectRetryTimes = 0;
			onA2dpFailconnect(device);

			Intent intent = new Intent(
					"BROADCAST_BLUETOOTH_PAIRFAIL");
			application.sendBroadcast(intent);
			
			notifcationThread.message = null;
		}
	}

	/**
	 * After an unpair, waits 1 s before MSG_CONNECT_A2DP; connectA2dp then sees the device as
	 * unpaired and starts pairing.
	 */
	public void onUnBond(BluetoothDevice device) {

		Log.i(tag, "  onUnBond -- device  >>>  " + device);

		if (waittingUnpairThread != null) {
			waittingUnpairThread.interrupt();
			waittingUnpairThread = null;
		}
		
		handler.sendEmptyMessageDelayed(MSG_CONNECT_A2DP, 1000);
	}

	/**
	 * Substring match of the dock-name constant anywhere in the device name; a null device or a
	 * null name gives false.
	 */
	public boolean isPhilipsDevice(BluetoothDevice device) {
		boolean isPhilips = false;
		if (device != null) {

			String deviceName = device.getName();

			Log.i(tag, "  isPhilipsDevice -- deviceName  >>>  " + deviceName);

			if (deviceName != null
					&& deviceName.indexOf(PHILIPS_DEVICE_NAME) >= 0) {
				isPhilips = true;
			} else {
				isPhilips = false;
			}
		}
		return isPhilips;
	}

	/**
	 * Saves the auto-connect setting as its toString value; a null argument writes nothing.
	 */
	public void saveAutoConnectBluetooth(
			Constant.AUTO_CONNECT_BLUETOOTH auto_CONNECT_BLUETOOTH) {
		SharedPreferences settings = new SharedPreferences(
				application, "PREFS_BLUETOOTH");
		SharedPreferences.Editor editor = settings.edit();

		// Write values to the preference
		if (auto_CONNECT_BLUETOOTH != null
				&& !"".equals(auto_CONNECT_BLUETOOTH)) {
			editor.putString("KEY_AUTO_CONNECT_BLUETOOTH",
					auto_CONNECT_BLUETOOTH.toString());
			editor.commit();
		}
	}

	/**
	 * Reads the stored setting back, defaulting to AUTO when none was saved, and maps the string
	 * with getByString.
	 */
	public Constant.AUTO_CONNECT_BLUETOOTH getAutoConnectBluetooth() {

		SharedPreferences settings = new SharedPreferences(
				application, "PREFS_BLUETOOTH");

		String theme = settings.getString("KEY_AUTO_CONNECT_BLUETOOTH",
				Constant.AUTO_CONNECT_BLUETOOTH.AUTO.toString());

		return Constant.AUTO_CONNECT_BLUETOOTH.getByString(theme);
	}

	/**
	 * Returns "" rather than null when no device or name is known; callers compare with "" to
	 * choose generic progress texts.
	 */
	private String getDeviceName() {
		String devName = null;
		if (gtBluetoothDevice != null) {
			BluetoothDevice device = gtBluetoothDevice.getDevice();
			if (device != null) {
				devName = device.getName();
			}
		}

		if (devName == null) {
			devName = "";
		}

		return devName;
	}

	public void disconnectSpp() {
		if (gtBluetoothDevice != null) {
			gtBluetoothDevice.disconnectSpp();
		}
	}

	/**
	 * Wraps the current device's socket streams in an activated IOHandler; it returns null when no
	 * device or socket exists or opening the streams throws.
	 */
	public IOHandler getBluetoothIOHandler(String id) {
		IOHandler ioHandler = null;
		if (gtBluetoothDevice != null) {
			BluetoothSocket socket = gtBluetoothDevice.getSocket();
			if (socket != null) {
				try {
					ioHandler = new IOHandler(socket.getInputStream(),
							socket.getOutputStream());
					ioHandler.activateIO();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return ioHandler;
	}

	public void activityIoHandler() {
		if (ioHandler != null) {
			ioHandler.activateIO();
		}
	}

	public void deactivateIoHandler() {
		if (ioHandler != null) {
			ioHandler.deactivateIO();
		}
	}
	
	
	/**
	 * Started by openBluetooth after enable. After 5 s, unless onBluetoothON interrupted it, it
	 * calls onBluetoothON if the adapter is on; otherwise it posts MSG_OPEN_BLUETOOTH while open
	 * retries remain, and openBluetooth(false) then enables without asking again.
	 */
	private class WaitingBlueOpenThread extends Thread {

		private boolean isWaitingBlueOpen = true;

		/**
		 * The flag is cleared before the interrupt so a wait already past its sleep does not act.
		 */
		@Override
		public void interrupt() {
			isWaitingBlueOpen = false;
			super.interrupt();
		}

		@Override
		public void run() {
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			if (isWaitingBlueOpen) {

				Log.i(tag,
						" openBluetooth() >>>>  isBluetoothEnableWhenStart in wait thread >>>  "
								+ bluetoothAdapter.isEnabled());

				if (bluetoothAdapter.isEnabled()) {

					onBluetoothON();
				} else {
					if (openBluetoothRetryTimes > 0) {
						openBluetoothRetryTimes--;
						handler.sendEmptyMessage(MSG_OPEN_BLUETOOTH);
					}
				}

				notifcationThread.message = null;

				isWaitingBlueOpen = false;
			}

		}

	}

	/**
	 * Runs for the life of the service. Every 5 s, if message holds real text, it posts the text
	 * as a notification on the handler thread; other methods set message to show progress and set
	 * it to null to stop.
	 */
	private class NotifcationThread extends Thread {

		private String message;

		private boolean flag = true;

		@Override
		public void run() {

			while (true) {

				try {
					sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// Empty strings and the literal "null" count as no message. flag flips on each
				// post, so the shown text alternates between the message and the message plus a
				// trailing space.
				if (message != null && !"".equals(message)
						&& !"null".equals(message)) {
					flag = !flag;
					handler.post(new Runnable() {

						@Override
						public void run() {
							String msg = message;
							if (flag) {
								msg = msg + " ";
							}
							application.showNotifcation(msg, false);
						}
					});
				}
			}

		}
	}

	/**
	 * Polls each second for the A2DP link: about 31 s after a connect request, or about 8 s after
	 * a bond (afterBond). After a connect request it reports the result through
	 * MSG_ON_A2DP_CONNECTED or MSG_ON_A2DP_CONNECTED_FAIL. After a bond, a missing link triggers
	 * MSG_CONNECT_A2DP instead. An interrupt clears the flag and ends a sleep, so nothing is sent.
	 */
	private class WaittingForA2dpConnectThread extends Thread {

		private boolean waitingForA2dpConnect = true;
		
		private boolean afterBond = false;
		
		public WaittingForA2dpConnectThread() {
		}
		
		public WaittingForA2dpConnectThread(boolean afterBond) {
			this.afterBond = afterBond;
		}

		@Override
		public void interrupt() {
			waitingForA2dpConnect = false;
			super.interrupt();
		}

		@Override
		public void run() {

			waitingForA2dpConnect = true;

			long total = CONNECT_TIMEOUT;
			
			if (afterBond) {
				total = NO_NEED_A2DP_CONNECT_TIMEOUT;
			}
			
			try {
				for (int i = 0; i <= total; i += 1000) {

					Thread.sleep(1000);

					if (waitingForA2dpConnect) {
						if (gtBluetoothDevice != null) {
							if (gtBluetoothDevice.isA2dpConnected()) {
								break;
							}
						}
					}
				}

				Log.i(tag, " after sleep  >>>>  " + waitingForA2dpConnect
						+ "  afterBond >>  " + afterBond);

				if (waitingForA2dpConnect) {
					waitingForA2dpConnect = false;

					if (gtBluetoothDevice != null) {
						
						// After a bond, a link that is up or being handled needs nothing more,
						// because onA2dpConnectioned has run or will run.
						if (afterBond) {
							
							if (handlingA2dpConnected || gtBluetoothDevice.isA2dpConnected()) {
								return;
							} else {
							
							    Message msg = handler
							                            .obtainMessage(MSG_CONNECT_A2DP,
							                                            gtBluetoothDevice.getDevice());
							    handler.sendMessage(msg);
							}
							
						} else {
						
							if (gtBluetoothDevice.isA2dpConnected()) {
								Message msg = handler
										.obtainMessage(MSG_ON_A2DP_CONNECTED,
												gtBluetoothDevice.getDevice());
								handler.sendMessage(msg);
	
							} else {
								Message msg = handler.obtainMessage(
										MSG_ON_A2DP_CONNECTED_FAIL,
										gtBluetoothDevice.getDevice());
								handler.sendMessage(msg);
							}
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	};

	/**
	 * Polls each second for up to about 31 s until the current device is paired, then posts
	 * MSG_ON_PAIR_SUCCESS, or MSG_ON_PAIR_FAIL while a device is still bound. interrupt makes the
	 * sleep throw InterruptedException, which ends run before any message is sent.
	 */
	private class WaittingForPairThread extends Thread {

		private boolean waitingForPaire = true;

		@Override
		public void interrupt() {
			super.interrupt();
		}

		@Override
		public void run() {

			try {
				waitingForPaire = true;
				long total = PAIR_TIMEOUT;
				for (int i = 0; i <= total; i += 1000) {
					Thread.sleep(1000);
					if (waitingForPaire) {
						if (gtBluetoothDevice != null) {
							if (gtBluetoothDevice.isPaired()) {
								break;
							}
						}
					}
				}

				Log.i(tag,
						" connectA2dp pair after sleep >>>  waitingForPaire  >>>  "
								+ waitingForPaire);

				if (gtBluetoothDevice != null) {

					Log.i(tag,
							" connectA2dp pair after sleep >>>  gtBluetoothDevice.isPaired()  >>>  "
									+ gtBluetoothDevice.isPaired());
				}

				if (waitingForPaire) {

					if (gtBluetoothDevice != null && gtBluetoothDevice.isPaired()) {

						Message msg = handler.obtainMessage(MSG_ON_PAIR_SUCCESS);
						msg.obj = gtBluetoothDevice.getDevice();

						handler.sendMessage(msg);

					} else {
						
						if (gtBluetoothDevice != null) {
							
							Message msg = handler.obtainMessage(MSG_ON_PAIR_FAIL);
							msg.obj = gtBluetoothDevice.getDevice();
							handler.sendMessage(msg);
							
						}
						
					}
				}
				waitingForPaire = false;

			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Polls each second for up to about 31 s until the current device is no longer paired, then
	 * calls onUnBond directly from this thread. An interrupt breaks the loop with the flag
	 * cleared, so no callback follows.
	 */
	private class WaittingUnpairThread extends Thread {

		private boolean isWaitingForUnpair = true;

		@Override
		public void interrupt() {
			isWaitingForUnpair = false;
			super.interrupt();
		}

		@Override
		public void run() {

			isWaitingForUnpair = true;

			long total = 30 * 1000;
			for (int i = 0; i <= total; i += 1000) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
					break;
				}

				if (isWaitingForUnpair) {
					if (gtBluetoothDevice != null) {
						if (!gtBluetoothDevice.isPaired()) {
							break;
						}
					}
				}
			}

			Log.i(tag, " after sleep wait for unpair >>>  isWaitingForUnpair >>>>  "
							+ isWaitingForUnpair);
			
			if (isWaitingForUnpair) {
				isWaitingForUnpair = false;
				if (gtBluetoothDevice != null && !gtBluetoothDevice.isPaired()) {
					onUnBond(gtBluetoothDevice.getDevice());
				}
			}

		}
	}

	/**
	 * Runs after a successful handshake. When auto-update is on and the phone is docked, it
	 * compares the dock's firmware version from the handshake with the available one and posts a
	 * notification that opens FwUpdateActivity with EXTR_CHECK_WHEN_RESUME set. Exceptions are
	 * caught and skip the notification.
	 */
	private void checkFWUpgrade() {
		if (application.getAutoUpdateStatus()) {
			if (application.isDocking()) {
				try {
					FwUpdateStatus fwUpdateStatus = application
							.checkDevNeedUpdate();
					HandshakeResult handshakeResult = application
							.getHandshakeResult();
					if (handshakeResult != null && fwUpdateStatus.isNewVersion(handshakeResult.getRetDevFWVersion().getFwVersion())) {
						NotificationManager nm = (NotificationManager) application
								.getSystemService(Context.NOTIFICATION_SERVICE);
						Notification notification = new Notification(
								com.gt.bluetooth.R.drawable.icon,
								application.getString(R.string.update_config_title),
								System.currentTimeMillis());
						notification.flags = Notification.FLAG_AUTO_CANCEL;
						Intent i = new Intent(application,
								FwUpdateActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);
						i.putExtra("EXTR_CHECK_WHEN_RESUME",
								true);
						PendingIntent contentIntent = PendingIntent
								.getActivity(
										application,
										com.gt.bluetooth.R.string.app_name,
										i,
										PendingIntent.FLAG_UPDATE_CURRENT);
						notification
								.setLatestEventInfo(
										application,
										application
												.getString(com.gt.bluetooth.R.string.app_name),
										application
												.getString(R.string.update_config_title),
										contentIntent);
						nm.notify(R.string.ask_every_time, notification);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * Lets other classes set the progress text that NotifcationThread repeats every 5 s; null
	 * stops it.
	 */
	public void setNotifcationThreadMessage(String str) {
		notifcationThread.message = str;
	}
	
	
	private void startBackgroundScan() {
		
		IntentFilter intent = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);

		application.registerReceiver(_discoveryReceiver, intent);

		IntentFilter intent2 = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		application.registerReceiver(_foundReceiver, intent2);
		
		deviceList.clear();

		isScanFinish = false;
		
		bluetoothAdapter.startDiscovery();
	}
	
	/**
	 * Set false when a background scan starts and true when discovery finishes; onA2dpFailconnect
	 * consults the scan list only when it is true.
	 */
	private boolean isScanFinish = false;
	
	/**
	 * Adds each device reported by discovery to deviceList, including repeats of the same device.
	 */
	private BroadcastReceiver _foundReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			BluetoothDevice device = intent
					.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

			Log.i(tag, " background scran found a devcie >>  device >>> "+ device);
			Log.i(tag, " background scran found a devcie >>  deviceList >>> "
							+ deviceList);

			deviceList.add(device);

		}
	};
	
	/**
	 * listen to device discovery finish, then remove receivers
	 */
	private BroadcastReceiver _discoveryReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			
			isScanFinish = true;

			Log.i(tag, " background scran finish >>  deviceList >>> "+ deviceList);
			Log.i(tag, " background scran finish >>  gtBluetoothDevice >>> "+ gtBluetoothDevice);

			if (gtBluetoothDevice != null) {
				Log.i(tag, " background scran finish >>  gtBluetoothDevice.getDevice() >>> "+ gtBluetoothDevice.getDevice());
				Log.i(tag, " background scran finish >>  (!findDeviceInList(gtBluetoothDevice.getDevice())) >>> "+ (!findDeviceInList(gtBluetoothDevice.getDevice())));
			}

			// When discovery ends without finding the bound device, that device is failed through
			// onA2dpFailconnect; both receivers are then unregistered, and errors from
			// unregistering are caught.
			if (gtBluetoothDevice != null
					&& gtBluetoothDevice.getDevice() != null
					&& !findDeviceInList(gtBluetoothDevice.getDevice())) {

				onA2dpFailconnect(gtBluetoothDevice.getDevice());
			}

			try {
				application.unregisterReceiver(_foundReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				application.unregisterReceiver(_discoveryReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	
	/**
	 * Linear search with equals; an empty deviceList gives false.
	 */
	private boolean findDeviceInList(BluetoothDevice fDevice) {
		boolean exist = false;
		Iterator<BluetoothDevice> iterator = deviceList.iterator();
		while (iterator.hasNext()) {
			BluetoothDevice device = iterator.next();
			
			if (device.equals(fDevice)) {
				
				exist = true;
				break;
			}
			
		}
		
		return exist;
	}
	
}

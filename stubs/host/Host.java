package host;

import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.gt.bluetooth.BluetoothAdapterUtil;
import com.gt.fidelio.ApiConstant;
import com.gt.fidelio.service.BluetoothService;

/**
 * Stand-in for what runs outside the app under Robolectric: the phone's settings and Bluetooth
 * stack (adapter, discovery, bonding, A2DP) with the stand-in dock in range, the services the
 * app starts, and the app's server addresses pointed at this machine (a replacement server, or a
 * port where nothing listens), so that no run reaches the real hosts. run() lets the phone work for a while: it runs the main looper, the started
 * services and the Bluetooth events that the app's own calls cause.
 */
public class Host {
	/** A port on this machine where nothing listens. */
	public static final String NOWHERE = "http://127.0.0.1:9";
	public static final String DOCK_ADDRESS = "00:1D:DF:00:00:01";

	public static Dock dock;
	public static BluetoothDevice dockDevice;
	/** Whether the dock is switched on and in range. */
	public static boolean dockPresent;
	public static BluetoothA2dp a2dp;
	/** The replacement weather server, one for the whole run. */
	public static WeatherServer weather;
	/** The replacement firmware server, one for the whole run. */
	public static FirmwareServer firmware;
	/** The replacement radio directory, one for the whole run. */
	public static RadioServer radio;

	private static int adapterState;
	private static int bondState;

	public static void setUp() {
		endEarlierRuns();
		Application app = RuntimeEnvironment.getApplication();
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
		// a fresh process: the app's background tasks do not queue behind an earlier run's; as on a
		// phone for a target up to 12, they run on a pool, not one after another
		ShadowPausedAsyncTask.overrideExecutor(Executors.newCachedThreadPool());
		// the phone's media player plays any sound it is given, for a minute
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		try {
			if (weather == null) {
				weather = new WeatherServer();
				firmware = new FirmwareServer();
				radio = new RadioServer();
				try {
					new DockServer(Integer.parseInt(app.getString(com.philips.dockstudio.R.string.net_socket_port)));
				} catch (IOException e) {
					System.err.println("The TCP dock is not listening: " + e);
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		ApiConstant.WEATHER_DATA = weather.url("/weather-data.asp");
		ApiConstant.QUERY_LOCATION = weather.url("/city-find.asp");
		radio.reset();
		ApiConstant.OUTLINE_LIST = radio.url("/Browse.ashx");
		ApiConstant.OUTLINE_LIST_BY_QUERY = radio.url("/Search.ashx");
		ApiConstant.OUTLINE_LIST_BY_LOCATION = radio.url("/Browse.ashx");
		ApiConstant.RADIO_LOGIN = radio.url("/Account.ashx");
		ApiConstant.COUNTRY_LIST = radio.url("/Describe.ashx");
		ApiConstant.REPORT_LIST = radio.url("/Report.ashx");
		ApiConstant.PRESET_LIST = radio.url("/Preset.ashx");
		ApiConstant.VERSION_CHECKING = firmware.url("/get?id=%%id%%/37&doctype=fuz");
		ApiConstant.VERSION_CHECKING_851 = firmware.url("/get?id=%%id%%/10&doctype=fuz");

		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(false);
		adapterState = adapter.getState();
		ReflectionHelpers.setStaticField(BluetoothAdapterUtil.class, "bluetoothA2dp", null);
		a2dp = ReflectionHelpers.callConstructor(BluetoothA2dp.class, ClassParameter.from(Context.class, app),
				ClassParameter.from(BluetoothAdapter.class, adapter));
		shadowOf(adapter).setProfileProxy(BluetoothProfile.A2DP, a2dp);
		dockDevice = adapter.getRemoteDevice(DOCK_ADDRESS);
		shadowOf(dockDevice).setName(BluetoothService.PHILIPS_DEVICE_NAME + " 1");
		bondState = dockDevice.getBondState();
		dockPresent = true;
		if (dock != null) {
			dock.detach();
		}
		dock = new Dock().supports(0, 1, 2, 5, 6, 7, 8, 9, 10, 11, 12, 13, 17, 18, 20, 21, 22, 23, 24, 25, 26, 27, 28);
		dock.set(0, 10).set(1, 0).set(2, 0).set(5, 0).set(6, 1).set(7, 50).set(18, 0, 0x06, 0xD6).set(21, 1).set(25, 1)
				.set(22, 10, 0, 4, 0, 0, 7, 0).set(23, 10, 0, 4, 0, 0, 7, 0);
		dock.range(0, 0, 30, 1).range(7, 0, 100, 1).range(18, 1750, 2160, 2).range(21, 0, 5, 1);
		for (int band = 9; band <= 13; band++) {
			dock.set(band, 0, 50).range(band, 0, 100, 1);
		}
	}

	/**
	 * Each run starts as a fresh process: the threads that the app of an earlier run in this JVM
	 * left running (waits, retries, pollers) are ended, as they would be with its process. A thread
	 * that is initialising a class or serving a replacement server is left alone.
	 */
	@SuppressWarnings("removal")
	private static void endEarlierRuns() {
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			boolean app = false;
			boolean spare = thread.getKey() == Thread.currentThread();
			for (StackTraceElement frame : thread.getValue()) {
				String cls = frame.getClassName();
				app |= cls.startsWith("com.gt.") || cls.startsWith("com.philips.");
				spare |= "<clinit>".equals(frame.getMethodName()) || cls.startsWith("com.sun.net.httpserver") || cls.startsWith("host.");
			}
			if (app && !spare) {
				thread.getKey().stop();
			}
		}
	}

	/** Lets the phone run for up to millis of real time, or until done. */
	public static boolean run(BooleanSupplier done, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			step();
			if (done.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return false;
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	public static void run(long millis) {
		run(() -> false, millis);
	}

	private static void step() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(Looper.getMainLooper()).idle();
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter.getState() != adapterState) {
			if (!adapter.isEnabled() && a2dp.getConnectionState(dockDevice) == BluetoothProfile.STATE_CONNECTED) {
				setA2dp(dockDevice, BluetoothProfile.STATE_DISCONNECTED);
			}
			// The adapter's change goes out as one broadcast from the old state to the new,
			// without the TURNING_ON or TURNING_OFF states that Android broadcasts in between.
			app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
					.putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, adapterState)
					.putExtra(BluetoothAdapter.EXTRA_STATE, adapter.getState()));
			adapterState = adapter.getState();
		}
		// Discovery ends on the next step, with at most one device found, where Android keeps
		// scanning for several seconds.
		if (adapter.isDiscovering()) {
			if (dockPresent) {
				app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, dockDevice)
						.putExtra(BluetoothDevice.EXTRA_NAME, dockDevice.getName()));
			}
			adapter.cancelDiscovery();
			app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		}
		int bond = dockDevice.getBondState();
		if (bond == BluetoothDevice.BOND_BONDING && dockPresent && bondState == BluetoothDevice.BOND_BONDING) {
			shadowOf(dockDevice).setBondState(bond = BluetoothDevice.BOND_BONDED);
		}
		if (bond != bondState) {
			app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, dockDevice)
					.putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, bondState).putExtra(BluetoothDevice.EXTRA_BOND_STATE, bond));
			if (bond == BluetoothDevice.BOND_BONDED) {
				setA2dp(dockDevice, BluetoothProfile.STATE_CONNECTED);
			} else if (bondState == BluetoothDevice.BOND_BONDED) {
				setA2dp(dockDevice, BluetoothProfile.STATE_DISCONNECTED);
			}
			bondState = bond;
		}
		shadowOf(Looper.getMainLooper()).idle();
		Intent started;
		while ((started = shadowOf(app).getNextStartedService()) != null) {
			startService(started);
		}
	}

	/** The phone's A2DP link to a device comes up or goes down. */
	public static void setA2dp(BluetoothDevice device, int state) {
		int previous = a2dp.getConnectionState(device);
		if (state == BluetoothProfile.STATE_CONNECTED) {
			shadowOf(a2dp).addDevice(device, state);
		} else {
			shadowOf(a2dp).removeDevice(device);
		}
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)
				.putExtra(BluetoothDevice.EXTRA_DEVICE, device)
				.putExtra(BluetoothProfile.EXTRA_PREVIOUS_STATE, previous == state ? BluetoothProfile.STATE_CONNECTING : previous)
				.putExtra(BluetoothProfile.EXTRA_STATE, state));
	}

	@SuppressWarnings("unchecked")
	private static void startService(Intent intent) {
		try {
			Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
			// Each start builds a new instance and calls onCreate, with startId always 1, unlike
			// Android, which creates a running service once and numbers its starts.
			Robolectric.buildService(cls, intent).create().startCommand(0, 1);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}

/*
 * Exercises the app's Bluetooth link to Host.dock under Robolectric: connecting from the menu, the
 * heartbeat alarm and disconnecting, refusing another protocol minor, prompts raised on power
 * connect, and messages the dock pushes. Tests steer the app through its screens, broadcasts and
 * system shadows, then wait with Host.run for Host.dock to record frames or values, or for the app
 * to start a screen. nextScreen pops those started screens one at a time. Host settings such as
 * dockPresent and protocolMinor are set before anything connects.
 */
package com.gt.fidelio.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.util.ReflectionHelpers;

import android.app.AlarmManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.ParcelUuid;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.Screens;
import com.gt.fidelio.activity.BluetoothConfimActivity;
import com.gt.fidelio.activity.ConnectConfimActivity;
import com.gt.fidelio.activity.ConnectDeviceActivity;
import com.gt.fidelio.activity.DiscoveryActivity;
import com.gt.fidelio.activity.LauchConfimActivity;
import com.gt.fidelio.activity.clock.ClockActivity;
import com.gt.fidelio.activity.radio.RadioActivity;
import com.gt.fidelio.activity.setting.SettingActivity;
import com.gt.fidelio.bean.BluetoothConfimInfo;
import com.gt.fidelio.bean.LauchConfimInfo;
import com.gt.fidelio.item.MenuConnectionView;
import com.philips.dockstudio.R;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class DockConnectionTest {
	private final FidelioApplication app = (FidelioApplication) Screens.app();

	/**
	 * Pops the next started activity and returns its class name, or null once none is left; loops
	 * call it until null to drain screens opened while connecting.
	 */
	private String nextScreen() {
		Intent next = shadowOf(app).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void connectFromTheMenuHeartbeatAndDisconnect() throws Exception {
		ClockActivity clock = Screens.launch(ClockActivity.class);
		clock.findViewById(R.id.main_menu_connection).performClick();
		assertTrue(Host.run(() -> shadowOf(app).peekNextStartedActivity() != null, 10000));
		DiscoveryActivity discovery = Screens.next();
		ListView list = discovery.findViewById(R.id.listDevice);
		// Waits up to 10 s for discovery to list at least one device before clicking the first.
		assertTrue(Host.run(() -> list.getCount() > 0, 10000));
		list.performItemClick(list.getChildAt(0), 0, 0);
		ConnectDeviceActivity connect = Screens.next();
		// Connecting is given up to 60 s of Host time.
		assertTrue(Host.run(app::isConnecting, 60000));
		Host.run(500);
		assertEquals(app.getString(R.string.discover_connected), ((TextView) connect.findViewById(R.id.tvStatus)).getText());
		((SlidingDrawer) clock.findViewById(R.id.main_slidingDrawer)).open();
		assertEquals(app.getString(R.string.main_connection_connected), ((TextView) clock.findViewById(R.id.txtConnText)).getText());
		// At least one frame of type 0x11 with 8 in byte 4 reached the dock while connecting.
		assertTrue(setsOf(8) > 0);

		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// The first scheduled alarm is taken as the heartbeat and must repeat every 10,000 ms.
		ScheduledAlarm heartbeat = shadowOf(alarms).getScheduledAlarms().get(0);
		assertEquals(10000, heartbeat.getIntervalMs());
		// The count of 0x08 frames before firing, so the wait below needs at least one new frame.
		int names = Host.dock.received(0x08).size();
		heartbeat.operation.send();
		assertTrue(Host.run(() -> Host.dock.received(0x08).size() > names, 15000));

		// Clicking the connection item again disconnects; the asserts then expect no scheduled
		// alarms and Bluetooth off.
		clock.findViewById(R.id.main_menu_connection).performClick();
		Host.run(500);
		assertFalse(app.isConnecting());
		assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
		assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
	}

	@Test
	public void menuClosedAndOpenedAgainWhileConnectingRunsOneAnimation() {
		ClockActivity clock = Screens.launch(ClockActivity.class);
		MenuConnectionView connection = clock.findViewById(R.id.main_menu_connection);
		// as the menu does when it shows a connect, is closed and is opened again at once
		connection.connect();
		// Keeps the first animation task before stop() and connect() can replace the field.
		AsyncTask<?, ?, ?> first = ReflectionHelpers.getField(connection, "mAnimationTask");
		connection.stop();
		connection.connect();
		// The first task must reach FINISHED within 2 s of being stopped and restarted.
		assertTrue(Host.run(() -> first.getStatus() == AsyncTask.Status.FINISHED, 2000));
		connection.connected();
	}

	/**
	 * Counts frames of type 0x11 the dock received whose byte 4 equals property; setsOf(8) > 0
	 * means at least one such frame for 8.
	 */
	private int setsOf(int property) {
		int n = 0;
		for (byte[] frame : Host.dock.received(0x11)) {
			if (frame[4] == property) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void dockOfAnotherProtocolVersionIsRefused() {
		// With Host.dock reporting minor 3, the screen must finish within 30 s and the first 0x02
		// frame the app sends carries 1 in byte 4.
		Host.dock.protocolMinor = 3;
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		ConnectDeviceActivity connect = Screens.launch(new Intent(app, ConnectDeviceActivity.class)
				.putExtra("device", Host.dockDevice));
		assertTrue(Host.run(connect::isFinishing, 30000));
		List<byte[]> terminate = Host.dock.received(0x02);
		assertEquals(1, terminate.get(0)[4]);
		assertFalse(app.isConnecting());
	}

	@Test
	public void discoveryWithoutDockGivesUp() {
		// With no dock present, discovery must finish within 20 s with an empty list and Bluetooth
		// must be off again within 10 s.
		Host.dockPresent = false;
		ClockActivity clock = Screens.launch(ClockActivity.class);
		clock.findViewById(R.id.main_menu_connection).performClick();
		assertTrue(Host.run(() -> shadowOf(app).peekNextStartedActivity() != null, 10000));
		DiscoveryActivity discovery = Screens.next();
		assertTrue(Host.run(discovery::isFinishing, 20000));
		assertEquals(0, ((ListView) discovery.findViewById(R.id.listDevice)).getCount());
		assertTrue(Host.run(() -> !BluetoothAdapter.getDefaultAdapter().isEnabled(), 10000));
	}

	/**
	 * Marks the first launch done in the saved Bluetooth prompt settings, so a power-connected
	 * broadcast leads to the Bluetooth prompt instead of first-launch handling.
	 */
	private void dockOnce() {
		BluetoothConfimInfo info = app.getBluetoothConfimInfo();
		info.setHasFirstLaunch(true);
		app.saveBluetoothConfimInfo(info);
		app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
	}

	@Test
	public void dockingWithBluetoothOffAsksToTurnItOn() {
		dockOnce();
		assertTrue(Host.run(() -> shadowOf(app).peekNextStartedActivity() != null, 15000));
		BluetoothConfimActivity ask = Screens.next();
		ask.findViewById(R.id.yes_button).performClick();
		// Answering yes enables Bluetooth and puts the app in docking state.
		assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
		assertTrue(app.isDocking());
	}

	@Test
	public void dockingAgainWithBluetoothOffConnectsTheKnownDock() {
		Screens.connectDock(app);
		BluetoothAdapter.getDefaultAdapter().disable(); // the user switches Bluetooth off
		assertTrue(Host.run(() -> !app.isConnecting(), 10000));
		// Drains screens started by the first connection, so the loop at the end sees only screens
		// from docking again.
		while (nextScreen() != null) {
		}
		// the dock now lists its audio service before its serial port, which the app remembered
		shadowOf(Host.dockDevice).setUuids(new ParcelUuid[] { ParcelUuid.fromString("0000110B-0000-1000-8000-00805F9B34FB"),
				ParcelUuid.fromString("00001101-0000-1000-8000-00805F9B34FB") });
		dockOnce();
		assertTrue(Host.run(() -> shadowOf(app).peekNextStartedActivity() != null, 15000));
		((BluetoothConfimActivity) Screens.next()).findViewById(R.id.yes_button).performClick();
		assertTrue(Host.run(app::isConnecting, 30000));
		// No started screen may be discovery: the remembered dock is connected directly although
		// its uuids now come in another order.
		for (String screen; (screen = nextScreen()) != null;) {
			assertFalse(screen.equals(DiscoveryActivity.class.getName()));
		}
	}

	@Test
	public void dockingWhileAnotherSpeakerPlaysAsksWhichToUse() {
		// Another device connected over A2DP while docking makes the app start
		// ConnectConfimActivity as its next screen.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		BluetoothDevice speaker = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
		shadowOf(speaker).setName("Car kit");
		shadowOf(Host.a2dp).addDevice(speaker, BluetoothProfile.STATE_CONNECTED);
		dockOnce();
		assertTrue(Host.run(() -> shadowOf(app).peekNextStartedActivity() != null, 15000));
		assertEquals(ConnectConfimActivity.class.getName(), nextScreen());
	}

	@Test
	public void connectingWithTheScreensClosedAsksToOpenTheApp() {
		// With ask-every-time saved, connecting makes LauchConfimActivity the next started screen.
		LauchConfimInfo launch = app.getLauchConfimInfo();
		launch.setHasFirstLaunch(true);
		launch.setAskEveryTime(true);
		app.saveLauchConfimInfo(launch);
		Screens.connectDock(app);
		assertEquals(LauchConfimActivity.class.getName(), nextScreen());
	}

	@Test
	public void remoteShortcutsOpenScreens() {
		Screens.connectDock(app);
		while (nextScreen() != null) {
		}
		// Value 27 pushed with 2, 3 and 4 opens ClockActivity, RadioActivity and SettingActivity
		// in that order.
		Host.dock.push(27, 2);
		assertTrue(Host.run(() -> shadowOf(app).peekNextStartedActivity() != null, 15000));
		assertEquals(ClockActivity.class.getName(), nextScreen());
		Host.dock.push(27, 3);
		assertTrue(Host.run(() -> shadowOf(app).peekNextStartedActivity() != null, 15000));
		assertEquals(RadioActivity.class.getName(), nextScreen());
		Host.dock.push(27, 4);
		assertTrue(Host.run(() -> shadowOf(app).peekNextStartedActivity() != null, 15000));
		assertEquals(SettingActivity.class.getName(), nextScreen());
	}

	@Test
	public void sourceChangeAwayFromThePhonePausesThePlayer() {
		Screens.connectDock(app);
		// Marks the phone's player as playing before the dock's value 25 is pushed with 2.
		app.sendBroadcast(new Intent("com.songbirdnest.mediaplayer.playstatechanged").putExtra("playing", true));
		Host.run(300);
		// Cleared so only broadcasts sent after the push are searched.
		shadowOf(app).clearBroadcastIntents();
		Host.dock.push(25, 2);
		assertTrue(Host.run(() -> {
			for (Intent sent : shadowOf(app).getBroadcastIntents()) {
				// String.valueOf turns a missing extra into "null", so the check reads false
				// instead of throwing.
				if (String.valueOf(sent.getStringExtra("null.METHOD_NAME")).endsWith(".PAUSE")) {
					return true;
				}
			}
			return false;
		}, 15000));
	}

	@Test
	public void phoneCallMutesAndUnmutesTheDock() {
		Screens.connectDock(app);
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
		// A ringing call must set dock value 28 to 0, and idle sets it back to exactly { 1 }.
		assertTrue(Host.run(() -> Host.dock.get(28) != null && Host.dock.get(28)[0] == 0, 15000));
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
		assertTrue(Host.run(() -> Host.dock.get(28)[0] == 1, 15000));
		assertArrayEquals(new byte[] { 1 }, Host.dock.get(28));
	}
}

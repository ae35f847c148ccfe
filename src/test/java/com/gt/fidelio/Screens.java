package com.gt.fidelio;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gt.fidelio.activity.clock.helper.DockHelper;
import com.gt.fidelio.service.AlarmService;
import com.gt.fidelio.service.ClockService;

import host.Host;

/** Test helpers: start screens as the app does, run the looper, find views by their text. */
public class Screens {

	/** The app of this test; the app's singletons of an earlier test's app are dropped. */
	public static Application app() {
		// These classes keep a static instance; clearing it stops a test from reaching an earlier
		// test's app and data.
		for (Class<?> cls : new Class<?>[] { AlarmService.class, ClockService.class, DockHelper.class }) {
			ReflectionHelpers.setStaticField(cls, "instance", null);
		}
		Host.setUp();
		return RuntimeEnvironment.getApplication();
	}

	public static void idle(long millis) {
		// Advances the main looper's clock by this much, running whatever falls due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@SuppressWarnings("unchecked")
	public static <T extends Activity> T launch(Intent intent) {
		try {
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			T activity = Robolectric.buildActivity(cls, intent).setup().get();
			// Gives the new screen's posted work 100 ms to run before the caller inspects it.
			idle(100);
			return activity;
		} catch (ClassNotFoundException e) {
			// A wrong class name is a test failure rather than a checked exception for every
			// caller.
			throw new AssertionError(e);
		}
	}

	public static <T extends Activity> T launch(Class<T> cls) {
		return launch(new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	/** The next screen the app started, started in turn. */
	public static <T extends Activity> T next() {
		// Consumes the intent: a second call returns the screen that was started after it.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError("no screen was started");
		}
		return launch(intent);
	}

	/**
	 * Connects the dock as the app does when it starts on a phone already paired with it and
	 * playing through it: Bluetooth on, the dock's sound link up, then the app's own connect (its
	 * Bluetooth service finds the dock) run to the end, where it keeps the dock in its history.
	 */
	public static void connectDock(FidelioApplication app) {
		// Bluetooth must be on and the dock bonded before the app looks for it; the 200 ms lets
		// the change be delivered.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		shadowOf(Host.dockDevice).setBondState(BluetoothDevice.BOND_BONDED);
		Host.run(200);
		app.registerBluetoothReceiver(); // as every screen of the app does when it opens
		app.getBluetoothService();
		// Waits up to 60 s until the app is connecting and has stored the dock's address under the
		// first history key.
		if (!Host.run(() -> app.isConnecting() && app.getSharedPreferences("PREFS_BLUETOOTH", 0).contains("KEY_DEVICE_ADDRESS_0"), 60000)) {
			throw new AssertionError("the dock did not connect");
		}
	}

	public static View withText(View root, String text) {
		// Matches the whole text exactly; the first match in depth-first order wins.
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Whether the latest dialog is showing and any of its texts contains the given one. */
	public static boolean dialogShows(String text) {
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		// Because contains runs on the joined texts, part of one view's text also matches.
		return dialog != null && dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text);
	}

	/** The texts of a view and all its children, a line each. */
	public static String texts(View view) {
		StringBuilder all = new StringBuilder();
		if (view instanceof TextView) {
			// Every TextView is included, hidden or empty ones too, each ending in a newline.
			all.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				all.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return all.toString();
	}
}

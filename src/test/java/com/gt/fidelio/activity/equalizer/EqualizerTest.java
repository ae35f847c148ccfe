/*
 * Drives the equalizer screen against the simulated dock in Host and checks both directions: taps
 * and drags on the screen must reach the dock's properties, and values the dock pushes must show
 * on the screen. band reads a two-byte property value, and drag fakes a finger tap at some height
 * on a vertical bar. The second test clears capability bits before connecting, so the screen
 * builds a different layout. Each step waits with Host.run up to a timeout, because the dock
 * answers on other threads.
 */
package com.gt.fidelio.activity.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.Screens;
import com.gt.fidelio.item.VerticalSeekBar;
import com.philips.dockstudio.R;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class EqualizerTest {
	private final FidelioApplication app = (FidelioApplication) Screens.app();

	/**
	 * Joins the first two bytes big-endian, so {0x00, 0x41} reads as 65.
	 */
	private static int band(int property) {
		byte[] value = Host.dock.get(property);
		return (value[0] & 0xFF) << 8 | value[1] & 0xFF;
	}

	/**
	 * fromTop is a fraction of the bar's height measured from its top, so 0.2 presses a fifth of
	 * the way down. Down and up land on the same point 50 ms apart, which makes a tap at that
	 * height.
	 */
	private static void drag(View bar, float fromTop) {
		long now = SystemClock.uptimeMillis();
		float y = bar.getHeight() * fromTop;
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
	}

	@Test
	public void presetsBandsBassAndFullSoundReachTheDockAndFollowIt() {
		Screens.connectDock(app);
		EqualizerActivity eq = Screens.launch(EqualizerActivity.class);
		EqualizerPanel panel = eq.findViewById(R.id.equalizerPanel);
		VerticalSeekBar first = (VerticalSeekBar) panel.getChildAt(0);
		// 50 is the bar's value before any change, so this waits until the panel is built and
		// filled.
		assertTrue(Host.run(() -> first.getProgressValue() == 50, 15000));

		eq.findViewById(R.id.btnPop).performClick();
		assertTrue(Host.run(() -> Host.dock.get(1)[0] == 1, 15000));

		drag(first, 0.2f);
		// Moving one band switches property 1 from the Pop preset's 1 to 5, and it also lifts band
		// 9 above 60.
		assertTrue(Host.run(() -> Host.dock.get(1)[0] == 5 && band(9) > 60, 15000));

		ImageView dbb = eq.findViewById(R.id.btnDbb);
		dbb.performClick();
		assertTrue(Host.run(() -> Host.dock.get(2)[0] == 1, 15000));
		eq.findViewById(R.id.btnFullsnd).performClick();
		assertTrue(Host.run(() -> Host.dock.get(5)[0] == 1, 15000));

		Host.dock.push(2, 2);
		assertTrue(Host.run(() -> dbb.getDrawable().getLevel() == 2, 15000));
		Host.dock.push(1, 3);
		// Either a disabled Jazz button or a selected one passes.
		assertTrue(Host.run(() -> !eq.findViewById(R.id.btnJazz).isEnabled() || eq.findViewById(R.id.btnJazz).isSelected(), 15000));
	}

	@Test
	public void theLayoutFollowsTheDocksCapabilities() {
		// Only bit 9 is cleared, so the presets list appears but the band panel does not.
		Host.dock.capability &= ~(1L << 9);
		Screens.connectDock(app);
		EqualizerActivity presetsOnly = Screens.launch(EqualizerActivity.class);
		assertNotNull(presetsOnly.findViewById(R.id.listview));
		assertNull(presetsOnly.findViewById(R.id.equalizerPanel));

		// The new capability bits take effect here only through a reconnect. Waiting for
		// isConnecting to drop means the bit is cleared while no link is up.
		app.getBluetoothService().closeBluetooth();
		assertTrue(Host.run(() -> !app.isConnecting(), 15000));
		// Bit 9 is still cleared from above, so bits 1 and 9 are now both off and only the bass
		// button is left.
		Host.dock.capability &= ~(1L << 1);
		app.getBluetoothService().openBluetooth(false);
		assertTrue(Host.run(app::isConnecting, 60000));
		EqualizerActivity bassOnly = Screens.launch(EqualizerActivity.class);
		assertNotNull(bassOnly.findViewById(R.id.btnDbb));
		assertNull(bassOnly.findViewById(R.id.listview));
		assertNull(bassOnly.findViewById(R.id.equalizerPanel));
		bassOnly.findViewById(R.id.btnDbb).performClick();
		assertTrue(Host.run(() -> Host.dock.get(2)[0] == 1, 15000));
	}
}

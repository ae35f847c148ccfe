/*
 * Checks the splash screen's routing. The launcher intent opens SplashActivity, which after a
 * delay finishes and starts the screen named by the LastExitActivity preference, marking the
 * intent with KEY_FROM_SPLASH. The drawer test follows that route into the clock, then leaves
 * through the back-key dialog, which saves clock as the screen last left.
 */
package com.gt.fidelio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.SlidingDrawer;

import com.gt.fidelio.Screens;
import com.gt.fidelio.activity.clock.ClockActivity;
import com.gt.fidelio.activity.radio.RadioActivity;
import com.gt.fidelio.activity.setting.SettingActivity;
import com.philips.dockstudio.R;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private final Application app = Screens.app();

	/**
	 * A null lastScreen leaves the preference as it was, and commit writes it before the splash
	 * reads it. The 3 s idle lets the splash's delayed step run before its finishing is checked.
	 */
	private Intent routeFrom(String lastScreen) {
		if (lastScreen != null) {
			app.getSharedPreferences("Fidelio_Preferences", 0).edit().putString("LastExitActivity", lastScreen).commit();
		}
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		SplashActivity splash = Screens.launch(launcher);
		Screens.idle(3000);
		assertTrue(splash.isFinishing());
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals("true", next.getStringExtra("KEY_FROM_SPLASH"));
		return next;
	}

	@Test
	public void launcherOpensTheScreenLastLeft() {
		// Order matters: the preference persists between calls in one test, so the unset case must
		// run before any value is saved.
		assertEquals(ClockActivity.class.getName(), routeFrom(null).getComponent().getClassName());
		assertEquals(RadioActivity.class.getName(), routeFrom("radio").getComponent().getClassName());
		assertEquals(SettingActivity.class.getName(), routeFrom("setting").getComponent().getClassName());
	}

	@Test
	public void unknownSavedScreenOpensTheClock() {
		// A saved name the splash does not map to a screen falls back to the clock.
		assertEquals(ClockActivity.class.getName(), routeFrom("equalizer").getComponent().getClassName());
	}

	@Test
	public void drawerOpensFromSplashNavigatesAndExits() {
		ClockActivity clock = Screens.launch(routeFrom(null));
		Screens.idle(1000);
		SlidingDrawer drawer = clock.findViewById(R.id.main_slidingDrawer);
		// Reached from the splash, the clock screen opens its sliding drawer after a short wait,
		// covered here by the 1 s idle.
		assertTrue(drawer.isOpened());

		clock.findViewById(R.id.main_menu_clock).performClick();
		assertEquals(ClockActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		clock.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back shows a confirm dialog. Clicking its button with the R.string.exist text finishes
		// the screen and stores clock as LastExitActivity.
		Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.exist)).performClick();
		Screens.idle(100);
		assertTrue(clock.isFinishing());
		assertEquals("clock", app.getSharedPreferences("Fidelio_Preferences", 0).getString("LastExitActivity", null));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}

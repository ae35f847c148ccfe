/*
 * Drives the clock settings screens and the sleep timer, checking each change both in
 * ClockService's stored setting and on screen. The first test picks the digital format from its
 * list, toggles auto-lock and moves the brightness bar. The second starts a timer and watches the
 * clock's countdown. It then cuts the timer to 2 s and scans the broadcasts sent when it ends.
 */
package com.gt.fidelio.activity.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.Screens;
import com.gt.fidelio.activity.clock.view.DigitalClockView;
import com.gt.fidelio.item.SettingListView;
import com.gt.fidelio.service.ClockService;
import com.philips.dockstudio.R;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class ClockSettingsTest {
	private final FidelioApplication app = (FidelioApplication) Screens.app();

	@Test
	public void formatAutoLockAndBrightness() {
		ClockSettingActivity settings = Screens.launch(ClockSettingActivity.class);
		settings.findViewById(R.id.clock_setting_format).performClick();
		ClockFormatSettingActivity format = Screens.next();
		SettingListView list = format.findViewById(R.id.clock_setting_format_list);
		// Clicking item 1 of the format list saves the digital format at once, so a clock screen
		// launched afterwards shows the digital face.
		list.performItemClick(list.getChildAt(1), 1, 0);
		assertTrue(ClockService.getInstance(app).getClockSetting().isClockFormatDigital());
		ClockActivity clock = Screens.launch(ClockActivity.class);
		assertTrue(clock.findViewById(1001) instanceof DigitalClockView);

		// The settings screen opened first is reused here; its checkbox writes through to
		// ClockService on every change.
		CheckBox autoLock = settings.findViewById(R.id.clock_setting_autolock);
		autoLock.setChecked(false);
		assertFalse(ClockService.getInstance(app).getClockSetting().isAutoLock());
		autoLock.setChecked(true);
		assertTrue(ClockService.getInstance(app).getClockSetting().isAutoLock());
		// With auto-lock on, the settings window keeps the screen on.
		assertTrue(settings.getWindow().getDecorView().getKeepScreenOn());

		((SeekBar) settings.findViewById(R.id.brightness_setting_seek)).setProgress(200);
		// The bar's raw 0 to 255 value is stored, and the window gets value divided by 255, so 200
		// gives about 0.784.
		assertEquals(200f, ClockService.getInstance(app).getClockSetting().getBrightness(), 0.1f);
		assertEquals(200 / 255f, settings.getWindow().getAttributes().screenBrightness, 0.01f);
	}

	@Test
	public void sleepTimerCountsDownOnTheClockAndStopsTheMusic() {
		ClockActivity clock = Screens.launch(ClockActivity.class);
		SleepTimerActivity timer = Screens.launch(SleepTimerActivity.class);
		ListView times = timer.findViewById(R.id.timeList);
		// Item 0 is chosen from the time list. After 1.5 s the clock text starting with 09:5
		// implies a countdown from about ten minutes.
		times.performItemClick(times.getChildAt(0), 0, 0);
		timer.findViewById(R.id.sleep_timer_button).performClick();
		Host.run(1500);
		assertEquals(View.VISIBLE, clock.findViewById(R.id.zzLogo).getVisibility());
		assertTrue(((TextView) clock.findViewById(R.id.tvSleepTimer)).getText().toString().startsWith("09:5"));

		// Earlier broadcasts are cleared so the scan below sees only those sent around time-up.
		shadowOf(app).clearBroadcastIntents();
		((com.gt.fidelio.activity.clock.view.CountDownView) timer.findViewById(R.id.countView)).setTotalSecond(2);
		// Cutting the remaining time to 2 s lets the timer screen finish within the 8 s wait.
		assertTrue(Host.run(timer::isFinishing, 8000));
		boolean timeUp = false;
		boolean paused = false;
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			timeUp |= "BROADCAST_SLEEPTIMER_TIMEUP".equals(sent.getAction());
			// The pause shows up as a string extra keyed null.METHOD_NAME whose value ends in
			// .PAUSE. String.valueOf turns a missing extra into the text null, so intents without
			// it do not throw.
			paused |= String.valueOf(sent.getStringExtra("null.METHOD_NAME")).endsWith(".PAUSE");
		}
		assertTrue(timeUp);
		assertTrue(paused);
		// Once the timer ends, the clock hides its sleep icon again.
		assertEquals(View.INVISIBLE, clock.findViewById(R.id.zzLogo).getVisibility());
	}
}

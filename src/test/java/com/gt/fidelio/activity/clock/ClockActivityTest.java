/*
 * Checks that the clock screen follows stored settings. setDigital saves the format through
 * ClockService before launch, so the screen picks the analog or digital face from it. An alarm
 * switched on before launch makes the alarm icon visible. The clock face is found by the view id
 * 1001.
 */
package com.gt.fidelio.activity.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.widget.TextView;

import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.Screens;
import com.gt.fidelio.activity.clock.view.ClockView;
import com.gt.fidelio.activity.clock.view.DigitalClockView;
import com.gt.fidelio.pojo.clock.AlarmSetting;
import com.gt.fidelio.pojo.clock.ClockSetting;
import com.gt.fidelio.service.AlarmService;
import com.gt.fidelio.service.ClockService;
import com.philips.dockstudio.R;

@RunWith(RobolectricTestRunner.class)
public class ClockActivityTest {
	private final FidelioApplication app = (FidelioApplication) Screens.app();

	/**
	 * Reads the current setting, changes only the format and saves it back, so the other fields
	 * keep their values.
	 */
	private void setDigital(boolean digital) {
		ClockSetting setting = ClockService.getInstance(app).getClockSetting();
		setting.setClockFormatDigital(digital);
		ClockService.getInstance(app).updateClock(setting);
	}

	@Test
	public void showsWeekdayDateAndAnalogClock() {
		setDigital(false);
		ClockActivity clock = Screens.launch(ClockActivity.class);
		Calendar now = Calendar.getInstance();
		String weekday = now.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.ENGLISH);
		// The expected text is the English weekday, then day/month with no zero padding, e.g.
		// Tuesday 5/3 for 5 March. One is added because Calendar months start at 0.
		assertEquals(weekday + " " + now.get(Calendar.DAY_OF_MONTH) + "/" + (now.get(Calendar.MONTH) + 1),
				((TextView) clock.findViewById(R.id.tvTopWeek)).getText().toString());
		assertTrue(clock.findViewById(1001) instanceof ClockView);
		// With no alarm added, the icon is INVISIBLE rather than GONE.
		assertEquals(View.INVISIBLE, clock.findViewById(R.id.alarmLogo).getVisibility());
	}

	@Test
	public void digitalFormatAndAlarmIcon() {
		setDigital(true);
		AlarmSetting alarm = new AlarmSetting();
		alarm.setTime("07:30");
		alarm.setLabel("Wake");
		alarm.setOn(true);
		AlarmService.getInstance(app).addAlarm(alarm);
		ClockActivity clock = Screens.launch(ClockActivity.class);
		assertTrue(clock.findViewById(1001) instanceof DigitalClockView);
		assertEquals(View.VISIBLE, clock.findViewById(R.id.alarmLogo).getVisibility());
	}
}

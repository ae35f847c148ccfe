/*
 * Schedules and cancels the system alarms for one AlarmSetting through AlarmManager. Each alarm
 * starts AlarmRingService through a PendingIntent. The repeat array picks one of three paths: a
 * one-shot at the next time the alarm's hour and minute come round, a daily repeating alarm, or
 * one weekly repeating alarm for each chosen weekday. Each path first calls deleteAlarm. Every
 * main alarm is then followed by 14 one-shot follow-ups, and a snooze time in the future adds one
 * more separate one-shot. All the PendingIntents share the alarm id as request code and differ
 * only in their action string, which is how cancellation finds them again.
 */
package com.gt.fidelio.activity.clock.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.gt.fidelio.pojo.clock.AlarmSetting;
import com.gt.fidelio.util.Log;
import com.philips.fidelio.service.AlarmRingService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AlarmHelper {
	public static final String KEY_ALARM = "AlarmHelper_Alarm";

	public static final String KEY_TIME = "AlarmHelper_TIME";

	public static final String ALARM_BROADCAST = "ALARM_BROADCAST";

	public static final String ACTION_ALARM_RINGING_RECEIVER = "com.gt.fidelio.activity.clock.AlarmRingingReceiver";

	/**
	 * 86,400,000 ms fits in an int, and the weekly interval of 7 times this, 604,800,000 ms, also
	 * stays below Integer.MAX_VALUE.
	 */
	private static final int MILLI_SECONDS_ONE_DAY = 24 * 60 * 60 * 1000;

	/**
	 * Repeat kinds returned by getAlarmType() and switched on in setAlarm().
	 */
	private static final int ONE_TIME = 1;

	private static final int REPEAT_EVERYDAY = 2;

	private static final int REPEAT_SOME_DAY_OF_WEEK = 3;

	/**
	 * Index i of the alarm's repeat array stands for DAY_OF_WEEK_IN_ALARM[i], so index 0 is Monday
	 * and index 6 is Sunday. The Calendar value also goes into the per-day action string.
	 */
	public static final int[] DAY_OF_WEEK_IN_ALARM = { Calendar.MONDAY,
			Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY,
			Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY };

	private Context mContext;
	private AlarmSetting alarm;
	private static final String TAG = "AlarmHelper";

	/**
	 * The type must be worked out before setAlarm() runs, because setAlarm switches on it.
	 * Building this object schedules the alarm straight away.
	 */
	public AlarmHelper(Context context, AlarmSetting alarm) {
		super();
		this.alarm = alarm;
		this.mContext = context;
		alarmType = getAlarmType();
		setAlarm();
	}

	private void setEveryDayAlarm(Calendar cal) {
		deleteAlarm();
		// Moves forward by whole days until the time is not before now. For example, 07:00 built
		// at 08:30 becomes 07:00 tomorrow. A time equal to now is kept.
		while (cal.getTimeInMillis() < System.currentTimeMillis()) {
			cal.add(Calendar.DATE, 1);
		}
		SimpleDateFormat ssdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Log.i(TAG, " setEveryDayAlarm  ssdf  >>>  " + ssdf.format(cal.getTime()));
		Log.i(TAG, "  setEveryDayAlarm ssdf   time  >>>  "
				+ cal.getTimeInMillis());
		Log.i(TAG, " setEveryDayAlarm ssdf   time  >>>  "
				+ System.currentTimeMillis());
		// -1 selects the action without a weekday, and the positive delta makes setAlarm register
		// an alarm that repeats every 24 hours.
		setAlarm(cal, -1, MILLI_SECONDS_ONE_DAY);
	}

	private void setOneTimeAlarm(Calendar cal) {
		// Clears any earlier registration before setting the new one.
		deleteAlarm();

		// Same roll-forward as the daily case, so the one-shot is never set in the past.
		while (cal.getTimeInMillis() < System.currentTimeMillis()) {
			cal.add(Calendar.DATE, 1);
		}
		SimpleDateFormat ssdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Log.i(TAG, " setOneTimeAlarm  ssdf  >>>  " + ssdf.format(cal.getTime()));
		Log.i(TAG, "  setOneTimeAlarm ssdf   time  >>>  "
				+ cal.getTimeInMillis());
		Log.i(TAG, " setOneTimeAlarm ssdf   time  >>>  "
				+ System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Log.i(TAG, " setOneTimeAlarm  >>>    " + sdf.format(cal.getTime()));
		// A delta of 0 takes the single AlarmManager.set branch.
		setAlarm(cal, -1, 0);
	}

	private int alarmType;

	private int getAlarmType() {
		boolean[] array = alarm.getRepeatArray();
		int count = 0;
		for (int i = 0; i < array.length; i++) {
			if (array[i]) {
				count++;
				Log.e(TAG, "count=" + count);
			}
		}

		// All days set gives REPEAT_EVERYDAY, no days set gives ONE_TIME, and any other count
		// gives REPEAT_SOME_DAY_OF_WEEK.
		return count == array.length ? REPEAT_EVERYDAY
				: (count == 0 ? ONE_TIME : REPEAT_SOME_DAY_OF_WEEK);
	}

	/**
	 * Builds a calendar for today at the hour and minute of the alarm's time
	 * (seconds set to zero). The time is always read from the alarm itself.
	 * 
	 * @param hourString
	 *            not used
	 * @return Calendar instance
	 */
	private Calendar parseString2Calendar(String hourString) {
		Calendar time = Calendar.getInstance();
		Calendar cal = Calendar.getInstance();
		cal.setTime(DateHelper.string2Date(alarm.getTime()));
		time.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY));
		time.set(Calendar.MINUTE, cal.get(Calendar.MINUTE));
		time.set(Calendar.SECOND, 0);
		return time;
	}

	private void setAlarm() {
		switch (alarmType) {
		case ONE_TIME:
			Log.e(TAG, "ONE_TIME");
			Calendar oneTime = parseString2Calendar(alarm.getTime());
			setOneTimeAlarm(oneTime);
			break;
		case REPEAT_EVERYDAY:
			Log.e(TAG, "REPEAT_EVERYDAY");
			Calendar everyDay = parseString2Calendar(alarm.getTime());
			setEveryDayAlarm(everyDay);
			break;
		case REPEAT_SOME_DAY_OF_WEEK:
			Log.e(TAG, "REPEAT_SOME_DAY_OF_WEEK");
			// Cleared once before the loop, because the loop registers several weekday alarms that
			// must not cancel each other.
			deleteAlarm();
			boolean[] array = alarm.getRepeatArray();
			for (int i = 0; i < array.length; i++) {
				if (array[i]) {
					Calendar everyWeek = parseString2Calendar(alarm.getTime());
					// Setting DAY_OF_WEEK moves the date within the current calendar week, so it
					// can fall before now. The loop below then adds whole weeks; for example,
					// Monday 07:00 seen on a Wednesday moves to next Monday.
					everyWeek.set(Calendar.DAY_OF_WEEK, DAY_OF_WEEK_IN_ALARM[i]);
					while (everyWeek.getTimeInMillis() < System
							.currentTimeMillis()) {
						everyWeek.add(Calendar.DATE, 7);
					}
					SimpleDateFormat ssdf = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					Log.i(TAG, "  ssdf  >>>  " + ssdf.format(everyWeek.getTime()));
					Log.i(TAG,
							"  ssdf   time  >>>  " + everyWeek.getTimeInMillis());
					Log.i(TAG,
							"  ssdf   time  >>>  " + System.currentTimeMillis());
					// Each weekday gets its own action (index_day) and repeats every 7 days.
					setAlarm(everyWeek, DAY_OF_WEEK_IN_ALARM[i],
							7 * MILLI_SECONDS_ONE_DAY);
				}
			}
			break;
		default:
			Log.e(TAG, "Alarm Error");
			break;
		}
		// snooze
		if (alarm.getSnoozeTime() != null) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(DateHelper.string2Date(alarm.getSnoozeTime()));
			if (cal.getTimeInMillis() > System.currentTimeMillis()) {
				setSnoozeAlarm(cal.getTimeInMillis());
			}
		}
	}

	public void deleteAlarm() {
		try {
			AlarmManager am = getAlarmManager(mContext);
			// Every kind of registration is cancelled, whatever the current repeat type, so none
			// is left armed when the repeat days have changed.
			PendingIntent mPendingIntent = createSender(0);
			am.cancel(mPendingIntent);
			cancelAlarm(null, -1);
			for (int day : DAY_OF_WEEK_IN_ALARM) {
				cancelAlarm(null, day);
			}
			Log.e(TAG, "remove alarm success");
			Log.e(TAG, "deleted snooze begin alarm id=" + alarm.getId());
			PendingIntent mPendingIntent2 = createSnoozeSender(0);
			AlarmManager am2 = getAlarmManager(mContext);
			am2.cancel(mPendingIntent2);
			Log.e(TAG, "deleted snooze end alarm id=" + alarm.getId());
			Log.e(TAG, "deleted alarm id=" + alarm.getId());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private PendingIntent createSender(long time) {
		return createSender(-1, time);
	}

	private PendingIntent createSnoozeSender(long time) {
		Intent intent = new Intent(mContext, AlarmRingService.class);
		// The action keeps this PendingIntent apart from the main ones, which use the same request
		// code.
		intent.setAction("snooze" + alarm.getId());
		intent.putExtra(KEY_ALARM, alarm);
		intent.putExtra(KEY_TIME, time);
		PendingIntent mPendingIntent = PendingIntent.getService(mContext,
				alarm.getId(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		return mPendingIntent;
	}

	private PendingIntent createSender(int dayOfWeek, long time) {
		Intent intent = new Intent(mContext, AlarmRingService.class);
		// A negative day gives the plain index action used by one-time and daily alarms. A weekday
		// gives index_day; for example, index 3 on Monday gives 3_2.
		if (dayOfWeek < 0) {
			intent.setAction(alarm.getIndex() + "");
		} else {
			intent.setAction((alarm.getIndex() + "_" + dayOfWeek));
		}
		intent.putExtra(KEY_ALARM, alarm);
		intent.putExtra(KEY_TIME, time);
		// PendingIntents are matched on the intent's action and target, not on its extras.
		// FLAG_UPDATE_CURRENT therefore replaces the extras of an existing match, and a sender
		// rebuilt with another time still matches when cancelling.
		PendingIntent mPendingIntent = PendingIntent.getService(mContext,
				alarm.getId(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		return mPendingIntent;
	}

	public static AlarmManager getAlarmManager(Context context) {
		AlarmManager alarmManage = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		return alarmManage;
	}

	private void setAlarm(Calendar cal, int dayOfWeek, long delta) {
		long time = cal.getTimeInMillis();
		PendingIntent mPendingIntent = null;
		mPendingIntent = createSender(dayOfWeek, time);
		AlarmManager alarmManage = getAlarmManager(mContext);
		// Only a positive delta repeats; 0 or less registers a single alarm.
		if (delta > 0) {
			alarmManage.setRepeating(AlarmManager.RTC_WAKEUP, time, delta,
					mPendingIntent);
		} else {
			alarmManage.set(AlarmManager.RTC_WAKEUP, time, mPendingIntent);
		}
		// extra one-shot alarms, 500 ms apart, after the main one
		for (int i = 1; i < 15; i++) {
			Intent intent = new Intent(mContext, AlarmRingService.class);
			if (dayOfWeek < 0) {
				intent.setAction((alarm.getIndex() + "_" + i));
			} else {
				intent.setAction((alarm.getIndex() + "_" + dayOfWeek + "_" + i));
			}
			intent.putExtra(KEY_ALARM, alarm);
			intent.putExtra(KEY_TIME, time);
			PendingIntent pendingIntent = PendingIntent.getService(mContext,
					alarm.getId(), intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			long updateTime = cal.getTimeInMillis();
			updateTime += i * 10 * 50;
			alarmManage.set(AlarmManager.RTC_WAKEUP, updateTime,
					pendingIntent);
		}
	}

	private void setSnoozeAlarm(long time) {
		Date newDate = new Date();
		newDate.setTime(time);
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Log.i(TAG, " setSnoozeAlarm >>>>>   " + sd.format(newDate));
		PendingIntent mPendingIntent = null;
		mPendingIntent = createSnoozeSender(time);
		AlarmManager alarmManage = getAlarmManager(mContext);
		// Always a one-shot; the same time is also carried in the KEY_TIME extra.
		alarmManage.set(AlarmManager.RTC_WAKEUP, time, mPendingIntent);
	}

	/**
	 * The time only goes into an extra and does not decide which alarm is cancelled, so passing
	 * null is enough. The 14 follow-up alarms are cancelled on the calling thread, so none of
	 * them is still pending when this method returns.
	 */
	private void cancelAlarm(Calendar cal, int dayOfWeek) {
		long time = 0;
		if (cal != null) {
			time = cal.getTimeInMillis();
		}
		PendingIntent mPendingIntent = createSender(dayOfWeek, time);
		AlarmManager alarmManage = getAlarmManager(mContext);
		alarmManage.cancel(mPendingIntent);

		// Rebuilds the same action strings as setAlarm(Calendar, int, long), so each follow-up
		// matches and is cancelled.
		for (int i = 1; i < 15; i++) {
			Intent intent = new Intent(mContext, AlarmRingService.class);
			if (dayOfWeek < 0) {
				intent.setAction((alarm.getIndex() + "_" + i));
			} else {
				intent.setAction((alarm.getIndex() + "_" + dayOfWeek
						+ "_" + i));
			}
			PendingIntent pendingIntent = PendingIntent
					.getService(mContext, alarm.getId(), intent,
							PendingIntent.FLAG_UPDATE_CURRENT);
			alarmManage.cancel(pendingIntent);
		}
	}
}

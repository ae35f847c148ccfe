package com.philips.fidelio.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.activity.clock.AlarmRingingActivity;
import com.gt.fidelio.activity.clock.helper.AlarmHelper;
import com.gt.fidelio.pojo.clock.AlarmSetting;
import com.gt.fidelio.util.Log;

/**
 * Started by the AlarmManager when an app alarm is due (and again by its retries): wakes the
 * screen and opens the ringing screen with the alarm, unless that alarm is ringing already.
 */
public class AlarmRingService extends Service {
	private static final String tag = "AlarmRingService";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A start without an intent or without the alarm extra only stops the service.
		AlarmSetting alarm = intent == null ? null : (AlarmSetting) intent.getSerializableExtra(AlarmHelper.KEY_ALARM);
		FidelioApplication app = (FidelioApplication) getApplication();
		// Skips the start when this same alarm id is already ringing, so a retry opens no second
		// ringing screen.
		if (alarm != null && !(app.isRinging() && app.getRingingAlarmId() != null && app.getRingingAlarmId() == alarm.getId())) {
			Log.i(tag, "ring " + intent.getAction() + " " + alarm.getId());
			// Asks for the screen to be woken and unlocked before the ringing screen opens.
			sendBroadcast(new Intent("BROADCAST_SCREEN").putExtra("EXTR_UNLOCK", true));
			Intent ring = new Intent(this, AlarmRingingActivity.class);
			// Needed because the activity is started from a service, outside any task.
			ring.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ring.putExtra(AlarmHelper.KEY_ALARM, alarm);
			startActivity(ring);
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

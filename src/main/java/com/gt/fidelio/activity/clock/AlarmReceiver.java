/*
 * Handles the property broadcasts for the two dock alarms, each carrying a packet under the
 * "retobj" extra. The packet is kept in dockAlarm1 or dockAlarm2 by action and logged. When its
 * state is 2, initDockAlarm builds an AlarmSetting from that packet, and toRingingActivity opens
 * AlarmRingingActivity with it and both packet fields. initDockAlarm reads the packet field
 * matching its argument, so it must run after onReceive has set that field.
 */
package com.gt.fidelio.activity.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gt.fidelio.CmdConstant;
import com.gt.fidelio.activity.clock.helper.DateHelper;
import com.gt.fidelio.bean.packets.property.RetDockalm1;
import com.gt.fidelio.bean.packets.property.RetDockalm2;
import com.gt.fidelio.pojo.clock.AlarmSetting;
import com.gt.fidelio.socket.CmdUtil;
import com.gt.fidelio.util.Log;

import java.io.Serializable;
import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver {

	private static final String TAG = "AlarmReceiver";
	private Intent intent;

	/**
	 * Built by initDockAlarm just before each ringing launch, and passed to the ringing screen.
	 */
	private AlarmSetting dockAlarm;

	/**
	 * Builds an AlarmSetting from dock alarm alarmNum. It has fixed values (repeat on all seven
	 * days, snooze on, a fixed sound, an empty image path) plus the on state and time from the
	 * matching packet field. Any alarmNum other than 1 gets ID_DOCKALARM_2, and values other than
	 * 1 and 2 leave the on state and time unset.
	 */
	private void initDockAlarm(int alarmNum) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		dockAlarm = new AlarmSetting();
		dockAlarm.setId((alarmNum == 1) ? AlarmActivity.ID_DOCKALARM_1
				: AlarmActivity.ID_DOCKALARM_2);
		dockAlarm.setRepeat(new boolean[] { true, true, true, true, true, true,
				true });
		dockAlarm.setSound("sys_Forest_Asia");
		dockAlarm.setImgPath("");
		dockAlarm.setSnooze(true);
		dockAlarm.setLabel("DockAlarm:" + alarmNum);
		dockAlarm.setLifeStyle(1);
		dockAlarm.setLifeStyleLevel(0);
		if (alarmNum == 1) {
			boolean onStatus = false;
			// States 1, 2 and 3 count as on, matching AlarmActivity's rows.
			if (dockAlarm1.getState() == 1 || dockAlarm1.getState() == 3
					|| dockAlarm1.getState() == 2)
				onStatus = true;
			// Only hour and minute come from the packet; the date and seconds are the current
			// ones.
			cal.set(Calendar.HOUR_OF_DAY, dockAlarm1.getHour());
			cal.set(Calendar.MINUTE, dockAlarm1.getMinute());
			dockAlarm.setOn(onStatus);
			dockAlarm.setTime(DateHelper.date2string(cal.getTime()));
		} else if (alarmNum == 2) {
			boolean onStatus = false;
			if (dockAlarm2.getState() == 1 || dockAlarm2.getState() == 3
					|| dockAlarm2.getState() == 2)
				onStatus = true;
			cal.set(Calendar.HOUR_OF_DAY, dockAlarm2.getHour());
			cal.set(Calendar.MINUTE, dockAlarm2.getMinute());
			dockAlarm.setOn(onStatus);
			dockAlarm.setTime(DateHelper.date2string(cal.getTime()));
		}
	}

	private RetDockalm1 dockAlarm1;
	private RetDockalm2 dockAlarm2;

	/**
	 * FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a receiver's context. Both packet
	 * fields are passed as this instance holds them, so one may be null if its broadcast has not
	 * reached this instance.
	 */
	private void toRingingActivity(Context context) {
		intent = new Intent(context, AlarmRingingActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		intent.putExtra("AlarmHelper_Alarm", dockAlarm);
		intent.putExtra("dockAlarm_1", dockAlarm1);
		intent.putExtra("dockAlarm_2", dockAlarm2);
		context.startActivity(intent);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Bundle bundle = intent.getExtras();
		// Broadcasts without extras, or without a packet under "retobj", are logged and dropped.
		if (bundle == null) {
			Log.e(TAG, "bundle is null");
			return;
		}
		Serializable resBean = bundle
				.getSerializable("retobj");
		if (resBean == null) {
			Log.e(TAG,
					"bundle.getSerializable(CmdConstant.BROADCAST_SETPROPERTY_OBJKEY) return null");
			return;
		}
		if (action.equals(CmdUtil
				.getSetPropertyBroadCastKeyTest(CmdConstant.PropertyIndex.DOCK_ALARM_1))) {
			// The instanceof check drops a packet of the wrong type for this action.
			if (resBean instanceof RetDockalm1) {
				dockAlarm1 = (RetDockalm1) resBean;
				Log.e(TAG, "RetDockalm1: (" + dockAlarm1.getHour() + ":"
						+ dockAlarm1.getMinute() + ") state="
						+ dockAlarm1.getState() + ", source="
						+ dockAlarm1.getSource() + ", snoozeduration="
						+ dockAlarm1.getSnoozeduration() + ", repeatpattern="
						+ dockAlarm1.getRepeatpattern() + ", Volume="
						+ dockAlarm1.getVolume());
				// Only state 2 opens the ringing screen; other states are stored and logged.
				switch (dockAlarm1.getState()) {
				case 2: {
					// show ringing alarm
					initDockAlarm(1);
					toRingingActivity(context);
					break;
				}
				default:
					break;
				}
			}
		} else if (action.equals(CmdUtil
				.getSetPropertyBroadCastKeyTest(CmdConstant.PropertyIndex.DOCK_ALARM_2))) {
			if (resBean instanceof RetDockalm2) {
				dockAlarm2 = (RetDockalm2) resBean;
				Log.e(TAG, "RetDockalm2: (" + dockAlarm2.getHour() + ":"
						+ dockAlarm2.getMinute() + ") state="
						+ dockAlarm2.getState() + ", source="
						+ dockAlarm2.getSource() + ", snoozeduration="
						+ dockAlarm2.getSnoozeduration() + ", Volume="
						+ dockAlarm2.getVolume());
				switch (dockAlarm2.getState()) {
				case 2: {
					initDockAlarm(2);
					toRingingActivity(context);
					break;
				}
				default:
					break;
				}
			}
		}

	}

}

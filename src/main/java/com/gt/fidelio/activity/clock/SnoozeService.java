/*
 * Started service that handles a snooze request for the alarm passed in the "AlarmHelper_Alarm"
 * extra. If the alarm is still stored in AlarmService, its snooze time is set to now plus
 * SNOOZE_INTERVAL, saved, and an AlarmHelper is built for it. If the alarm is null or deleted, a
 * thread in threadPool whose name is the alarm id followed by its label is interrupted and
 * removed, and the service stops itself when no threads remain. Destroying the service always
 * broadcasts that snoozing has ended.
 */
package com.gt.fidelio.activity.clock;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.activity.clock.helper.AlarmHelper;
import com.gt.fidelio.activity.clock.helper.DateHelper;
import com.gt.fidelio.pojo.clock.AlarmSetting;
import com.gt.fidelio.service.AlarmService;
import com.gt.fidelio.util.Log;

import java.util.ArrayList;
import java.util.Calendar;

public class SnoozeService extends Service {

    private static final String TAG = "SnoozeService";

    private AlarmService alarmService;

    /**
     * Snooze interval
     */
    public static final int SNOOZE_INTERVAL = 10 * 60 * 1000;

    /**
     * Threads are matched by name, where the name is the alarm id concatenated with its label.
     */
    private ArrayList<Thread> threadPool = new ArrayList<Thread>();

    @Override
    public IBinder onBind(Intent intent) {
        // The service is not bindable; it only works through start requests.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FidelioApplication app = (FidelioApplication) getApplication();
        // Fetched once here and used by each onStart call.
        alarmService = AlarmService.getInstance(app);
    }

    @Override
    public void onDestroy() {

        // Sent on every destroy so listeners reset their snoozing state.
        Intent snoozeStateintent = new Intent("BROADCAST_SNOOZE_STATE");
        snoozeStateintent.putExtra("isSnoozing", false);
        sendBroadcast(snoozeStateintent);
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {

        // A null intent, as on a restart with no pending intent, does nothing beyond the
        // superclass call.
        if (intent != null) {
            Log.i(TAG, "  intent.getSerializableExtra(AlarmHelper.KEY_ALARM)  >>  " + intent.getSerializableExtra("AlarmHelper_Alarm"));
            AlarmSetting alarm = (AlarmSetting) intent.getSerializableExtra("AlarmHelper_Alarm");

            // alarm == null or alarm is deleted, don't count Snooze
            if (alarm == null || alarmService.findAlarmById(alarm.getId()) == null) {

                Log.i(TAG, "snooze is invalidate.....");
                Log.toFiletoFile(TAG, "Fidelio_alarm.log.txt"
                        , "!!!snooze is invalidate: alarm==null?" + (alarm == null) +
                        "; alarm is deleted?" + (alarm == null ? "don't know!" : ("" + (alarmService.findAlarmById(alarm.getId()) == null))));

                if (null != alarm) {
                    for (Thread thread : threadPool) {
                        // For example, id 3 with label "Wake" matches the thread named "3Wake".
                        if (thread.getName().equals(alarm.getId() + alarm.getLabel())) {
                            thread.interrupt();
                            // The loop breaks right after removing, so iteration does not continue
                            // over the changed list.
                            threadPool.remove(thread);
                            break;
                        }
                    }
                }

                // The service stops only once no tracked threads remain.
                if (threadPool.size() <= 0) {
                    this.stopSelf();
                }
            } else {
                Calendar now = Calendar.getInstance();
                // Snooze time is the current time plus 600000 ms.
                now.add(Calendar.MILLISECOND, SNOOZE_INTERVAL);
                Log.i(TAG, "  now  >>  " + now.getTime());

                // The time is stored as the string form from DateHelper and persisted before
                // AlarmHelper is built.
                alarm.setSnoozeTime(DateHelper.date2string(now.getTime()));
                alarmService.updateAlarm(alarm);
                // The AlarmHelper is built only for what its constructor does; the instance is not
                // kept.
                new AlarmHelper(getApplicationContext(), alarm);
            }
        }

        super.onStart(intent, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

}

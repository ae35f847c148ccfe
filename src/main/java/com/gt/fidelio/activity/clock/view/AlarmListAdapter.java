/*
 * Binds a list of alarm settings to rows that show an icon, a label, a time and an on/off
 * checkbox, and keeps a dock LED in step with whether any alarm is on. The constructor and every
 * toggle of a stored alarm call updateDockAlarmLED, which checks isOnLED over the current list and
 * switches the LED in a background task. Toggling a row with id -1 or -2 is only passed on to the
 * OnDockStateChangeListener. Toggling a row with a positive id changes the alarm itself, saves it
 * through AlarmService and reactivates all alarms through the application. The context must be a
 * FidelioActivity, because both the constructor and the click handler cast it.
 */
package com.gt.fidelio.activity.clock.view;

import android.content.Context;
import android.os.AsyncTask;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.activity.FidelioActivity;
import com.gt.fidelio.activity.clock.helper.AlarmHelper;
import com.gt.fidelio.activity.clock.helper.DateHelper;
import com.gt.fidelio.activity.clock.helper.DockHelper;
import com.gt.fidelio.activity.clock.helper.ResArray;
import com.gt.fidelio.pojo.clock.AlarmSetting;
import com.gt.fidelio.service.AlarmService;
import com.gt.fidelio.util.Log;
import com.philips.dockstudio.R;

import java.util.ArrayList;
import java.util.Date;

public class AlarmListAdapter extends BaseAdapter {

    private static final String TAG = "AlarmListAdapter";
    private static final int MAX_LABEL_TEXT_LENGTH = 60;
    private Context mContext;
    private int layoutResourceId;
    private LayoutInflater inflater;
    private OnDockStateChangeListener listener;
    private AlarmService alarmService;
    private DockHelper dockHelper;
    /**
     * Backing rows. This is never null after construction, because a null argument is replaced by
     * an empty list.
     */
    private java.util.ArrayList<AlarmSetting> dataList;

    public AlarmListAdapter(Context context, int layoutResourceId,
            java.util.ArrayList<AlarmSetting> dataList) {
        super();
        // The cast throws ClassCastException unless the context is a FidelioActivity. The
        // application it yields supplies the AlarmService and DockHelper singletons.
        FidelioApplication app = ((FidelioActivity) context).getFidelioApplication();
        this.mContext = context;
        this.layoutResourceId = layoutResourceId;
        this.dataList = dataList != null ? dataList : new java.util.ArrayList<AlarmSetting>();

        this.alarmService = AlarmService.getInstance(app);
        this.dockHelper = DockHelper.getInstance(app);
        //update alarm light on the dock if
        // an new alarm list be dispolayed
        updateDockAlarmLED();

        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // There is one row per alarm. getItem and getItemId give no per-row data, so rows are
        // identified only by position.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RelativeLayout main;
        //ensure view only be created once
        if (convertView == null) {
            main = (RelativeLayout) inflater.inflate(layoutResourceId, null);
        } else {
            main = (RelativeLayout) convertView;
        }

        // Children are looked up on every call, whether the row is new or recycled. The row layout
        // must be a RelativeLayout holding these ids with these view types, or the casts fail.
        ImageView lifestyle = (ImageView) main.findViewById(R.id.icon);
        TextView label = (TextView) main.findViewById(R.id.label);
        TextView time = (TextView) main.findViewById(R.id.time);
        CheckBox toggleBtn = (CheckBox) main.findViewById(R.id.toggleButton);

        // Any failure while binding, such as a bad lifestyle index, a null label or an unparsable
        // time, is printed, and the row is returned partly filled.
        try {
            final AlarmSetting alarm = dataList.get(position);

            // getLifeStyle is used directly as an index into ResArray.IMG_RES_LIFESTYLE, so it
            // must lie within that array.
            lifestyle.setBackgroundResource(ResArray.IMG_RES_LIFESTYLE[alarm.getLifeStyle()]);
            String labelText = alarm.getLabel();
            // A 75-character label shows only its first 60 characters. Labels of 60 characters or
            // fewer pass unchanged.
            if (labelText.length() > MAX_LABEL_TEXT_LENGTH) {
                labelText = labelText.substring(0, MAX_LABEL_TEXT_LENGTH);
            }
            label.setText(labelText);

            java.util.Date date = DateHelper.string2Date(alarm.getTime());
            // The stored time string is parsed and shown in 24-hour or 12-hour form, according to
            // the device setting read by get24HourMode.
            time.setText(DateHelper.getTimeString(date, get24HourMode()));

            if (alarm.isOn()) {
                toggleBtn.setChecked(true);
            } else {
                toggleBtn.setChecked(false);
            }

            // A new listener replaces the old one on every bind, so a recycled row always acts on
            // the alarm at its current position.
            toggleBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The CheckBox has already toggled when onClick runs, so isChecked gives the
                    // new state.
                    boolean isOn = ((CheckBox) v).isChecked();
                    // ids -1 and -2 are special entries handled by the listener
                    if (alarm.getId() == -1
                            || alarm.getId() == -2) {
                        if (isOn) {
                            if (listener != null) {
                                listener.stateEnnabled(alarm.getId(), alarm);
                            }
                        } else {
                            if (listener != null) {
                                listener.stateDisabled(alarm.getId(), alarm);
                            }
                        }

                    } else if (alarm.getId() > 0) {
                        // Only positive ids reach this branch. Id 0 and negative ids other than -1
                        // and -2 do nothing. Any snooze is cleared whichever way the alarm is
                        // switched.
                        alarm.setSnoozeTime(null);
                        if (isOn) {
                            alarm.setOn(true);
                            //Register a new alarm
                            AlarmHelper helper = new AlarmHelper(mContext, alarm);
                        } else {
                            // Delete an exsiting alarm
                            alarm.setOn(false);
                            AlarmHelper helper = new AlarmHelper(mContext, alarm);
                            // Switching off cancels the scheduled alarm through AlarmHelper before
                            // the setting is saved.
                            helper.deleteAlarm();
                        }
                        // The LED update that follows reads this same object from dataList, so it
                        // already sees the new on/off state.
                        alarmService.updateAlarm(alarm);
                        updateDockAlarmLED();
                        //reset all alarms
                        FidelioApplication app = ((FidelioActivity) mContext)
                                .getFidelioApplication();
                        app.makeAllAlarmActive();

                    }
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return main;

    }

    public ArrayList<AlarmSetting> getDataList() {
        return dataList;
    }

    /**
     * notifyDataSetChanged: This causes the list view to redraw itself with the
     * newly set array containing the data to display.
     * 
     * @param datalist
     */
    public void setDataList(ArrayList<AlarmSetting> datalist) {
        // The list is kept by reference, and notifyDataSetChanged makes the list view rebind its
        // rows. The dock LED is not refreshed here.
        this.dataList = datalist;
        this.notifyDataSetChanged();
    }

    public boolean get24HourMode() {
        return android.text.format.DateFormat.is24HourFormat(this.mContext);
    }

    /**
     * Receives toggles of the special rows with id -1 or -2. The source argument is that id, and
     * alarm is the row's setting.
     */
    public interface OnDockStateChangeListener {

        void stateEnnabled(int source, AlarmSetting alarm);

        void stateDisabled(int source, AlarmSetting alarm);
    }

    public void setOnDockStateChangeListener(OnDockStateChangeListener listener) {
        this.listener = listener;
    }

    public OnDockStateChangeListener getOnDockStateChangeListener() {
        return this.listener;
    }

    public boolean isOnLED() {
        boolean isOn = false;
        // Returns true as soon as one alarm is on. An empty list gives false.
        for (AlarmSetting as : dataList) {
            if (as.isOn()) {
                isOn = true;
                break;
            }
        }
        Log.i(TAG, " isOnLed >>>>>>>>  " + isOn);
        return isOn;
    }

    /**
     * update dock alarm labeling status
     */
    public void updateDockAlarmLED() {

        // The dock LED is switched off the UI thread. The Boolean from onDockLED or offDockLED
        // reports whether the switch worked.
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {

                return isOnLED() ? dockHelper.onDockLED() : dockHelper.offDockLED();
            }

            @Override
            protected void onPostExecute(Boolean result) {
                if (!result) {

                    // isOnLED is evaluated again here only to choose the log message, against the
                    // list as it is at this moment.
                    if (isOnLED()) {
                        Log.e(TAG, "turn on LED failed");
                    } else {
                        Log.e(TAG, "turn off LED failed");
                    }

                } else {

                    if (isOnLED()) {
                        Log.e(TAG, "turn on LED success");
                    } else {
                        Log.e(TAG, "turn off LED success");
                    }
                }
                super.onPostExecute(result);

            }

        }.execute();

        // This is logged straight away, before the background task has finished.
        Log.e(TAG, "updateDockAlarmLED");
    }
}

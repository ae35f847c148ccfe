/*
 * Shows two alarm lists stacked vertically: the dock's two alarms, read over the connection while
 * the app is connected, above the phone's own alarms loaded from AlarmService. onCreate builds the
 * header and a hidden dock list and registers a receiver. onResume builds or refreshes the app
 * list and calls syncDock, which reads both dock alarm packets on a background thread and turns
 * them into AlarmSetting rows. Toggling a dock row writes a new state back through DockHelper,
 * then either confirms the row or resyncs on failure. Tapping an app row, or the header's next
 * button, opens AlarmSettingActivity.
 */
package com.gt.fidelio.activity.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gt.fidelio.CmdConstant;
import com.gt.fidelio.activity.clock.helper.DateHelper;
import com.gt.fidelio.activity.clock.helper.DockHelper;
import com.gt.fidelio.activity.clock.view.AlarmListAdapter;
import com.gt.fidelio.bean.packets.property.PropertyRet;
import com.gt.fidelio.bean.packets.property.RetDockalm1;
import com.gt.fidelio.bean.packets.property.RetDockalm2;
import com.gt.fidelio.item.LoadingDialog;
import com.gt.fidelio.pojo.clock.AlarmSetting;
import com.gt.fidelio.service.AlarmService;
import com.gt.fidelio.socket.CmdUtil;
import com.gt.fidelio.util.ItemUtil;
import com.gt.fidelio.util.Log;
import com.gt.fidelio.util.UnitUtil;
import com.philips.dockstudio.R;

import java.util.ArrayList;
import java.util.Calendar;

public class AlarmActivity extends HeaderActivity implements
		AdapterView.OnItemClickListener {

	private static final String TAG = "AlarmActivity";
	private LinearLayout mainLayout;
	private AlarmService alarmService;
	private ListView listView;
	private ArrayList<AlarmSetting> adapterData;
	private Intent toAlarmsetting;
	private AlarmListAdapter appAlarmAdapter;
	private AlarmSetting currentAlarmSetting;
	public final static String KEY_ALARM = "alarm_id";
	/**
	 * Negative ids that tag the two dock rows; the toggle listener switches on them and
	 * AlarmReceiver reuses the same values.
	 */
	public final static int ID_DOCKALARM_1 = -1;
	public final static int ID_DOCKALARM_2 = -2;
	/**
	 * Limit on app alarms: 10 * 2 - 2 = 18. onClickView refuses to open the editor for a new alarm
	 * once the list holds 18 or more.
	 */
	private static final int ALARM_COUNT = 10 * 2 - 2;
	private static final int PADDING = 8;

	/**
	 * Source of dock alarm packets and the channel used to write changed packets back.
	 */
	private DockHelper dockHelper;

	private ListView dockAlarmList;

	private AlarmListAdapter dockAlarmAdapter;

	/**
	 * Shared by all toggle tasks: each task's onPreExecute replaces it with a new dialog, and the
	 * same task's onPostExecute dismisses it.
	 */
	private LoadingDialog waitingDialog;

	/**
	 * Keeps the dock list in step with the link. A connect broadcast, or a property broadcast for
	 * either dock alarm, rereads both alarms through syncDock, and a disconnect hides the list.
	 * The disconnect action is matched ignoring case; the others are matched exactly.
	 */
	private BroadcastReceiver dockConnectionreceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("BROADCAST_BLUETOOTH_CONNECTED")) {
				syncDock();
			} else if (intent.getAction().equalsIgnoreCase(
					"BROADCAST_BLUETOOTH_DISCONNECTED")) {
				hideDockAlarm();
			} else if (intent.getAction().equals(
					CmdUtil.getSetPropertyBroadCastKeyTest(CmdConstant.PropertyIndex.DOCK_ALARM_1))) {
				syncDock();
			} else if (intent.getAction().equals(
					CmdUtil.getSetPropertyBroadCastKeyTest(CmdConstant.PropertyIndex.DOCK_ALARM_2))) {
				syncDock();
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in onCreate, so no broadcast reaches this activity
		// after it is destroyed.
		unregisterReceiver(dockConnectionreceiver);
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initHeader();
		LinearLayout.LayoutParams mainLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mainLayout = new LinearLayout(this);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setPadding(PADDING, PADDING, PADDING, PADDING);
		// headerMainLayout comes from HeaderActivity; both alarm lists are added under mainLayout.
		headerMainLayout.addView(mainLayout, mainLp);

		alarmService = AlarmService.getInstance(getFidelioApplication());
		dockHelper = DockHelper.getInstance(getFidelioApplication());

		// Added before the app list, which onResume adds later, so the dock list sits at the top
		// of the vertical layout. It starts hidden until a sync succeeds.
		createDockAlarm();

		IntentFilter filter = new IntentFilter();
		filter.addAction("BROADCAST_BLUETOOTH_CONNECTED");
		filter.addAction("BROADCAST_BLUETOOTH_DISCONNECTED");
		filter.addAction(CmdUtil.getSetPropertyBroadCastKeyTest(CmdConstant.PropertyIndex.DOCK_ALARM_1));
		filter.addAction(CmdUtil.getSetPropertyBroadCastKeyTest(CmdConstant.PropertyIndex.DOCK_ALARM_2));
		registerReceiver(dockConnectionreceiver, filter);

	}

	private void initHeader() {
		setButtonBackVisible(true);
		setButtonNextVisible(true);
		setHeaderTitle(R.string.alarm_setting);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first resume builds the app list, and initListView also loads its data. Later
		// resumes, such as returning from AlarmSettingActivity, only reload the data so that edits
		// show.
		if (listView == null) {
			initListView();
		} else {
			prepareData();
		}
		Log.e(TAG, "mainLayout childCount: " + mainLayout.getChildCount());
		// Dock alarms are reread on every resume, not only when a broadcast arrives.
		syncDock();
	}

	private void syncDock() {
		Log.e(TAG,
				"isConnecting ?? "
						+ getFidelioApplication().isConnecting());
		// While not connecting, the dock list is hidden rather than filled, so stale dock rows are
		// not shown.
		if (getFidelioApplication().isConnecting()) {

			AsyncTask<Void, Void, PropertyRet[]> work = new AsyncTask<Void, Void, PropertyRet[]>() {

				@Override
				protected PropertyRet[] doInBackground(Void... params) {
					// syncAll is called before either packet is read, and all of this runs off the
					// UI thread.
					dockHelper.syncAll();
					PropertyRet[] pr = new PropertyRet[2];
					pr[0] = dockHelper.getDockAlarm1();
					pr[1] = dockHelper.getDockAlarm2();
					return pr;
				}

				@Override
				protected void onPostExecute(PropertyRet[] result) {
					// The casts rely on getDockAlarm1/2 returning those packet types, and
					// updateDockAlarm accepts either packet being null. The list is shown even
					// when both are null, so rows from an earlier sync stay visible.
					updateDockAlarm((RetDockalm1) result[0],
							(RetDockalm2) result[1]);
					showDockAlarm();
					super.onPostExecute(result);
				}

			};
			work.execute();
		} else {
			hideDockAlarm();
		}
	}

	private void initListView() {
		listView = new ListView(this);
		listView.setOnItemClickListener(this);
		// ColorDrawable(0) is fully transparent, so pressed rows show no highlight.
		listView.setSelector(new ColorDrawable(0));
		// this method is tip,get recource in xml;
		TypedArray ta = getTheme().obtainStyledAttributes(
				R.styleable.Theme); // get id array
		// Uses the resource at index 0 of R.styleable.Theme from the current theme, and falls back
		// to alarm_list_bg when the theme does not set it.
		listView.setBackgroundResource(ta.getResourceId(
				0, R.drawable.alarm_list_bg)); // this
		// listview
		// background
		// colors
		listView.setCacheColorHint(0); // List item selected cache color

		// The divider is white at alpha 80 out of 255 and is 2 px high.
		listView.setDivider(new ColorDrawable(Color.argb(80, 255, 255, 255)));
		listView.setDividerHeight(2);
		prepareData();
		mainLayout.addView(listView);
	}

	private void prepareData() {
		// Reloads the full list each time. adapterData is the same list the adapter shows, and
		// onItemClick indexes it while onClickView counts it.
		adapterData = alarmService.findAllAlarm();

		// The adapter is created once; later calls swap the data and refresh the row indicators
		// through updateDockAlarmLED.
		if (appAlarmAdapter == null) {
			appAlarmAdapter = new AlarmListAdapter(this, R.layout.alarm_list,
					adapterData);
			listView.setAdapter(appAlarmAdapter);
		} else {
			appAlarmAdapter.setDataList(adapterData);
			appAlarmAdapter.updateDockAlarmLED();
		}
	}

	private void createDockAlarm() {
		dockAlarmList = new ListView(this);

		dockAlarmList.setVisibility(View.GONE);
		dockAlarmList.setSelector(new ColorDrawable(0));
		// this method is tip,get recource in xml;
		TypedArray ta = getTheme().obtainStyledAttributes(
				R.styleable.Theme); // get id array
		// Index 7 here, against index 0 for the app list, with the same fallback drawable.
		dockAlarmList.setBackgroundResource(ta.getResourceId(
				7, R.drawable.alarm_list_bg)); // this
		// listview
		// background
		// colors
		dockAlarmList.setCacheColorHint(0); // List item selected cache color

		dockAlarmList.setDivider(new ColorDrawable(Color.argb(80, 255, 255,
				255)));
		dockAlarmList.setDividerHeight(2);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// 10 dp is converted to pixels for the screen's density.
		lp.bottomMargin = (int) UnitUtil.dip2px(this, 10);
		dockAlarmList.setLayoutParams(lp);

		mainLayout.addView(dockAlarmList);
	}
	
	private void updateDockAlarm(RetDockalm1 rt1, RetDockalm2 rt2) {
		// When both packets are null nothing changes, and the rows from an earlier sync stay.
		if(rt1 != null || rt2 != null) {
			// One Calendar serves both rows, and only hour and minute are overwritten, so the date
			// and seconds stay at the current time. E.g. a packet with hour 7 and minute 30 gives
			// today at 07:30, formatted by DateHelper.date2string.
			Calendar cal = Calendar.getInstance();
			ArrayList<AlarmSetting> data = new ArrayList<AlarmSetting>();
			if(rt1 != null) {
				boolean onStatus = false;
				// States 1, 2 and 3 count as on. Any other value, including the 4 that
				// stateDisabled writes, shows the row as off. AlarmReceiver treats 2 as the
				// ringing trigger.
				if(rt1.getState() == 1 || rt1.getState() == 3 || rt1.getState() == 2) onStatus = true;
				AlarmSetting as1 = new AlarmSetting();
				as1.setId(ID_DOCKALARM_1);
				as1.setLabel("DockAlarm 1");
				as1.setOn(onStatus);
				cal.set(Calendar.HOUR_OF_DAY, rt1.getHour());
				cal.set(Calendar.MINUTE, rt1.getMinute());
				as1.setTime(DateHelper.date2string(cal.getTime()));
				data.add(as1);
			}
			if(rt2 != null) {
				boolean onStatus = false;
				if(rt2.getState() == 1 || rt2.getState() == 3 || rt2.getState() == 2) onStatus = true;
				AlarmSetting as2 = new AlarmSetting();
				as2.setId(ID_DOCKALARM_2);
				as2.setLabel("DockAlarm 2");
				as2.setOn(onStatus);
				cal.set(Calendar.HOUR_OF_DAY, rt2.getHour());
				cal.set(Calendar.MINUTE, rt2.getMinute());
				as2.setTime(DateHelper.date2string(cal.getTime()));
				data.add(as2);
			}
			// The adapter and its toggle listener are made once; later syncs only swap in the new
			// rows.
			if(dockAlarmAdapter == null) {
				dockAlarmAdapter = new AlarmListAdapter(this, R.layout.alarm_list, data);
				dockAlarmAdapter.setOnDockStateChangeListener(new AlarmListAdapter.OnDockStateChangeListener() {
					
					@Override
					public void stateEnnabled(final int dockId, final AlarmSetting alarm) {
						// dockId chooses which packet to rewrite, and any id other than the two
						// dock ids does nothing.
						switch (dockId) {
						case ID_DOCKALARM_2: {
							AsyncTask<Void, Void, Boolean> dockAlarm2Task = new AsyncTask<Void, Void, Boolean>() {

								@Override
								protected Boolean doInBackground(Void... params) {
									Boolean b = false;
									try {
										// Read-modify-write: the packet DockHelper now holds is
										// taken, only its state is changed to 1, and it is sent
										// back with its time and other settings unchanged.
										RetDockalm2 rt2 = dockHelper.getDockAlarm2();
										rt2.setState(1);
										b = (Boolean) dockHelper.setDockAlarm2(rt2);
									} catch (Exception e) {
										e.printStackTrace();
									}
									return b;
								}

								@Override
								protected void onPostExecute(Boolean result) {
									waitingDialog.dismiss();
									// On failure, syncDock rebuilds the rows from the dock so the
									// row matches what the dock reports. On success, only this
									// row's AlarmSetting is flipped on.
									if (!result) {
										syncDock();
									} else {
										alarm.setOn(true);
										dockAlarmAdapter.updateDockAlarmLED();
									}
									super.onPostExecute(result);
								}

								@Override
								protected void onPreExecute() {
									// The dialog is created and shown on the UI thread before the
									// background write begins.
									waitingDialog = new LoadingDialog(
											AlarmActivity.this);
									waitingDialog
											.setMessage(R.string.str_setting);
									waitingDialog.show();
									super.onPreExecute();
								}

							};
							dockAlarm2Task.execute();
							break;
						}
						// Same read-modify-write flow as alarm 2, applied to alarm 1's packet.
						case ID_DOCKALARM_1: {
							// get setting from packet, change it, and set back.
							AsyncTask<Void, Void, Boolean> dockAlarm1Task = new AsyncTask<Void, Void, Boolean>() {

								@Override
								protected Boolean doInBackground(Void... params) {
									Boolean b = false;
									try {
										RetDockalm1 rt1 = dockHelper.getDockAlarm1();
										rt1.setState(1);
										b = (Boolean) dockHelper.setDockAlarm1(rt1);
									} catch (Exception e) {
										e.printStackTrace();
									}
									return b;
								}

								@Override
								protected void onPostExecute(Boolean result) {
									waitingDialog.dismiss();
									if (!result) {
										syncDock();
									} else {
										alarm.setOn(true);
										dockAlarmAdapter.updateDockAlarmLED();
									}
									super.onPostExecute(result);
								}

								@Override
								protected void onPreExecute() {
									waitingDialog = new LoadingDialog(
											AlarmActivity.this);
									waitingDialog
											.setMessage(R.string.str_setting);
									waitingDialog.show();
									super.onPreExecute();
								}

							};
							dockAlarm1Task.execute();
							break;
						}
						default:
							break;
						}
					}
					
					@Override
					public void stateDisabled(final int dockId, final AlarmSetting alarm) {
						switch (dockId) {
						case ID_DOCKALARM_2: {
							// get setting from packet, change it, and set back.
							AsyncTask<Void, Void, Boolean> dockAlarm2Task = new AsyncTask<Void, Void, Boolean>() {

								@Override
								protected Boolean doInBackground(Void... params) {
									Boolean b = false;
									try {
										RetDockalm2 rt2 = dockHelper.getDockAlarm2();
										// 4 is the state value written to switch a dock alarm off;
										// updateDockAlarm then reads it as off.
										rt2.setState(4);
										b = (Boolean) dockHelper.setDockAlarm2(rt2);
									} catch (Exception e) {
										e.printStackTrace();
									}
									return b;
								}

								@Override
								protected void onPostExecute(Boolean result) {
									waitingDialog.dismiss();
									if (!result) {
										syncDock();
									} else {
										// On success this row is marked off locally, with no
										// rereading from the dock.
										alarm.setOn(false);
										dockAlarmAdapter.updateDockAlarmLED();
									}
									super.onPostExecute(result);
								}

								@Override
								protected void onPreExecute() {
									waitingDialog = new LoadingDialog(
											AlarmActivity.this);
									waitingDialog
											.setMessage(R.string.str_setting);
									waitingDialog.show();
									super.onPreExecute();
								}

							};
							dockAlarm2Task.execute();
							break;
						}
						case ID_DOCKALARM_1: {
							// get setting from packet, change it, and set back.
							AsyncTask<Void, Void, Boolean> dockAlarm1Task = new AsyncTask<Void, Void, Boolean>() {

								@Override
								protected Boolean doInBackground(Void... params) {
									Boolean b = false;
									try {
										RetDockalm1 rt1 = dockHelper.getDockAlarm1();
										rt1.setState(4);
										b = (Boolean) dockHelper.setDockAlarm1(rt1);
									} catch (Exception e) {
										e.printStackTrace();
									}
									return b;
								}

								@Override
								protected void onPostExecute(Boolean result) {
									waitingDialog.dismiss();
									if (!result) {
										syncDock();
									} else {
										alarm.setOn(false);
										dockAlarmAdapter.updateDockAlarmLED();
									}
									super.onPostExecute(result);
								}

								@Override
								protected void onPreExecute() {
									waitingDialog = new LoadingDialog(
											AlarmActivity.this);
									waitingDialog
											.setMessage(R.string.str_setting);
									waitingDialog.show();
									super.onPreExecute();
								}

							};
							dockAlarm1Task.execute();
							break;
						}
						default:
							break;
						}
					}
				});
			} else {
				// Only the rows change; the listener attached when the adapter was created stays.
				dockAlarmAdapter.setDataList(data);
			}
			// Binding the adapter again makes the list redraw with the new rows.
			dockAlarmList.setAdapter(dockAlarmAdapter);
		}
	}

	private void showDockAlarm() {
		dockAlarmList.setVisibility(View.VISIBLE);
	}

	private void hideDockAlarm() {
		dockAlarmList.setVisibility(View.GONE);
	}

	@Override
	protected void onClickView(View view) {
		super.onClickView(view);
		switch (view.getId()) {
		case R.id.headerNext:
			// Counts app alarms only. At 18 or more, it shows alarm_overstep followed by 18
			// instead of opening the editor.
			if(adapterData != null && adapterData.size() >= ALARM_COUNT){
				ItemUtil.showAlert(this, getResources().getString(R.string.alarm_overstep)+ALARM_COUNT);
			}else{
				// The editor is opened without a KEY_ALARM extra, unlike onItemClick, which passes
				// the tapped alarm.
				toAlarmsetting = new Intent(this, AlarmSettingActivity.class);
				startActivity(toAlarmsetting);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes adapterData, the list last handed to the app adapter. Only the app list
		// has this click listener, so dock rows never open the editor.
		currentAlarmSetting = adapterData.get(position);
		toAlarmsetting = new Intent(this, AlarmSettingActivity.class);
		toAlarmsetting.putExtra(KEY_ALARM, currentAlarmSetting);
		startActivity(toAlarmsetting);
	}

}

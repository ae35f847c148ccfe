/*
 * Shows a full-screen ringing screen for the alarm passed in the launching intent, plays its sound
 * while raising the music volume step by step, and reports ringing, stop and snooze states to a
 * connected dock. onCreate checks the alarm, builds the screen through init and prepareData,
 * starts the ramp timer whose ticks reach the handler on the main thread, and calls sendCmdToDock.
 * Ids -1 and -2 mark dock alarms, which are paired with the RetDockalm1 and RetDockalm2 extras;
 * other ids are app alarms sent by index. The buttons or dock broadcasts end the screen, and
 * onDestroy restores volume, stops sound and background work, and clears the application's ringing
 * state.
 */
package com.gt.fidelio.activity.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gt.common.util.BitmapUtil;
import com.gt.fidelio.CmdConstant;
import com.gt.fidelio.activity.FidelioActivity;
import com.gt.fidelio.activity.clock.helper.AlarmHelper;
import com.gt.fidelio.activity.clock.helper.DateHelper;
import com.gt.fidelio.activity.clock.helper.DockHelper;
import com.gt.fidelio.activity.clock.helper.ImageHelper;
import com.gt.fidelio.activity.clock.helper.SoundHelper;
import com.gt.fidelio.activity.clock.view.ClockView;
import com.gt.fidelio.activity.clock.view.DigitalClockView;
import com.gt.fidelio.bean.packets.property.RetAppAlm;
import com.gt.fidelio.bean.packets.property.RetDockalm1;
import com.gt.fidelio.bean.packets.property.RetDockalm2;
import com.gt.fidelio.pojo.clock.AlarmSetting;
import com.gt.fidelio.pojo.clock.ClockSetting;
import com.gt.fidelio.service.AlarmService;
import com.gt.fidelio.service.ClockService;
import com.gt.fidelio.service.SongbirdService;
import com.gt.fidelio.socket.CmdUtil;
import com.gt.fidelio.util.Log;
import com.philips.dockstudio.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class AlarmRingingActivity extends FidelioActivity implements View.OnClickListener {

	public static final String TAG = "AlarmRingingActivity";

	/**
	 * Extra key of the BROADCAST_SNOOZE_STATE broadcast that clickSnoozeButton sends with true.
	 */
	public static final String KEY_SNOOZE_STATE = "isSnoozing";

	/**
	 * Fixed view id given to whichever clock view is added, so either view can be addressed the
	 * same way after a rebuild.
	 */
	private static final int CLOCK_VIEW_ID = 1001;

	private RelativeLayout mainLayout;

	private LinearLayout snoozeButtonLayout;

	private TextView label;

	private Button snoozeButton;

	private Button stopButton;

	private ImageView image;

	/**
	 * Bitmap currently shown behind the image view; kept so it can be recycled when replaced or
	 * when the activity is destroyed.
	 */
	private Bitmap imageBitmap;

	/**
	 * Null until a sound is started; onDestroy uses its presence to decide whether the saved
	 * volume must be restored.
	 */
	private Timer riseVolumnTimer;

	private ClockView analogClock;

	private DigitalClockView digitalClock;

	private AlarmSetting alarmSetting;

	private ClockSetting clockSetting;

	private RetDockalm1 dockAlarm1;

	private RetDockalm2 dockAlarm2;

	private DockHelper dockHelper;

	private ClockService clockService;

	private AlarmService alarmService;

	private AudioManager audioManager;

	/**
	 * Ramp level as a float; the stream receives its integer part, so fractional steps accumulate
	 * across ticks before the audible level changes.
	 */
	private float currentVolumn = 1.0f;

	/**
	 * Music volume the user had before ringing, restored in onDestroy; -1 means it was never
	 * captured.
	 */
	private int normalVolumn = -1;

	/**
	 * Upper bound of the ramp, read from the stream maximum once sound starts.
	 */
	private float maxVolumn = 1.0f;

	/**
	 * Number of ramp ticks handled so far; the handler stops the ramp after 45 ticks.
	 */
	private int times = 0;

	private boolean isLandScape;

	/**
	 * Set by clickSnoozeButton before finishing so onDestroy skips building a new AlarmHelper for
	 * the snoozed alarm.
	 */
	private boolean isSnooze = false;

	/**
	 * Background load of the alarm's picture, kept so a running load can be cancelled by
	 * prepareData.
	 */
	private AsyncTask<String, Void, Bitmap> imageAsynTask;

	/**
	 * Layout rules for the clock view, rebuilt for each orientation by initClockLayoutParams.
	 */
	private RelativeLayout.LayoutParams clockLp;

	/**
	 * Background thread that keeps pausing Songbird playback while this screen lives.
	 */
	private StopSongbirdThread stopSongbirdThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Log.i(TAG, " alarmBroadcastReceiver  >>>>>  intent >>> " + intent);
		// Started first so any playback is paused before the alarm sound starts.
		stopSongbirdThread = new StopSongbirdThread();
		stopSongbirdThread.start();

		Intent toBroadcast = new Intent();
		toBroadcast.setAction("BROADCAST_ALERM");
		AlarmRingingActivity.this.sendBroadcast(toBroadcast);

		// Services are fetched before init because createClockView reads clockSetting to pick the
		// digital or analog view.
		clockService = ClockService.getInstance(getFidelioApplication());
		alarmService = AlarmService.getInstance(getFidelioApplication());

		clockSetting = clockService.getClockSetting();

		Log.i(TAG, "  alarmRingingActivity onCreate >>>>>>> ");

		// The layout must exist before the receivers can trigger clickStopButton or
		// clickSnoozeButton, which touch views and settings.
		init();

		registerReceiver(receiver, new IntentFilter("BSETPIS__Test_26"));
		registerReceiver(docAlarm1Receiver, new IntentFilter("BSETPIS__Test_22"));
		registerReceiver(docAlarm2Receiver, new IntentFilter("BSETPIS__Test_23"));

		if (intent != null) {
			alarmSetting = (AlarmSetting) intent.getSerializableExtra("AlarmHelper_Alarm");
			dockAlarm1 = (RetDockalm1) intent.getSerializableExtra("dockAlarm_1");
			dockAlarm2 = (RetDockalm2) intent.getSerializableExtra("dockAlarm_2");

			// Runs before the helper deletes the alarm so the check and the logged database report
			// see the alarm as scheduled.
			boolean checkAlarmResult = checkAlarm();
			if (alarmSetting != null) {
				AlarmHelper alarmHelper = new AlarmHelper(this, alarmSetting);
				alarmHelper.deleteAlarm();
				// Records which alarm is ringing; onDestroy resets it to null.
				getFidelioApplication().setRingingAlarmId(alarmSetting.getId());
			}

			Log.i(TAG, "  ((checkAlarm()) || isDockAlarm())  >>>>.   " + (checkAlarmResult || (alarmSetting != null && isDockAlarm())));

			// Dock alarms pass even when checkAlarm fails, as long as an alarmSetting arrived;
			// anything else is logged to the alarm file and the screen closes.
			if (!checkAlarmResult && (alarmSetting == null || !isDockAlarm())) {
				Log.toFiletoFile(TAG, "Fidelio_alarm.log.txt", "#time:" + DateHelper.date2string(new Date()) + "; can't get alarmSetting!");
				Log.i(TAG, "#time:" + DateHelper.date2string(new Date()) + "; can't get alarmSetting!");
				finish();
			} else {
				prepareData();
				// A dock alarm plays sound here only when one of the dock extras reports source 1;
				// app alarms always play.
				boolean isAlarmToDock = false;
				if (dockAlarm1 != null) {
					Log.i(TAG, "  dockAlarm1.getSource()  >>>>.   " + dockAlarm1.getSource());
				}
				if (dockAlarm1 != null && dockAlarm1.getSource() == 1) {

					isAlarmToDock = true;
				}

				if (dockAlarm2 != null) {
					Log.i(TAG, "  dockAlarm2.getSource()  >>>>.   " + dockAlarm2.getSource());
				}
				if (dockAlarm2 != null && dockAlarm2.getSource() == 1) {

					isAlarmToDock = true;
				}

				Log.i(TAG, "  isAlarmToDock  >>>>.   " + isAlarmToDock);
				Log.i(TAG, "  (!isDockAlarm() || (isDockAlarm() && isAlarmToDock))  >>>>.   " + !(isDockAlarm() && (!isDockAlarm() || !isAlarmToDock)));
				if (!isDockAlarm() || (isDockAlarm() && isAlarmToDock)) {
					SoundHelper.stopSound();

					// The ramp uses STREAM_MUSIC; the user's level is saved first so onDestroy can
					// put it back.
					audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
					// 设置是闹钟的音量
					maxVolumn = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);// 获取最大音乐音量
					normalVolumn = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

					currentVolumn = 1.0f;

					times = 0;

					// Volume starts at level 1, then the timer raises it; for example with a
					// maximum of 15, each tick adds 15 / 45 = 0.33.
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) currentVolumn, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);

					// raise the volume step by step, once per second
					riseVolumnTimer = new Timer();
					// The TimerTask runs on the timer's own thread, so it only posts a message and
					// the handler touches the audio manager on the main thread.
					riseVolumnTimer.schedule(new TimerTask() {
						@Override
						public void run() {
							handler.sendEmptyMessage(0);
						}

					}, 0, 1000);

					// 播放铃声
					if (isDockAlarm() ) {
						Log.i(TAG, "  SoundHelper.playSound(this, SoundHelper.SOUND_Forest_Asia) ");
						SoundHelper.playSound(this, "sys_Forest_Asia");

					} else {
						Log.i(TAG, "  SoundHelper.playSound(this, alarmSetting.getSound()) ");
						SoundHelper.playSound(this, alarmSetting.getSound());

					}
				}

				// set ring state to dock
				sendCmdToDock();

				// Only alarms repeating on some but not all days get a fresh AlarmHelper here; the
				// instance is not kept, so any effect comes from its constructor.
				if (isRepeatSomeDayOfWeek(alarmSetting)) {
					new AlarmHelper(this, alarmSetting);
				}

			}
		} else {
			Log.toFiletoFile(TAG, "Fidelio_alarm.log.txt", "#time:" + DateHelper.date2string(new Date()) + "; intent is null");
			Log.i(TAG, "#time:" + DateHelper.date2string(new Date()) + "; intent is null");
			finish();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Does nothing without a dock connection. For app alarms it sends state 2 through
	 * setAlmStateToDock. For dock alarms it sends nothing: it builds a local record with state 2
	 * from the alarm time when no extra arrived, and closes the screen when the extra already
	 * reports state 1 or 3.
	 */
	private void sendCmdToDock() {
		if (getFidelioApplication().isConnecting()) {

			if (isDockAlarm()) {
				Calendar cal = Calendar.getInstance();
				// Only hour and minute are taken from the parsed time.
				cal.setTime(DateHelper.string2Date(alarmSetting.getTime()));

				switch (alarmSetting.getId()) {
				case -1:
					if (dockAlarm1 == null) {
						dockAlarm1 = new RetDockalm1();
						dockAlarm1.setHour(cal.get(Calendar.HOUR_OF_DAY));
						dockAlarm1.setMinute(cal.get(Calendar.MINUTE));
						dockAlarm1.setState(2);
					} else {
						if (dockAlarm1.getState() == 1) {
							finish();
						} else if (dockAlarm1.getState() == 3) {
							finish();
						}
					}

					break;
				case -2:
					if (dockAlarm2 == null) {
						dockAlarm2 = new RetDockalm2();
						dockAlarm2.setHour(cal.get(Calendar.HOUR_OF_DAY));
						dockAlarm2.setMinute(cal.get(Calendar.MINUTE));
						dockAlarm2.setState(2);
					} else {
						if (dockAlarm2.getState() == 1) {
							finish();
						} else if (dockAlarm2.getState() == 3) {
							finish();
						}
					}

					break;

				}

			} else {
				setAlmStateToDock(alarmSetting.getId(), 2);
			}
		}

	}

	/**
	 * Returns true only when alarmSetting is present, switched on and still found in the database;
	 * each failed step adds a line to the message, and the full report is written to the alarm log
	 * whatever the outcome.
	 */
	private boolean checkAlarm() {

		StringBuilder message = new StringBuilder();

		boolean really = false;

		if (alarmSetting != null) {
			if (alarmSetting.isOn()) {
				if (isExist(this, alarmSetting)) {
					really = true;
				} else {
					message.append("alarmSetting is not exist \n");
				}
			} else {
				message.append("alarmSetting is off \n");
			}

		} else {
			message.append("alarmSetting is null\n");
		}

		Log.toFiletoFile(TAG, "Fidelio_alarm.log.txt", getCheckAlarmReport(message.toString()));
		return really;
	}

	/**
	 * Builds the multi-line log report: an empty check message counts as a normal ring, followed
	 * by the current alarm's fields and one line per alarm stored in the database.
	 */
	private String getCheckAlarmReport(String checkAlarmMessage) {
		StringBuilder strb = new StringBuilder();
		strb.append("\n").append("------------------------------------------------------------------------------").append("\n");
		strb.append("\n").append("#report time: " + DateHelper.date2string(new Date()));
		strb.append("\n").append("#Ring normally?: " + (checkAlarmMessage.length() <= 0));
		strb.append("\n").append("#Current AlarmSetting Detail:");
		if (alarmSetting != null) {
			strb.append("\n").append(" id=" + alarmSetting.getId());
			strb.append("\n").append(" imagePath=" + alarmSetting.getImgPath());
			strb.append("\n").append(" label=" + alarmSetting.getLabel());
			strb.append("\n").append(" lifeStyle=" + alarmSetting.getLifeStyle());
			strb.append("\n").append(" lifeStyleLevel=" + alarmSetting.getLifeStyleLevel());
			strb.append("\n").append(" repeat=" + alarmSetting.getRepeat());
			strb.append("\n").append(" sound=" + alarmSetting.getSound());
			strb.append("\n").append(" time=" + alarmSetting.getTime());
		} else {
			strb.append("\n").append(" alarmSetting is null");
		}
		strb.append("\n").append("#checkAlarm result: ");
		strb.append(checkAlarmMessage.length() <= 0 ? "normal !" : checkAlarmMessage);

		// query db
		strb.append("\n").append("#AlarmSettings in Database");
		// Queries the database on the calling thread, which in onCreate is the main thread.
		ArrayList<AlarmSetting> alarmList = alarmService.findAllAlarm();
		for (AlarmSetting alarm : alarmList) {
			String str = "\n" + "id=" + alarm.getId() + ";" + "imagePath=" + alarm.getImgPath() + ";" + "label=" + alarm.getLabel() + ";" + "lifeStyle="
					+ alarm.getLifeStyle() + ";" + "lifeStyleLevel=" + alarm.getLifeStyleLevel() + ";" + "repeat=" + alarm.getRepeat() + ";" + "sound="
					+ alarm.getSound() + ";" + "time=" + alarm.getTime();
			strb.append(str);
		}

		strb.append("\n").append("------------------------------------------------------------------------------").append("\n");
		return strb.toString();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Holds the orientation flag from before the change, so the screen is rebuilt only when
		// orientation really flips, not on other configuration changes.
		boolean isReInvoke = isLandScape;
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			isLandScape = true;
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			isLandScape = false;
		}

		if (isReInvoke != isLandScape) {

			// Views are cleared before init so the reused clock view has no parent when
			// createClockView adds it again.
			mainLayout.removeAllViews();

			init();
			prepareData();
		}

	}

	/**
	 * Rebuilds the whole view tree; it is called again on orientation change and when a new alarm
	 * replaces the ringing one, so every view reference is refreshed here.
	 */
	private void init() {

		setContentView(R.layout.alarm_ringing);
		// The inherited sliding drawer is hidden on this screen.
		getSlidingDrawer().setVisibility(View.GONE);

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			isLandScape = true;
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			isLandScape = false;
		}

		// Layout params must be set before createClockView, which attaches them to the clock view.
		initClockLayoutParams();
		findView();
		createClockView();
		registerListener();

	}

	/**
	 * In landscape the clock is pinned to the left edge; in portrait it is centred.
	 */
	private void initClockLayoutParams() {
		if (isLandScape) {
			clockLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			clockLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		} else {
			clockLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			clockLp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		}
	}

	/**
	 * Another alarm delivered while this one rings can replace it; the current alarm must be
	 * non-null here, since its time is parsed below.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		Log.i(TAG, "  onNewIntent  >>>  ");
		super.onNewIntent(intent);
		if (intent != null) {
			// new AlarmSettings
			AlarmSetting newAlarmSetting = (AlarmSetting) intent.getSerializableExtra("AlarmHelper_Alarm");

			if (isDockAlarm()) {

			}

			if (newAlarmSetting != null) {
				// Both times are also formatted as HH:mm so equal times can be detected regardless
				// of seconds or date.
				SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
				String time1 = sdf.format(DateHelper.string2Date(newAlarmSetting.getTime()).getTime());
				String time2 = sdf.format(DateHelper.string2Date(alarmSetting.getTime()).getTime());
				// if time equal then compare index for priority ring
				Calendar cNew = Calendar.getInstance();
				Calendar cAlarm = Calendar.getInstance();
				Calendar tmp1 = Calendar.getInstance();
				Calendar tmp2 = Calendar.getInstance();
				tmp1.setTime(DateHelper.string2Date(newAlarmSetting.getTime()));
				cNew.set(Calendar.HOUR_OF_DAY, tmp1.get(Calendar.HOUR_OF_DAY));
				cNew.set(Calendar.MINUTE, tmp1.get(Calendar.MINUTE));
				cNew.set(Calendar.SECOND, 0);
				tmp2.setTime(DateHelper.string2Date(alarmSetting.getTime()));
				cAlarm.set(Calendar.HOUR_OF_DAY, tmp2.get(Calendar.HOUR_OF_DAY));
				cAlarm.set(Calendar.MINUTE, tmp2.get(Calendar.MINUTE));
				cAlarm.set(Calendar.SECOND, 0);

				// Since && binds before ||, the new alarm wins when it has the same HH:mm and a
				// lower index, or when its time of day is later. For example current 07:00 and new
				// 07:05 switches; both at 07:00 with indexes 1 and 2 switches only if the new one
				// is index 1.
				if (time1.equals(time2) && newAlarmSetting.getIndex() < alarmSetting.getIndex() || (cNew.getTimeInMillis() > cAlarm.getTimeInMillis())) {

					// if old alarm doesn't repeat
					if (alarmSetting.getRepeat() == 0) {
						alarmSetting.setOn(false);
						alarmService.updateAlarm(alarmSetting);
					}

					alarmSetting = newAlarmSetting;

					mainLayout.removeAllViews();
					init();
					prepareData();
					boolean isAlarmToDock = false;
					if (dockAlarm1 != null && dockAlarm1.getSource() == 1) {
						isAlarmToDock = true;
					}

					if (dockAlarm2 != null && dockAlarm2.getSource() == 1) {

						isAlarmToDock = true;
					}
					if (!isDockAlarm() || (isDockAlarm() && isAlarmToDock)) {

						SoundHelper.stopSound();

						audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
						// 设置是闹钟的音量
						if (riseVolumnTimer == null) {
							normalVolumn = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						}
						Log.e(TAG, "##normalVolumn=" + normalVolumn);
						// currentVolumn is not reset here, so the stream goes straight to the
						// level the earlier ramp had reached.
						audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) currentVolumn, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);

						// raise the volume step by step, every two seconds
						if (riseVolumnTimer != null) {
							riseVolumnTimer.cancel();
						}
						riseVolumnTimer = new Timer();
						riseVolumnTimer.schedule(new TimerTask() {
							@Override
							public void run() {
								handler.sendEmptyMessage(0);
							}

						}, 0, 2000);

						// 播放铃声
						SoundHelper.playSound(this, alarmSetting.getSound());

					}
					// set ring state to dock
					sendCmdToDock();
				}

			}
		}
	}

	/**
	 * Sends a state for the alarm to the dock on a background AsyncTask. Id -1 or -2 selects the
	 * matching dock record, whose state is overwritten before sending, and nothing is sent if that
	 * record is null; any other id sends the app alarm's index with the state. The result is only
	 * logged.
	 */
	private void setAlmStateToDock(final int alarmSettingId, final int state) {

		// The dock helper is fetched lazily and kept for later sends.
		if (dockHelper == null) {
			dockHelper = DockHelper.getInstance(getFidelioApplication());

		}

		AsyncTask<Void, Void, Boolean> work = new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... params) {

				boolean result = false;

				switch (alarmSettingId) {
				case -2:
					if (dockAlarm2 != null) {
						dockAlarm2.setState(state);
						result = dockHelper.setDockAlarm2(dockAlarm2);
					}
					break;
				case -1:
					if (dockAlarm1 != null) {
						dockAlarm1.setState(state);
						result = dockHelper.setDockAlarm1(dockAlarm1);
					}
					break;
				default:
					Log.i(TAG, " send stop app alarm >>>> " + "alarmSetting.getId()>> " + alarmSetting.getId() + "  state >>>  " + state);
					result = dockHelper.setAppAlm(alarmSetting.getIndex(), state);

					break;
				}

				return result;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				if (result) {
					Log.e(TAG, "alarm(id=" + alarmSetting.getId() + ") state(state=" + state + ") has been send");
				} else {
					Log.e(TAG, "alarm(id=" + alarmSetting.getId() + ") state(state=" + state + ") can't be send");
				}
				super.onPostExecute(result);
			}
		};
		work.execute();
	}

	/**
	 * Binds the layout views and sizes the image as a square whose side equals the display width.
	 */
	private void findView() {
		mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);

		snoozeButtonLayout = (LinearLayout) findViewById(R.id.snoozeButtonLayout);

		label = (TextView) findViewById(R.id.label);

		snoozeButton = (Button) findViewById(R.id.snoozeButton);

		stopButton = (Button) findViewById(R.id.stopButton);

		image = (ImageView) findViewById(R.id.image);
		Display display = getWindowManager().getDefaultDisplay();
		image.getLayoutParams().width = display.getWidth();
		image.getLayoutParams().height = display.getWidth();
	}

	private void registerListener() {
		snoozeButton.setOnClickListener(this);
		stopButton.setOnClickListener(this);
	}

	/**
	 * create clock view after layout is determined
	 */
	private void createClockView() {
		// Guards against a call before initClockLayoutParams has run.
		if (clockLp == null) {
			initClockLayoutParams();
		}

		// The clock view is created once and reused across rebuilds; only its id and layout params
		// are set again.
		if (clockSetting.isClockFormatDigital()) {
			if (digitalClock == null) {
				digitalClock = new DigitalClockView(this);
			}

			digitalClock.setId(CLOCK_VIEW_ID);
			digitalClock.setLayoutParams(clockLp);

			mainLayout.addView(digitalClock);

		} else {
			if (analogClock == null) {
				analogClock = new ClockView(this);
			}

			analogClock.setId(CLOCK_VIEW_ID);
			analogClock.setLayoutParams(clockLp);

			mainLayout.addView(analogClock);

		}

	}

	/**
	 * Builds, without starting, a task that loads the alarm picture scaled to the inherited
	 * heightPixels and cropped to the centre at widthPixels by heightPixels.
	 */
	private AsyncTask<String, Void, Bitmap> getImageAsyncTask() {
		AsyncTask<String, Void, Bitmap> asyncTask = new AsyncTask<String, Void, Bitmap>() {

			@Override
			protected Bitmap doInBackground(String... params) {

				Bitmap src = BitmapUtil.getThumbnailBitmap(alarmSetting.getImgPath(), heightPixels);
				Bitmap dir = ImageHelper.getCenterSubBitmap(src, widthPixels, heightPixels);
				// The intermediate bitmap is recycled only when cropping produced a different
				// object, so the returned bitmap is never recycled.
				if (src != null && src != dir) {
					src.recycle();
				}

				return dir;
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				// A null result leaves the current background. The old bitmap is recycled only
				// after the new drawable is set, so the view never shows a recycled bitmap.
				if (result != null) {
					image.setBackgroundDrawable(new BitmapDrawable(result));
					if (imageBitmap != null && !imageBitmap.isRecycled()) {
						imageBitmap.recycle();
					}

					imageBitmap = result;
				}

				super.onPostExecute(result);
			}
		};

		return asyncTask;

	}

	/**
	 * Fills the screen for the current alarm and marks the application as ringing; it needs
	 * findView to have run.
	 */
	private void prepareData() {
		getFidelioApplication().setRinging(true);
		// Dock alarms use a fixed background for each orientation; app alarms load their own
		// picture in the background.
		if (isDockAlarm()) {
			if (isLandScape) {

				image.setBackgroundResource(R.drawable.bg_ringing_dockalarm_land);
			} else {
				image.setBackgroundResource(R.drawable.bg_ringing_dockalarm_port);
			}
		} else {
			// When a load is still running, this call cancels it and does not start a new one.
			if (imageAsynTask != null && imageAsynTask.getStatus() == AsyncTask.Status.RUNNING) {
				imageAsynTask.cancel(true);
			} else {

				imageAsynTask = getImageAsyncTask();
				imageAsynTask.execute();
			}
		}

		label.setText(alarmSetting.getLabel());

		// Snooze is offered when the alarm allows it, and always for dock alarms.
		if (!alarmSetting.isSnooze() && !isDockAlarm()) {
			snoozeButtonLayout.setVisibility(View.GONE);
		} else {
			snoozeButtonLayout.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();

		// BROADCAST_SCREEN with EXTR_UNLOCK false is sent each time the screen loses focus, and
		// also on every button click.
		Intent broadCastIntent = new Intent("BROADCAST_SCREEN");
		broadCastIntent.putExtra("EXTR_UNLOCK", false);
		sendBroadcast(broadCastIntent);

	}

	/**
	 * Each receiver is unregistered in its own try block so one failure does not keep the others
	 * registered.
	 */
	@Override
	protected void onDestroy() {
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			unregisterReceiver(docAlarm1Receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			unregisterReceiver(docAlarm2Receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (imageBitmap != null) {
			imageBitmap.recycle();
		}
		// Volume is restored only when a ramp was started, because normalVolumn is captured at the
		// same point.
		if (riseVolumnTimer != null) {
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, normalVolumn, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
			riseVolumnTimer.cancel();

		}
		if (digitalClock != null) {
			digitalClock.destory();
		}
		if (analogClock != null) {
			analogClock.destory();
		}
		// 关闭闹钟铃声
		SoundHelper.stopSound();
		getFidelioApplication().setRinging(false);

		if (stopSongbirdThread != null) {
			// clear flag and interrupt;
			stopSongbirdThread.flag = false;
			stopSongbirdThread.interrupt();
			stopSongbirdThread = null;
		}
		try {
			// Skipped after snoozing, since snoozing starts SnoozeService with the alarm.
			if (alarmSetting != null && !isSnooze) {
				new AlarmHelper(this, alarmSetting);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		getFidelioApplication().setRingingAlarmId(null);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		Intent broadCastIntent = new Intent("BROADCAST_SCREEN");
		broadCastIntent.putExtra("EXTR_UNLOCK", false);
		sendBroadcast(broadCastIntent);

		switch (v.getId()) {
		case R.id.snoozeButton:
			clickSnoozeButton();
			break;
		case R.id.stopButton:
			clickStopButton();
			break;
		default:
			break;
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The step is one 45th of the maximum, so from level 1 the ramp gets near the maximum
			// within 45 ticks. For example with a maximum of 15, 14 / 0.33 gives about 42 ticks
			// before the level passes 15 and the timer is cancelled.
			float step = maxVolumn / (60.0f * 0.75f);

			Log.e(TAG, "rising volumn: currentVolumn=" + currentVolumn + "; maxVolumn=" + maxVolumn + "; step=" + step);

			currentVolumn += step;

			// After 45 ticks the timer is cancelled whatever level was reached; a level at or
			// above the maximum also cancels it, without setting the volume on that tick.
			if (times < 60 * 0.75f) {
				if (currentVolumn >= maxVolumn) {
					riseVolumnTimer.cancel();
					Log.e(TAG, "riseVolumnTimer cancel");
				} else {
					Log.e(TAG, " currentVolumn >>>>  " + currentVolumn);
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) currentVolumn, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
				}
			} else {
				riseVolumnTimer.cancel();
				Log.e(TAG, "riseVolumnTimer cancel");
			}
			times++;
		}
	};

	/**
	 * finish only asks the activity to close, so the steps below still run; onDestroy does the
	 * final cleanup later.
	 */
	private void clickStopButton() {
		finish();

		SoundHelper.stopSound();
		// 在Service中修改并更新
		if (alarmSetting.getRepeat() == 0) {
			alarmSetting.setOn(false);
			alarmService.updateAlarm(alarmSetting);
			AlarmHelper alarmHelper = new AlarmHelper(this, alarmSetting);
			alarmHelper.deleteAlarm();
		}

		Log.i(TAG, " clickStopButton >>>>  ");

		// State 0 goes to the dock only while connected; for dock alarms each existing record is
		// set to 0 first, and each call is routed by the alarm id.
		if (getFidelioApplication().isConnecting()) {

			if (isDockAlarm()) {
				if (dockAlarm1 != null) {
					dockAlarm1.setState(0);
					setAlmStateToDock(alarmSetting.getId(), dockAlarm1.getState());
				}

				if (dockAlarm2 != null) {
					dockAlarm2.setState(0);
					setAlmStateToDock(alarmSetting.getId(), dockAlarm2.getState());
				}

			} else {
				setAlmStateToDock(alarmSetting.getId(), 0);
			}

		}

	}

	/**
	 * Sets isSnooze before finish so onDestroy does not build a new AlarmHelper, then sends state
	 * 3 to the dock, hands the alarm to SnoozeService and broadcasts the snooze state.
	 */
	private void clickSnoozeButton() {
		isSnooze = true;
		finish();

		SoundHelper.stopSound();

		if (getFidelioApplication().isConnecting()) {
			if (isDockAlarm()) {

				if (dockAlarm1 != null) {
					dockAlarm1.setState(3);
					setAlmStateToDock(alarmSetting.getId(), dockAlarm1.getState());
				}

				if (dockAlarm2 != null) {
					dockAlarm2.setState(3);
					setAlmStateToDock(alarmSetting.getId(), dockAlarm2.getState());
				}

			} else {
				setAlmStateToDock(alarmSetting.getId(), 3);
			}
		}

		Intent snoozeServiceintent = new Intent(this, SnoozeService.class);
		snoozeServiceintent.putExtra("AlarmHelper_Alarm", alarmSetting);
		startService(snoozeServiceintent);

		Intent snoozeStateintent = new Intent("BROADCAST_SNOOZE_STATE");
		snoozeStateintent.putExtra(KEY_SNOOZE_STATE, true);
		sendBroadcast(snoozeStateintent);

	}

	/**
	 * Reacts to app alarm state reports from the dock: states 0 and 4 stop the alarm, 3 snoozes
	 * it, and 1 and 2 are only logged.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			// The action is compared with the key built by CmdUtil, so a broadcast under the
			// registered filter that does not match that key is ignored.
			if (intent.getAction().equals(CmdUtil.getSetPropertyBroadCastKeyTest(CmdConstant.PropertyIndex.APPALM))) {

				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					Serializable serializable = bundle.getSerializable("retobj");
					// Only a RetAppAlm under the retobj extra is acted on; other payloads are
					// ignored.
					if (serializable instanceof RetAppAlm) {
						RetAppAlm appAlm = (RetAppAlm) serializable;
						switch (appAlm.getState()) {
						case 1:
							Log.e(TAG, "onReceive RetAppAlm state=ENABLED");
							break;
						case 4:
							Log.e(TAG, "onReceive RetAppAlm state=DISABLED");
							clickStopButton();
							break;
						case 3:
							Log.e(TAG, "onReceive RetAppAlm state=SNOOZED");
							clickSnoozeButton();
							break;
						case 0:
							Log.e(TAG, "onReceive RetAppAlm state=OFF");
							clickStopButton();
							break;
						case 2:
							Log.e(TAG, "onReceive RetAppAlm state=TRIGGERED");
							break;
						default:
							break;
						}
					}
				}
			}

		}
	};

	/**
	 * Same state handling as the app alarm receiver, for RetDockalm1 reports under the first dock
	 * alarm key.
	 */
	private BroadcastReceiver docAlarm1Receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals(CmdUtil.getSetPropertyBroadCastKeyTest(CmdConstant.PropertyIndex.DOCK_ALARM_1))) {

				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					Serializable serializable = bundle.getSerializable("retobj");
					if (serializable instanceof RetDockalm1) {
						RetDockalm1 appAlm = (RetDockalm1) serializable;
						switch (appAlm.getState()) {
						case 1:
							Log.e(TAG, "onReceive RetAppAlm state=ENABLED");
							break;
						case 4:
							Log.e(TAG, "onReceive RetAppAlm state=DISABLED");
							clickStopButton();
							break;
						case 3:
							Log.e(TAG, "onReceive RetAppAlm state=SNOOZED");
							clickSnoozeButton();
							break;
						case 0:
							Log.e(TAG, "onReceive RetAppAlm state=OFF");
							clickStopButton();
							break;
						case 2:
							Log.e(TAG, "onReceive RetAppAlm state=TRIGGERED");
							break;
						default:
							break;
						}
					}
				}
			}

		}
	};

	/**
	 * Same state handling as the app alarm receiver, for RetDockalm2 reports under the second dock
	 * alarm key.
	 */
	private BroadcastReceiver docAlarm2Receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals(CmdUtil.getSetPropertyBroadCastKeyTest(CmdConstant.PropertyIndex.DOCK_ALARM_2))) {

				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					Serializable serializable = bundle.getSerializable("retobj");
					if (serializable instanceof RetDockalm2) {
						RetDockalm2 appAlm = (RetDockalm2) serializable;
						switch (appAlm.getState()) {
						case 1:
							Log.e(TAG, "onReceive RetAppAlm state=ENABLED");
							break;
						case 4:
							Log.e(TAG, "onReceive RetAppAlm state=DISABLED");
							clickStopButton();
							break;
						case 3:
							Log.e(TAG, "onReceive RetAppAlm state=SNOOZED");
							clickSnoozeButton();
							break;
						case 0:
							Log.e(TAG, "onReceive RetAppAlm state=OFF");
							clickStopButton();
							break;
						case 2:
							Log.e(TAG, "onReceive RetAppAlm state=TRIGGERED");
							break;
						default:
							break;
						}
					}
				}
			}

		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.e(TAG, "keyCode=" + keyCode);
		// Volume keys are swallowed so the user cannot change the ringing volume while the ramp
		// runs; other keys return false without reaching the superclass handler.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			return true;
		}
		return false;
	}

	@Override
	protected boolean doAcquireWakeLock() {
		return false;
	}

	/**
	 * True when some but not all repeat flags are set; for a seven-entry array with two set, count
	 * 2 gives true, while zero or seven set gives false.
	 */
	private boolean isRepeatSomeDayOfWeek(AlarmSetting alarm) {
		boolean[] repeatFlag = alarm.getRepeatArray();
		int count = 0;
		for (int i = 0; i < repeatFlag.length; i++) {
			if (repeatFlag[i]) {
				count++;
			}
		}
		if (count > 0 && count < repeatFlag.length) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Looks up the id of the current alarmSetting field in the database, not the alarm parameter;
	 * true when a row is found.
	 */
	private boolean isExist(Context context, AlarmSetting alarm) {
		AlarmService alarmService = AlarmService.getInstance(getFidelioApplication());
		AlarmSetting result = alarmService.findAlarmById(alarmSetting.getId());
		return result != null;
	}

	/**
	 * Dereferences alarmSetting, so callers must ensure it is non-null.
	 */
	private boolean isDockAlarm() {
		Log.i(TAG, " isDockAlarm >>>  " + "alarmSetting.getId() >>>  " + alarmSetting.getId());
		return alarmSetting.getId() == -1 || alarmSetting.getId() == -2;
	}

	// ensure to stop songbird play
	private class StopSongbirdThread extends Thread {
		public boolean flag = true;

		@Override
		public void run() {
			// Pauses the Songbird service once a second until onDestroy clears the flag; an
			// interrupt only ends the sleep early, and the flag is checked again.
			while (flag) {
				SongbirdService songbirdService = getFidelioApplication().getSongbirdService();
				songbirdService.pause();
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}

	}

}

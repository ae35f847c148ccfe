/*
 * Holds app-wide state and services for the whole process. It creates one radio, FM, equalizer,
 * Bluetooth, Songbird, orientation and cache helper each on first request, and holds the command
 * service and handshake result that other code sets once the dock link is up. Settings such as
 * user, theme, docking flag, first-run flags and prompt choices are read and written in the
 * "PREFS_FIDELIO" preferences. registerBluetoothReceiver and unRegisterBluetoothReceiver attach
 * and detach one group of receivers for battery, clock, Bluetooth, screen, remote-shortcut and
 * audio-source broadcasts, guarded by a single flag. closeAppUi undoes that group, the activity
 * notification and all scheduled alarms in one step.
 */
package com.gt.fidelio;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.gt.common.http.ConnectionException;
import com.gt.common.http.InvalidNetworkException;
import com.gt.common.util.FileUtil;
import com.gt.common.util.SharedPreferences;
import com.gt.fidelio.activity.FidelioActivity;
import com.gt.fidelio.activity.SplashActivity;
import com.gt.fidelio.activity.clock.ClockActivity;
import com.gt.fidelio.activity.clock.helper.AlarmHelper;
import com.gt.fidelio.activity.radio.FMActivity;
import com.gt.fidelio.activity.radio.RadioActivity;
import com.gt.fidelio.activity.setting.SettingActivity;
import com.gt.fidelio.bean.BluetoothConfimInfo;
import com.gt.fidelio.bean.FirstTimeInfo;
import com.gt.fidelio.bean.FwUpdateStatus;
import com.gt.fidelio.bean.HandshakeResult;
import com.gt.fidelio.bean.LauchConfimInfo;
import com.gt.fidelio.bean.packets.RetDevCapability;
import com.gt.fidelio.bean.packets.property.RetRcAppSC;
import com.gt.fidelio.bean.packets.property.RetSRC;
import com.gt.fidelio.pojo.clock.AlarmSetting;
import com.gt.fidelio.pojo.radio.UserStation;
import com.gt.fidelio.receiver.ActionSinkStateChangedReceiver;
import com.gt.fidelio.receiver.BluetoothOpenReceiver;
import com.gt.fidelio.receiver.BondChangeReceiver;
import com.gt.fidelio.receiver.ScreenBroadCastReceiver;
import com.gt.fidelio.service.AlarmService;
import com.gt.fidelio.service.BluetoothService;
import com.gt.fidelio.service.CmdPropertyDbService;
import com.gt.fidelio.service.CmdPropertyDbServiceImpl;
import com.gt.fidelio.service.CmdService;
import com.gt.fidelio.service.EqualizerService;
import com.gt.fidelio.service.FMService;
import com.gt.fidelio.service.RadioService;
import com.gt.fidelio.service.SongbirdService;
import com.gt.fidelio.service.WeatherService;
import com.gt.fidelio.service.WindowOrientationService;
import com.gt.fidelio.socket.CmdUtil;
import com.gt.fidelio.util.CacheUtil;
import com.gt.fidelio.util.FidelioHttpClient;
import com.gt.fidelio.util.ItemUtil;
import com.gt.fidelio.util.Log;
import com.philips.dockstudio.R;
import com.philips.fidelio.service.AlarmBackgroupService;
import com.philips.fidelio.service.HeartbeatService;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FidelioApplication extends Application {
	private static final String tag = "FidelioApplication";
	/**
	 * What codes that songbirdReceiver posts to songbirdHandler, so the Songbird service's play or
	 * stop work runs on the handler's thread, not inside the broadcast callback.
	 */
	private static final int MSG_MUSIC_PLAY = 0;
	private static final int MSG_MUSIC_STOP = 1;
	private RadioService radioService;
	private EqualizerService equalizerService;
	private CacheUtil cacheUtil;

	private CmdService cmdService;
	/**
	 * Created eagerly, unlike the other services, so getCmdPropertyDbService never returns null.
	 */
	private CmdPropertyDbService cmdPropertyDbService = new CmdPropertyDbServiceImpl();
	private WindowOrientationService orientationService;
	private BluetoothService bluetoothService;
	private SongbirdService songbirdService;

	private HeartbeatThread heartbeatThread;
	private HandshakeResult handshakeResult = null;
	private FMService fmService;
	/**
	 * Written by songbirdReceiver from each playback broadcast; audioSourceReceiver and the
	 * shortcut toggle (case 5 of rcAppScReceiver) read it to choose pause or play.
	 */
	private boolean isSongbirdPlaying = false;

	private boolean isRinging =  false;
	private boolean isShowing = false;
	/**
	 * While true, a clock or time-zone change reschedules alarms after cancelling them; while
	 * false they stay cancelled. closeAppUi sets it to false.
	 */
	private boolean isUIOpened = false;
	private boolean isAlarmActivie = false;

	/**
	 * Track which of the two ongoing notifications is posted, so showNotifcation does not stack an
	 * activity notification over either one.
	 */
	private boolean isActivityNotificationShowing;
	private boolean isServiceNotificationShowing;
	/**
	 * Boxed so callers can store null when no alarm is ringing.
	 */
	private Integer ringingAlarmId;

	/**
	 * Remembered radio screen; the radio shortcut in rcAppScReceiver reopens it, falling back to
	 * RadioActivity as described there.
	 */
	private Class<? extends FidelioActivity> lastRadioActivityClass;

	/**
	 * Holds 0 until the first battery broadcast arrives after registerBluetoothReceiver.
	 */
	private int batteryPercent;
	private ScreenBroadCastReceiver screenBroadCastReceiver = new ScreenBroadCastReceiver();

	/**
	 * Sticky battery broadcasts give a level and a scale; the percentage is level * 100 / scale in
	 * integer arithmetic, so level 3 of scale 4 gives 300 / 4 = 75. The status branches below only
	 * log.
	 */
	private BroadcastReceiver batteryChangeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context paramContext, Intent paramIntent) {
			int level = paramIntent.getExtras().getInt("level");// 获得当前电量
			int scale = paramIntent.getExtras().getInt("scale");// 获得电池总容量

			batteryPercent = (level * 100 / scale);

			int status = paramIntent.getIntExtra("status",
					BatteryManager.BATTERY_STATUS_UNKNOWN);// 充电状态

			Log.i("BatteryChangeReceiver", "  onReceive  >>>>> status >>> "
					+ status);

			if (BatteryManager.BATTERY_STATUS_CHARGING == status) {
				Log.i("BatteryChangeReceiver",
						"  onReceive  >>>>> status >>>  BATTERY_STATUS_CHARGING ");
			} else if (BatteryManager.BATTERY_STATUS_DISCHARGING == status) {
				Log.i("BatteryChangeReceiver",
						"  onReceive  >>>>> status >>>  BATTERY_STATUS_DISCHARGING ");

			} else if (BatteryManager.BATTERY_STATUS_UNKNOWN == status) {
				Log.i("BatteryChangeReceiver",
						"  onReceive  >>>>> status >>>  BATTERY_STATUS_UNKNOWN ");

			} else if (BatteryManager.BATTERY_STATUS_FULL == status) {
				Log.i("BatteryChangeReceiver",
						"  onReceive  >>>>> status >>>  BATTERY_STATUS_FULL ");

			} else if (BatteryManager.BATTERY_STATUS_NOT_CHARGING == status) {
				Log.i("BatteryChangeReceiver",
						"  onReceive  >>>>> status >>>  BATTERY_STATUS_NOT_CHARGING ");

			}

		}

	};

	/**
	 * On a clock change every alarm is cancelled first. Alarms are rebuilt only when the UI is
	 * open: snooze times are cleared and saved, then makeAllAlarmActive schedules the active ones
	 * from their stored settings.
	 */
	private BroadcastReceiver timeChangeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(tag, " on time change erceiver >>>>>   ");
			makeAllAlarmDead();

			//如果UI已经打开，就更新所有闹钟时间
			if (isUIOpened) {
				AlarmService alarmService = AlarmService
						.getInstance(FidelioApplication.this);

				List<AlarmSetting> alarmList = alarmService.findAllAlarm();
				for (AlarmSetting alarm : alarmList) {
					alarm.setSnoozeTime(null);
					alarmService.updateAlarm(alarm);
				}

				makeAllAlarmActive();
			}
		}
	};

	/**
	 * Same steps as timeChangeReceiver, triggered by a time-zone change instead.
	 */
	private BroadcastReceiver timeZoneChangeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(tag, " on timeZoneChangeReceiver >>>>>   ");
			makeAllAlarmDead();

			//如果UI已经打开，就更新所有闹钟时间
			if (isUIOpened) {
				AlarmService alarmService = AlarmService
						.getInstance(FidelioApplication.this);

				List<AlarmSetting> alarmList = alarmService.findAllAlarm();
				for (AlarmSetting alarm : alarmList) {
					alarm.setSnoozeTime(null);
					alarmService.updateAlarm(alarm);
				}

				makeAllAlarmActive();
			}
		}
	};

	private ActionSinkStateChangedReceiver actionSinkStateChangedReceiver = new ActionSinkStateChangedReceiver();
	private BluetoothOpenReceiver bluetoothOpenReceiver = new BluetoothOpenReceiver();
	private BondChangeReceiver bondChangeReceiver = new BondChangeReceiver();

	/**
	 * Single guard for the whole receiver group, so repeated register or unregister calls are
	 * no-ops until the opposite call runs.
	 */
	private boolean isBluetoothReceiverRegistered = false;

	/**
	 * Reads the "playing" extra (false when absent), stores it, and posts a play or stop message
	 * to songbirdHandler.
	 */
	private BroadcastReceiver songbirdReceiver = new BondChangeReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			boolean playing = intent.getBooleanExtra("playing", false);
			setSongbirdPlaying(playing);
			if (playing) {
				songbirdHandler.sendEmptyMessage(MSG_MUSIC_PLAY);
			} else {
				songbirdHandler.sendEmptyMessage(MSG_MUSIC_STOP);
			}
		}
	};

	/**
	 * On play, FM audio is routed to the app before the Bluetooth service is told music started.
	 * Both cases act only if the Bluetooth service already exists; they never create it.
	 */
	private Handler songbirdHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_MUSIC_PLAY:
				if (bluetoothService != null) {

					FMService fmService = getFmService();
					fmService.audioSourceToApp();

					bluetoothService.onMusicPlay();
				}
				break;
			case MSG_MUSIC_STOP:
				if (bluetoothService != null) {
					bluetoothService.onMusicStop();
				}
				break;
			}
		}
	};

	/**
	 * Watches audio-source property replies from the dock. If the reported mode is anything other
	 * than the Android source while Songbird is playing, Songbird is paused.
	 */
	private BroadcastReceiver audioSourceReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			Serializable retBean = bundle.getSerializable("retobj");

			if (retBean instanceof RetSRC) {
				RetSRC rv = (RetSRC) retBean;
				Log.i(tag, "audioSourceReceiver >> index : " + rv.getIndex()
						+ ", value:" + rv.getAsMode());

				if (rv.getAsMode() != RetSRC.AS_MODE_ANDROID
						&& isSongbirdPlaying()) {
					Log.i(tag, "audioSourceReceiver >> getSongbirdService().pause()");
					getSongbirdService().pause();
				}
			}
		}

	};

	public Class<? extends FidelioActivity> getLastRadioActivityClass() {
		return lastRadioActivityClass;
	}

	public void setLastRadioActivityClass(
			Class<? extends FidelioActivity> lastRadioActivityClass) {
		this.lastRadioActivityClass = lastRadioActivityClass;
	}

	/**
	 * Registers the receiver group once. The songbird and property receivers come last, so their
	 * filters are only in place if every earlier registration succeeded.
	 */
	public void registerBluetoothReceiver() {

		Log.i(tag, " application >>>  isBluetoothReceiverRegistered  >>>  "
				+ isBluetoothReceiverRegistered);

		if (!isBluetoothReceiverRegistered) {
			try {

				/*Battery state */
				registerReceiver(batteryChangeReceiver, new IntentFilter(
						Intent.ACTION_BATTERY_CHANGED));
				/*time chage */
				registerReceiver(timeChangeReceiver, new IntentFilter(
						Intent.ACTION_TIME_CHANGED));
				/*time zone */
				registerReceiver(timeZoneChangeReceiver, new IntentFilter(
						Intent.ACTION_TIMEZONE_CHANGED));

				/*A2DP state*/
				IntentFilter A2DPIntentFilter = new IntentFilter();
				// Both the older sink-state action and the profile connection-state action go to
				// the same receiver.
				A2DPIntentFilter
						.addAction("android.bluetooth.a2dp.action.SINK_STATE_CHANGED");
				A2DPIntentFilter
						.addAction("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED");

				// Maximum priority only affects ordered broadcasts, where it puts these receivers
				// first.
				A2DPIntentFilter.setPriority(Integer.MAX_VALUE);

				registerReceiver(actionSinkStateChangedReceiver,
						A2DPIntentFilter);

				/*bluetooth open*/

				IntentFilter bluetoothOpenIntentFilter = new IntentFilter(
						"android.bluetooth.adapter.action.STATE_CHANGED");
				bluetoothOpenIntentFilter
						.setPriority(Integer.MAX_VALUE);
				registerReceiver(bluetoothOpenReceiver,
						bluetoothOpenIntentFilter);

				/*bluetooth close*/
				IntentFilter bluetoothCloseIntentFilter = new IntentFilter(
						"android.bluetooth.device.action.BOND_STATE_CHANGED");
				bluetoothCloseIntentFilter
						.setPriority(Integer.MAX_VALUE);
				registerReceiver(bondChangeReceiver, bluetoothCloseIntentFilter);

				// Custom action name, so only senders using the same string reach this receiver.
				registerReceiver(
						screenBroadCastReceiver,
						new IntentFilter(
								"BROADCAST_SCREEN"));



				// This receiver is registered through SongbirdService rather than directly, and
				// must be unregistered the same way.
				SongbirdService songbirdService = getSongbirdService();
				songbirdService.registerSongBirdReceiver(songbirdReceiver);
				
				// Both property filters use action strings built by CmdUtil from a property index;
				// the senders must build the same key for delivery to happen.
				IntentFilter rcAppScFilter = new IntentFilter(
						CmdUtil.getSetPropertyBroadCastKeyTest(CmdConstant.PropertyIndex.RCAPPSC));
				registerReceiver(rcAppScReceiver,
						rcAppScFilter);
				
				IntentFilter filter = new IntentFilter();
	            filter.addAction(CmdUtil.getSetPropertyBroadCastKeyTest(CmdConstant.PropertyIndex.AUDIO_SOURCE));
	            registerReceiver(audioSourceReceiver, filter);

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Set in finally, so after a failed registration the flag still reads true and
				// later calls do not try again.
				isBluetoothReceiverRegistered = true;
			}

		}
	}

	/**
	 * Undoes registerBluetoothReceiver in much the same order. An exception stops the remaining
	 * calls, yet the flag is still cleared in finally.
	 */
	public void unRegisterBluetoothReceiver() {
		if (isBluetoothReceiverRegistered) {
			try {
				unregisterReceiver(batteryChangeReceiver);
				unregisterReceiver(timeChangeReceiver);
				unregisterReceiver(timeZoneChangeReceiver);
				unregisterReceiver(actionSinkStateChangedReceiver);
				unregisterReceiver(bluetoothOpenReceiver);
				unregisterReceiver(bondChangeReceiver);
				unregisterReceiver(screenBroadCastReceiver);

				SongbirdService songbirdService = getSongbirdService();
				songbirdService.unRegisterSongBirdReceiver(songbirdReceiver);
				
				unregisterReceiver(rcAppScReceiver);
				unregisterReceiver(audioSourceReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				isBluetoothReceiverRegistered = false;
			}
		}
	}

	/**
	 * Listens for call state so FM audio is muted while the phone rings and unmuted once the call
	 * state returns to idle. Off-hook changes are ignored.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(tag, "Application onCreate");

		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		tm.listen(new PhoneStateListener() {

			@Override
			public void onCallStateChanged(final int state,
					String incomingNumber) {
				Log.i(tag, "  onCallStateChanged  >>>  state >>> " + state
						+ " , incomingNumber >>>  " + incomingNumber);
				super.onCallStateChanged(state, incomingNumber);

				// The mute or unmute runs on a new thread for each state change, so the listener
				// callback does not wait on the FM service.
				new Thread(new Runnable() {

					public void run() {
						switch (state) {
						case TelephonyManager.CALL_STATE_RINGING:
							getFmService().mute();
							break;
						case TelephonyManager.CALL_STATE_IDLE:
							getFmService().unMute();
							break;
						}
					}
				}).start();

			}
		}, PhoneStateListener.LISTEN_CALL_STATE);
	}

	/**
	 * Drops the receivers and then the Bluetooth SPP link, but only if a Bluetooth service was
	 * ever created.
	 */
	@Override
	public void onTerminate() {
		super.onTerminate();
		Log.i(tag, "Application onTerminate");
		try {
			unRegisterBluetoothReceiver();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (bluetoothService != null) {
			bluetoothService.disconnectSpp();
		}
	}

	/**
	 * Rebuilds the saved user from separate preference keys. The guide id decides presence:
	 * without it the method returns null even if other keys remain.
	 */
	public UserStation getUserStation() {
		UserStation userStation = null;
		final SharedPreferences settings = new SharedPreferences(this,
				"PREFS_FIDELIO");
		String guideId = settings.getString("KEY_GUIDEID", null);
		if (guideId != null) {
			String username = settings.getString("KEY_USERNAME", null);
			String sessionId = settings.getString("KEY_SESSIONID", null);
			String firstName = settings
					.getString("KEY_FIRSTNAME", null);
			String lastName = settings.getString("KEY_LASTNAME", null);
			String email = settings.getString("KEY_EMAIL", null);
			String password = settings.getString("KEY_PASSWORD", null);
			userStation = new UserStation();
			userStation.setGuideId(guideId);
			userStation.setUsername(username);
			userStation.setSessionId(sessionId);
			userStation.setFirstName(firstName);
			userStation.setLastName(lastName);
			userStation.setEmail(email);
			userStation.setPassword(password);
		}

		return userStation;
	}

	/**
	 * A null argument removes every user key, which getUserStation then reports as no user.
	 * Non-null fields are written as given, nulls included.
	 */
	public void setUserStation(UserStation userStation) {
		final SharedPreferences settings = new SharedPreferences(this,
				"PREFS_FIDELIO");
		final SharedPreferences.Editor editor = settings.edit();
		if (userStation != null) {
			editor.putString("KEY_GUIDEID", userStation.getGuideId());
			editor.putString("KEY_USERNAME", userStation.getUsername());
			editor.putString("KEY_SESSIONID", userStation.getSessionId());
			editor.putString("KEY_FIRSTNAME", userStation.getFirstName());
			editor.putString("KEY_LASTNAME", userStation.getLastName());
			editor.putString("KEY_EMAIL", userStation.getEmail());
			editor.putString("KEY_PASSWORD", userStation.getPassword());

		} else {
			editor.remove("KEY_GUIDEID");
			editor.remove("KEY_USERNAME");
			editor.remove("KEY_SESSIONID");
			editor.remove("KEY_FIRSTNAME");
			editor.remove("KEY_LASTNAME");
			editor.remove("KEY_EMAIL");
			editor.remove("KEY_PASSWORD");
		}
		editor.commit();
	}

	/**
	 * Returns a new WeatherService on every call; unlike the other getters it keeps no instance.
	 */
	public WeatherService getWeatherService() {
		WeatherService weatherService = new WeatherService(this);
		return weatherService;
	}

	/**
	 * The getters below share one lazy pattern: create on first call and reuse after that. Nothing
	 * guards concurrent first calls.
	 */
	public RadioService getRadioService() {
		if (radioService == null) {
			radioService = new RadioService(this);
		}
		return radioService;
	}

	public EqualizerService getEqualizerService() {
		if (equalizerService == null) {
			equalizerService = new EqualizerService(this);
		}
		return equalizerService;
	}

	/**
	 * The cache is rooted at the path chosen by getStorePath, fixed at first use.
	 */
	public CacheUtil getCacheUtil() {
		if (cacheUtil == null) {
			cacheUtil = new CacheUtil(getStorePath());
		}
		return cacheUtil;
	}

	/**
	 * sdCardExist is false, so the else branch runs and the path is the app's internal cache
	 * directory.
	 */
	private String getStorePath() {
		Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		boolean sdCardExist = false;
		String path = null;
		if (sdCardExist) {
			File file = Environment.getExternalStorageDirectory();
			path = file.getPath() + "/Fidelio";
		} else {
			File file = this.getCacheDir();
			path = file.getPath();
		}
		Log.i(tag, " store path >>>  " + path);
		return path;
	}

	/**
	 * With no saved value the METAL style's string is the default, and it is mapped back to the
	 * enum through getByString.
	 */
	public Constant.THEME_STYLE getSelectedTheme() {
		final SharedPreferences settings = new SharedPreferences(this,
				"PREFS_FIDELIO");
		String theme = settings.getString("KEY_THEME_STYLE",
				Constant.THEME_STYLE.METAL.toString());
		return Constant.THEME_STYLE.getByString(theme);
	}

	/**
	 * Writes only for a non-null theme; a null argument leaves the stored choice unchanged.
	 */
	public void saveSelectedTheme(Constant.THEME_STYLE theme) {
		final SharedPreferences settings = new SharedPreferences(this,
				"PREFS_FIDELIO");
		final SharedPreferences.Editor editor = settings.edit();
		if (theme != null && !"".equals(theme)) {
			editor.putString("KEY_THEME_STYLE", theme.toString());
			editor.commit();
		}
	}

	public FMService getFmService() {
		if (fmService == null) {
			fmService = new FMService(this);
		}
		return fmService;
	}

	public CmdService getCmdService() {
		return cmdService;
	}

	/**
	 * The listener is enabled only once, at creation; later calls return the same running
	 * instance.
	 */
	public WindowOrientationService getOrientationService() {
		if (orientationService == null) {
			orientationService = new WindowOrientationService(this);
			orientationService.enable();
		}
		return orientationService;
	}

	public void setCmdService(CmdService cmdService) {
		this.cmdService = cmdService;
	}

	public CmdPropertyDbService getCmdPropertyDbService() {
		return cmdPropertyDbService;
	}

	/**
	 * True only when the handshake succeeded and reported a capability set that includes this
	 * index. Before a handshake, or when the capability set is missing, every index reads as
	 * unsupported.
	 */
	public boolean checkCapability(int index) {
		if (isHandShakeSuccess()) {
			RetDevCapability cp = handshakeResult.getRetDevCapability();
			if (cp != null) {
				return cp.checkCapability(index);
			}
		}
		return false;
	}

	/**
	 * Short-circuits on the first supported property among DSC, DBB, treble, bass, FULL and the
	 * five EQ indexes.
	 */
	public boolean supportSourceSetting() {
		return checkCapability(CmdConstant.PropertyIndex.DSC)
				|| checkCapability(CmdConstant.PropertyIndex.DBB)
				|| checkCapability(CmdConstant.PropertyIndex.TREBLE)
				|| checkCapability(CmdConstant.PropertyIndex.BASS)
				|| checkCapability(CmdConstant.PropertyIndex.FULL)
				|| checkCapability(CmdConstant.PropertyIndex.EQ1)
				|| checkCapability(CmdConstant.PropertyIndex.EQ2)
				|| checkCapability(CmdConstant.PropertyIndex.EQ3)
				|| checkCapability(CmdConstant.PropertyIndex.EQ4)
				|| checkCapability(CmdConstant.PropertyIndex.EQ5);

	}

	public boolean isHandShakeSuccess() {
		return handshakeResult != null && handshakeResult.isSuccess();
	}

	public HandshakeResult getHandshakeResult() {
		return handshakeResult;
	}

	public void setHandshakeResult(HandshakeResult handshakeResult) {
		this.handshakeResult = handshakeResult;
	}

	/**
	 * Being connected means only that a command service has been set; the handshake state is not
	 * checked here.
	 */
	public boolean isConnecting() {
		boolean flag = false;
		if (getCmdService() != null) {
			flag = true;
		}
		return flag;
	}

	/**
	 * Stored in preferences, unlike the in-memory flags, so the value survives a process restart.
	 */
	public boolean isDocking() {
		final SharedPreferences settings = new SharedPreferences(this,
				"PREFS_FIDELIO");

		boolean isDocking = settings.getBoolean("KEY_IS_DOCKING", false);
		return isDocking;
	}

	public void setDocking(boolean isDocking) {
		final SharedPreferences settings = new SharedPreferences(this,
				"PREFS_FIDELIO");
		final SharedPreferences.Editor editor = settings.edit();

		editor.putBoolean("KEY_IS_DOCKING", isDocking);
		editor.commit();
	}

	public boolean isShowing() {
		return isShowing;
	}

	public void setShowing(boolean isShowing) {
		this.isShowing = isShowing;
	}

	public BluetoothService getBluetoothService() {
		if (bluetoothService == null) {
			bluetoothService = new BluetoothService(this);
		}
		return bluetoothService;
	}

	public SongbirdService getSongbirdService() {
		if (songbirdService == null) {
			songbirdService = new SongbirdService(this);
		}
		return songbirdService;
	}

	/**
	 * Posts a notification that cannot be cleared. Activity requests use the app_name string id as
	 * the notification id; service requests use that id plus one. A service notification replaces
	 * a showing activity notification; an activity request is dropped while either one shows.
	 */
	public void showNotifcation(String str, boolean isFromActivity) {
		// Skips null text and text that trims to the literal "null", e.g. " null " posts nothing.
		if (str != null && !(str != null && "null".equals(str.trim()))) {
			NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = new Notification(
					R.drawable.ic_stat_name, str, System.currentTimeMillis());
			notification.flags = Notification.FLAG_NO_CLEAR;// 通知不能被清除

			int id = com.gt.bluetooth.R.string.app_name;
			Intent intent = null;
			if (isFromActivity) {
				// The flag is set before posting, so a second activity request returns early even
				// if the first never reached the manager.
				if (isActivityNotificationShowing
						|| isServiceNotificationShowing) {
					return;
				}

				isActivityNotificationShowing = true;

				intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.setClass(this, SplashActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			} else {
				isServiceNotificationShowing = true;
				if (isActivityNotificationShowing) {
					cancelNotification(true);
				}

				intent = new Intent();
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.setClass(this, SplashActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				// Offset from the activity id, e.g. app_name + 1, so both notifications can be
				// told apart.
				id++;
			}

			// The request code is app_name for both paths; FLAG_UPDATE_CURRENT refreshes the
			// extras of a matching pending intent instead of creating another.
			PendingIntent contentIntent = PendingIntent.getActivity(this,
					com.gt.bluetooth.R.string.app_name, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			notification
					.setLatestEventInfo(this, getString(com.gt.bluetooth.R.string.app_name),
							str, contentIntent);
			nm.notify(id, notification);
		}
	}

	public void showNotifcation(int strId, boolean isFromActivity) {
		String str = getResources().getString(strId);
		showNotifcation(str, isFromActivity);
	}

	/**
	 * Activity mode cancels the app_name id and the ask_every_time id and clears the activity
	 * flag; service mode cancels the app_title id and clears the service flag. Failures are only
	 * logged.
	 */
	public void cancelNotification(boolean isFromActivity) {
		try {
			NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			if (isFromActivity) {
				nm.cancel(com.gt.bluetooth.R.string.app_name);
				isActivityNotificationShowing = false;

				nm.cancel(R.string.ask_every_time);
			} else {
				nm.cancel(R.string.app_title);
				isServiceNotificationShowing = false;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Auto update defaults to on when nothing has been saved.
	 */
	public boolean getAutoUpdateStatus() {
		final SharedPreferences settings = new SharedPreferences(this,
				"PREFS_FIDELIO");

		boolean autoUpdateStatus = settings
				.getBoolean("AUTO_UPDATE", true);
		return autoUpdateStatus;
	}

	public void saveAutoUpdateStatus(boolean autoUpdateStatus) {
		final SharedPreferences settings = new SharedPreferences(this,
				"PREFS_FIDELIO");
		final SharedPreferences.Editor editor = settings.edit();

		editor.putBoolean("AUTO_UPDATE", autoUpdateStatus);
		editor.commit();
	}

	/**
	 * Needs a prior handshake carrying a device name, because both are dereferenced without
	 * checks. Names containing "AS851" use a separate URL constant, and %%id%% in the URL is
	 * replaced by the device name. The response is saved to the cache file and read back line by
	 * line.
	 */
	public FwUpdateStatus checkDevNeedUpdate() throws ConnectionException,
			InvalidNetworkException {
		HandshakeResult handshakeResult = getHandshakeResult();
		String devName = handshakeResult.getRetDevName().getDevName();

		String filePath = getCacheUtil().getVersionCheckingCachePath();
		String url = null;

		if (devName.indexOf("AS851") >= 0) {
			url = ApiConstant.VERSION_CHECKING_851;
		} else {
			url = ApiConstant.VERSION_CHECKING;
		}

		url = url.replaceAll("%%id%%", devName);

		FidelioHttpClient httpClient = new FidelioHttpClient(url, this);
		httpClient.get(filePath);
		FwUpdateStatus fwUpdateStatus = new FwUpdateStatus();

		List<String> strList = FileUtil.readFileOfList(filePath);

		// Each line is split on "=" and used only when exactly two parts result. "version=V1.2" is
		// kept, while a line with no "=", or a value that itself contains "=", is skipped. Unknown
		// keys are ignored.
		for (String s : strList) {
			String[] s1 = s.split("=");
			if (s1.length == 2) {
				String key = s1[0];
				String value = s1[1];

				if ("id".equals(key)) {
					fwUpdateStatus.setId(value);
				} else if ("doctype".equals(key)) {
					fwUpdateStatus.setDoctype(value);
				} else if ("version".equals(key)) {
					// Removes every "V" character, so "V1.2" becomes "1.2".
					fwUpdateStatus.setVersion(value.replaceAll("V", ""));
				} else if ("url".equals(key)) {
					fwUpdateStatus.setUrl(value);
				} else if ("info".equals(key)) {
					fwUpdateStatus.setInfo(value);
				} else if ("urlsize".equals(key)) {
					// A non-numeric size leaves the FwUpdateStatus default untouched instead of
					// failing the whole check.
					try {
						fwUpdateStatus.setUrlsize(Integer.parseInt(value));
					} catch (Exception e) {
					}
				}
			}
		}

		return fwUpdateStatus;

	}

	/**
	 * Stores the three first-run flags under separate keys; getFirstTimeInfo reads them back, each
	 * defaulting to false.
	 */
	public void saveFirstTimeInfo(FirstTimeInfo firstTimeInfo) {
		final SharedPreferences settings = new SharedPreferences(this,
				"PREFS_FIDELIO");
		final SharedPreferences.Editor editor = settings.edit();

		editor.putBoolean("KEY_FIRST_TIME_BLUETOOTH",
				firstTimeInfo.isHasDoFirstTimeBlue());
		editor.putBoolean("KEY_FIRST_TIME_ASK_SONGBIRD",
				firstTimeInfo.isHasDoFirstAskSongbird());
		editor.putBoolean("KEY_HAS_FIRST_SCAN",
				firstTimeInfo.isHasFirstScan());
		editor.commit();
	}

	public FirstTimeInfo getFirstTimeInfo() {
		FirstTimeInfo firstTimeInfo = new FirstTimeInfo();

		final SharedPreferences settings = new SharedPreferences(this,
				"PREFS_FIDELIO");

		boolean hasDoFirstTimeBlue = settings.getBoolean(
				"KEY_FIRST_TIME_BLUETOOTH", false);
		firstTimeInfo.setHasDoFirstTimeBlue(hasDoFirstTimeBlue);

		boolean hasDoFirstAskSongbird = settings.getBoolean(
				"KEY_FIRST_TIME_ASK_SONGBIRD", false);
		firstTimeInfo.setHasDoFirstAskSongbird(hasDoFirstAskSongbird);

		boolean hasFirstScan = settings
				.getBoolean("KEY_HAS_FIRST_SCAN", false);
		firstTimeInfo.setHasFirstScan(hasFirstScan);

		return firstTimeInfo;
	}

	public int getBatteryPercent() {
		return batteryPercent;
	}

	public boolean isRinging() {
		return isRinging;
	}

	public void setRinging(boolean isRinging) {
		this.isRinging = isRinging;

	}

	public boolean isUIOpened() {
		return isUIOpened;
	}

	public void setUIOpened(boolean isUIOpened) {
		this.isUIOpened = isUIOpened;
	}

	/**
	 * Schedules alarms through an AlarmHelper per active setting; building the helper is what
	 * schedules it, so the object itself is not kept.
	 */
	public void makeAllAlarmActive() {
		isAlarmActivie = true;
		AlarmService alarmService = AlarmService.getInstance(this);
		ArrayList<AlarmSetting> alarmList = alarmService.findAllActiveAlarm();
		Log.i(tag, "makeAllAlarmActive  >>>  alarmList  >>>>  "
				+ alarmList.size());
		for (AlarmSetting alarmSetting : alarmList) {
			new AlarmHelper(this, alarmSetting);
		}

		Log.e(tag, "active all alarm");

	}

	/**
	 * Cancels every stored alarm, active or not, then cancels the pending service intent for
	 * AlarmBackgroupService. That intent must match how it was scheduled (same component, request
	 * code 0) for cancel to find it.
	 */
	public void makeAllAlarmDead() {
		isAlarmActivie = false;
		AlarmService alarmService = AlarmService.getInstance(this);
		ArrayList<AlarmSetting> alarmList = alarmService.findAllAlarm();

		for (AlarmSetting alarmSetting : alarmList) {
			AlarmHelper alarmHelper = new AlarmHelper(this, alarmSetting);
			alarmHelper.deleteAlarm();
		}
		Log.i(tag, "makeAllAlarmDead  >>>  alarmList  >>>>  " + alarmList.size());

		Intent serviceIntent = new Intent(this, AlarmBackgroupService.class);
		PendingIntent sender = PendingIntent
				.getService(this, 0, serviceIntent, 0);

		AlarmManager alarmManage = AlarmHelper.getAlarmManager(this);
		alarmManage.cancel(sender);

		Log.e(tag, "kill all alarm");
	}

	/**
	 * Tries the first launcher package, then falls back to the second. The version check below
	 * applies only when the first package was found.
	 */
	public Intent getSongBirdIntent() {
		PackageManager pm = getPackageManager();
		String packageName = "com.songbirdnest.mediaplayer";
		Intent intent = pm.getLaunchIntentForPackage(packageName);
		Log.i(tag, " com.songbirdnest.mediaplayer  intent  >>>>  " + intent);

		if (intent == null) {
			packageName = "com.songbirdnest.philipsplayer";
			intent = pm.getLaunchIntentForPackage(packageName);
			Log.i(tag, " com.songbirdnest.philipsplayer  intent  >>>>  "
					+ intent);
		}
		if (intent != null && "com.songbirdnest.mediaplayer".equals(packageName)) {
			try {
				PackageInfo packageInfo = pm.getPackageInfo(packageName,
						PackageManager.GET_SIGNATURES);
				Log.i(tag, " getSongBirdIntent  packageInfo.versionName  >>>>  "
						+ packageInfo.versionName);
				// The first three characters of versionName are parsed as a float: "1.4.2" gives
				// 1.4, below 1.5, so no intent is returned, while "1.6" gives 1.6 and passes. A
				// name shorter than three characters or not numeric throws, and the catch also
				// returns null.
				String vs = packageInfo.versionName.substring(0, 3);
				float vf = Float.parseFloat(vs);
				if (vf < 1.5) {
					intent = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				intent = null;
			}
		}
		return intent;
	}

	/**
	 * Order matters: the UI flag is cleared first, so time broadcasts arriving during teardown
	 * only cancel alarms. The BROADCAST_FINISH broadcast is sent after alarms are killed, and the
	 * current screen is saved last if one is given.
	 */
	public void closeAppUi(Activity acticity) {
		setUIOpened(false);
		unRegisterBluetoothReceiver();
		cancelNotification(true);
		makeAllAlarmDead();

		Intent intent = new Intent("BROADCAST_FINISH");
		sendBroadcast(intent);

		if (acticity != null) {
			saveCurrentActivity(acticity);
		}
	}

	/**
	 * Matches lowercase words in the activity's toString, which by default includes the class's
	 * package path, e.g. "...activity.radio.FMActivity@..." gives "radio". Clock is tested first,
	 * and unmatched screens are also saved as "clock".
	 */
	private void saveCurrentActivity(Activity acticity) {
		String currentActivity = null;
		if (acticity.toString().contains("clock")) {
			currentActivity = "clock";
		} else if (acticity.toString().contains("radio")) {
			currentActivity = "radio";
		} else if (acticity.toString().contains("setting")) {
			currentActivity = "setting";
		}

		if (currentActivity == null) {
			currentActivity = "clock";// 默认为闹钟界面
		}
		Log.i(tag, "Exit activity action >> " + currentActivity);
		// 保存最后一个打开的Activity
		SharedPreferences preference = new SharedPreferences(this,
				"Fidelio_Preferences");
		SharedPreferences.Editor editor = preference.edit();
		editor.putString("LastExitActivity", currentActivity);
		editor.commit();
	}

	public void onLowMemory() {
		super.onLowMemory();
		Log.i(tag, " onLowMemory() >>>>>>>  ");
		System.gc();
	}

	public boolean isSongbirdPlaying() {
		return isSongbirdPlaying;
	}

	public void setSongbirdPlaying(boolean isSongbirdPlaying) {
		this.isSongbirdPlaying = isSongbirdPlaying;
	}

	/**
	 * The has-first-launch key is always written as true, however the other choices were set.
	 */
	public void saveLauchConfimInfo(LauchConfimInfo info) {
		final SharedPreferences settings = new SharedPreferences(this,
				"PREFS_FIDELIO");
		final SharedPreferences.Editor editor = settings.edit();

		editor.putBoolean("KEY_ASK_EVERY_TIME", info.isAskEveryTime());
		editor.putBoolean("KEY_LAUCH_AFTER_CONNECTED",
				info.isLauchAfterConnected());
		editor.putBoolean("KEY_HAS_FIRST_LAUNCH", true);
		editor.putBoolean("KEY_HAS_PROMPT_SONGBIRD_ALERT",
				info.isHasPromptSongBirdAlert());

		editor.commit();
	}

	/**
	 * Both ask-every-time and launch-after-connect default to true when no choice has been saved
	 * yet.
	 */
	public LauchConfimInfo getLauchConfimInfo() {
		LauchConfimInfo info = new LauchConfimInfo();

		final SharedPreferences settings = new SharedPreferences(this,
				"PREFS_FIDELIO");

		info.setAskEveryTime(settings.getBoolean("KEY_ASK_EVERY_TIME",
				true));

		info.setLauchAfterConnected(settings.getBoolean(
				"KEY_LAUCH_AFTER_CONNECTED",
				true));

		info.setHasFirstLaunch(settings.getBoolean(
				"KEY_HAS_FIRST_LAUNCH", false));

		info.setHasPromptSongBirdAlert(settings.getBoolean(
				"KEY_HAS_PROMPT_SONGBIRD_ALERT", false));

		Log.i(tag, "  getLauchConfimInfo >>>  " + info);

		return info;
	}

	/**
	 * Mirrors saveLauchConfimInfo with separate Bluetooth keys; its first-launch flag is likewise
	 * always set to true.
	 */
	public void saveBluetoothConfimInfo(BluetoothConfimInfo info) {
		final SharedPreferences settings = new SharedPreferences(this,
				"PREFS_FIDELIO");
		final SharedPreferences.Editor editor = settings.edit();

		editor.putBoolean("BLUETOOTH_KEY_ASK_EVERY_TIME",
				info.isAskEveryTime());
		editor.putBoolean("BLUETOOTH_KEY_OPEN_BLUETOOTH",
				info.isOpenBluetooth());
		editor.putBoolean("BLUETOOTH_KEY_HAS_FIRST_LAUNCH", true);

		editor.commit();
	}

	public BluetoothConfimInfo getBluetoothConfimInfo() {
		BluetoothConfimInfo info = new BluetoothConfimInfo();

		final SharedPreferences settings = new SharedPreferences(this,
				"PREFS_FIDELIO");

		info.setAskEveryTime(settings.getBoolean(
				"BLUETOOTH_KEY_ASK_EVERY_TIME", true));
		info.setOpenBluetooth(settings.getBoolean(
				"BLUETOOTH_KEY_OPEN_BLUETOOTH", true));
		info.setHasFirstLaunch(settings.getBoolean(
				"BLUETOOTH_KEY_HAS_FIRST_LAUNCH", false));

		Log.i(tag, "  getLauchConfimInfo >>>  " + info);

		return info;
	}

	/**
	 * Catches only SecurityException; any other failure propagates to the caller.
	 */
	public String getDeviceId_2() {
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		try {
			return telephonyManager.getDeviceId();
		} catch (SecurityException e) {
			// Newer platforms keep the IMEI from apps; the device's Android id serves instead.
			return android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		}
	}

	/**
	 * Cancels any previous schedule first, so calling this repeatedly keeps a single repeating
	 * trigger.
	 */
	public void startHeartbeat() {
		stopHeartbeat();
		Log.i(tag, "startHeartbeat() >>>>");

		AlarmManager mAlarmManager = AlarmHelper.getAlarmManager(this);
		Intent intent = new Intent(this, HeartbeatService.class);
		PendingIntent sender = PendingIntent.getService(this, 0, intent, 0);

		// Fires right away, then every 10000 ms of elapsed time, waking the device, to start
		// HeartbeatService.
		mAlarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime(), 10000, sender);
	}

	/**
	 * The pending intent is rebuilt with the same component and request code as in startHeartbeat,
	 * which is what lets cancel match the scheduled one.
	 */
	public void stopHeartbeat() {
		Log.i(tag, " stopHeartbeat  ");

		AlarmManager mAlarmManager = AlarmHelper.getAlarmManager(this);
		Intent intent = new Intent(this, HeartbeatService.class);
		PendingIntent sender = PendingIntent.getService(this, 0, intent, 0);

		mAlarmManager.cancel(sender);
	}

	/**
	 * Loop that sleeps 10 seconds before each heartbeat and sends it only while a command service
	 * is set. It stops once runFlag is false at the top of the loop.
	 */
	private class HeartbeatThread extends Thread {
		public boolean runFlag = true;

		@Override
		public void run() {
			while (runFlag) {
				Log.i(tag, "heartbeatThread  >>>>  new heartbeat thread >>>>  ");
				try {
					Thread.sleep(10000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				CmdService cmdService = getCmdService();
				if (cmdService != null) {
					cmdService.heartbeatTest();
				}
			}
		}
	}
	
	/**
	 * Starts an activity in a new task with a flag that asks it to open its sliding menu when it
	 * starts.
	 */
	private void toPage(Class acitvityClass) {

		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setClass(FidelioApplication.this, acitvityClass);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

		Bundle bundle = new Bundle();
		bundle.putBoolean("KEY_IS_OPEN_SLIDING_WHEN_INIT", true);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	/**
	 * Maps the remote shortcut code from the dock: 1 opens Songbird and raises the clock screen if
	 * the UI is hidden, 2 clock, 3 radio, 4 settings, 5 play or pause, 6 previous, 7 next. Other
	 * codes are ignored.
	 */
	private BroadcastReceiver rcAppScReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				RetRcAppSC retRcAppSC = (RetRcAppSC) bundle.getSerializable("retobj");
				if (retRcAppSC != null) {
					int shortcut = retRcAppSC.getShortcut();
					switch (shortcut) {
					// The "open Songbird" broadcast is sent whether or not the clock screen had to
					// be started.
					case 1:
						if (!isShowing()) {// 若应用界面没被激活
							// 第一次点击蓝牙键，切换到主页面时，记得重置
							// 此变量，
							// 以便显示连接蓝牙菜单
							FirstTimeInfo firstTimeInfo = getFirstTimeInfo();
							firstTimeInfo.setHasDoFirstTimeBlue(false);
							saveFirstTimeInfo(firstTimeInfo);

							Intent mainIntent = new Intent(Intent.ACTION_MAIN);
							mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
							mainIntent.setClass(FidelioApplication.this, ClockActivity.class);
							mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
							startActivity(mainIntent);
						}
						// 播放蓝牙音频
						Intent bIntent = new Intent(
								"BROADCAST_OPEN_SONG_BIRD");
						sendBroadcast(bIntent);
						break;
					case 2:
						toPage(ClockActivity.class);
						break;
					case 3:
						// The flag defaults to true, so until some other code records a dock
						// connection the radio shortcut only shows an alert.
						boolean neverDock = new SharedPreferences(
								FidelioApplication.this,
								"Fidelio_Preferences").getBoolean(
								"NeverConnectedDock", true);
						if (neverDock) {
							ItemUtil.showAlert(FidelioApplication.this,
									getResources().getString(
											R.string.never_dock_to_radio));
						} else {
							// The remembered FM screen is used only with a live command service
							// and FM search support; otherwise, or with nothing remembered,
							// RadioActivity opens.
							Class<? extends FidelioActivity> activity = getLastRadioActivityClass();
							if (activity != null
									&& FMActivity.class.equals(activity)) {
								boolean isFmEnable = checkCapability(CmdConstant.PropertyIndex.FM_STATION_SEARCH);
								if (!isConnecting() || !isFmEnable) {
									activity = null;
								}
							}
							if (activity == null) {
								activity = RadioActivity.class;
							}
							Intent i = new Intent(FidelioApplication.this,
									activity);
							i.putExtra("EXTR_FROM_HOME_MENU", true);// 说明是从主界面的收音机菜单跳转过来的
							Bundle radioBundle = new Bundle();
							radioBundle
									.putBoolean(
											"KEY_IS_OPEN_SLIDING_WHEN_INIT",
											true);
							i.putExtras(radioBundle);
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(i);
						}	
						break;
					case 4:
						toPage(SettingActivity.class);
						break;
					// The toggle trusts the cached playing flag, so it can be stale until the next
					// playback broadcast arrives.
					case 5:
						if (isSongbirdPlaying()) {
							getSongbirdService().pause();
						} else {
							getSongbirdService().play();
						}
						break;
					case 6:
						getSongbirdService().previous();
						break;
					case 7:
						Log.i("songbirdservice", " RetRcAppSC.NEXT >>>>>  ");
						getSongbirdService().next();
						break;
					default:
						break;
					}
				}
			}
		}

	};

	public Integer getRingingAlarmId() {
		return ringingAlarmId;
	}

	public void setRingingAlarmId(Integer ringingAlarmId) {
		this.ringingAlarmId = ringingAlarmId;
	}

	/**
	 * Persisted flag read back by getBluetoothState, which reports false when nothing has been
	 * saved.
	 */
	public void saveBluetoothState(boolean state) {
		final SharedPreferences settings = new SharedPreferences(this,
				"PREFS_FIDELIO");
		final SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("BLUETOOTH_STATE", state);
		editor.commit();
	}

	public boolean getBluetoothState() {
		boolean state = new SharedPreferences(this, "PREFS_FIDELIO")
				.getBoolean("BLUETOOTH_STATE", false);
		return state;
	}

	/**
	 * Set by makeAllAlarmActive and cleared by makeAllAlarmDead; it records the last call, not
	 * checked alarm state.
	 */
	public boolean isAlarmActivie() {
		return isAlarmActivie;
	}

}

/*
 * Shows an analog or digital clock, picked from the stored clock setting, with a top bar for
 * today's weekday, date and weather, plus two pop-up panels (settings, and a five-day weather
 * view) that are added to and removed from the main RelativeLayout. Weather arrives from a
 * WeatherHelper listener as a Bundle and is posted to handler, which fills the top bar and the
 * panel. When today's image number changes, handler starts LoadBitmapTask to decode and crop a
 * background off the main thread. Receivers registered in onCreate and unregistered in onDestroy
 * react to Bluetooth, location, sleep timer and clock changes. When the FirstRunning preference
 * was never written, one location fix is requested to pick the weather city, with a fixed default
 * city as fallback.
 */
package com.gt.fidelio.activity.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gt.common.util.SharedPreferences;
import com.gt.fidelio.Constant;
import com.gt.fidelio.activity.FidelioActivity;
import com.gt.fidelio.activity.clock.helper.DateHelper;
import com.gt.fidelio.activity.clock.helper.DockHelper;
import com.gt.fidelio.activity.clock.helper.ImageHelper;
import com.gt.fidelio.activity.clock.helper.ResArray;
import com.gt.fidelio.activity.clock.helper.WeatherHelper;
import com.gt.fidelio.activity.clock.view.ClockView;
import com.gt.fidelio.activity.clock.view.DigitalClockView;
import com.gt.fidelio.activity.clock.view.ImageTextView;
import com.gt.fidelio.pojo.clock.AlarmSetting;
import com.gt.fidelio.pojo.clock.ClockSetting;
import com.gt.fidelio.service.AlarmService;
import com.gt.fidelio.service.ClockService;
import com.gt.fidelio.service.WeatherService;
import com.gt.fidelio.util.ImageUtil;
import com.gt.fidelio.util.Log;
import com.gt.fidelio.util.UnitUtil;
import com.philips.dockstudio.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ClockActivity extends FidelioActivity implements View.OnClickListener {

	public static final String TAG = "ClockActivity";
	

	//老式时钟
	private ClockView analogClock;
	//数字时钟
	private DigitalClockView digitalClock;
	//底图 
	private Bitmap background;
	
	private RotateMenu rotateMenu;

	/**
	 * Both are assigned in loadSetting, so prepareData, which reads alarmService, only works after
	 * loadSetting has run at least once.
	 */
	ClockService clockService;
	AlarmService alarmService;

   /**获取天气信息数据类**/
	private WeatherHelper weatherHelper;
	private WeatherHelper.WeatherData currentWeather;
	/**
	 * The last weather Bundle handler received. It is kept so the same data can be replayed into
	 * freshly inflated views after a theme change or rotation, and it is written into the saved
	 * state for restoreStatus.
	 */
	private Bundle weatherData;
	
	
	/**
	 * Put back on the main layout by cleanWeatherData when the location changes, until a new
	 * weather background is decoded.
	 */
	private static final int DEFAULT_BACKGROUND = R.drawable.metal_bkg;
	/** 给时钟UI设置ID  **/
	private static final int CLOCK_VIEW_ID = 1001;
    /**{@link #handler}的消息类型，准备天气面板数据**/
	public static final int PREPARE_WEATHER_DADA = 3;
	public static final int UPDATE_BACKGROUND = 6;
    /** 天气刷新时间 **/
	private static final int UPDATE_WEATHER_INTERVAL = 12 * 60 * 60 * 1000;
	/**时钟主界面布局**/
	private RelativeLayout clockMainLayout;
	
	/** 时钟UI的设置、闹钟设置 **/
	ClockSetting clockSetting;
	AlarmSetting alarmSetting;

	/** 记住上次点击时间，为后面防止事件重复触发做判断 **/
	private long lastClickTime = System.currentTimeMillis();
	/**
	 * Not read anywhere in this class.
	 */
	public static final int SLEEP_TIMER_RESULT_CODE = 10;

	/**设置面板**/
	private LinearLayout settingPanelLayout;
	/**天气面板**/
	private LinearLayout weatherPanelLayout;
	
	private ImageButton ibLogo;
	private ImageButton settingButton;
	private ImageButton alarmLogo;
	private ImageButton zzLogo;
	private TextView tvSleepTimer;
	private DockHelper dockHelper;

	/** 主题-当前的 **/
	private Constant.THEME_STYLE currentTheme = Constant.THEME_STYLE.METAL;

	/**标识设置面板是否显示**/
	private boolean isPopupSettingShowing = false;
	/**
	 * The weather panel views below are looked up once in createWeatherPanel. ivTopWeatherIcon,
	 * tvTopWeatherText and tvTopWeek are looked up again by findView after every setContentView.
	 */
	ImageView ivHumidity;
	ImageView ivUv;
	TextView tvCity;
	TextView tvHumidity;
	TextView tvUv;
	TextView tvTopWeek;
	ImageView ivTopWeatherIcon;
	TextView tvTopWeatherText;
	/**
	 * Set from the current configuration in loadSetting and onConfigurationChanged. Square or
	 * undefined orientations leave it unchanged.
	 */
	private boolean isLandScape;
	/**
	 * Set to true during an orientation rebuild so that loadSetting recreates the clock view even
	 * when the clock setting itself did not change.
	 */
	private boolean isChangeScreenOrientation = false;
	/**
	 * The three lists are filled in the same order (slots 1 to 5), so handler can use one index i
	 * to reach the icon, temperature and weekday of the same forecast day.
	 */
	ArrayList<ImageView> weatherIconList = new ArrayList<ImageView>();
	ArrayList<TextView> temperatureTextList = new ArrayList<TextView>();
	ArrayList<TextView> weekTextList = new ArrayList<TextView>();
	
	/**
	 * Set to true only after handler has filled everything without an exception. It gates the tap
	 * that opens the weather panel and the reopening in onResume.
	 */
	private boolean isFinishLoadingWeather = false;
	
	/**
	 * Image number of today's weather whose background was last requested. The value -1 means
	 * none, which makes the next weather data always count as a change.
	 */
	private int backgroundResIndex = -1;
	/**
	 * Stays true across onPause, where the panel is removed from the layout, so that onResume
	 * knows to add it again.
	 */
	private boolean isPopupWeatherShowing = false;
	private ArrayList<WeatherHelper.WeatherData> weatherDataList;
	public final static String KEY_BUNDLER_WEATHER = "ClockActivity_weather";
	/**
	 * Last rotation reported by onOrientationChanged. The panel layout-param builders read it each
	 * time a panel is shown.
	 */
	private int rotate = 0;
	/**
	 * Two minutes in milliseconds. getBetterLocation uses it as the window within which two fixes
	 * count as roughly simultaneous.
	 */
	private final static int TWO_MINUTES = 1000 * 60 * 2;


	@Override
	protected boolean isRootActivity() {
		return true;
	}


	@Override
	protected boolean needFinish() {
		return false;
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Log.e(TAG, "--->onSaveInstanceState");
		super.onSaveInstanceState(outState);
		// Stores the cached weather under KEY_BUNDLER_WEATHER so restoreStatus can put it back
		// into a recreated activity.
		if (weatherData != null || outState != null)
			outState.putBundle(KEY_BUNDLER_WEATHER, weatherData);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		long currentTime = System.currentTimeMillis();
		// The menu key toggles the settings panel, debounced against lastClickTime, which onClick
		// and onTouchEvent share. Returning false keeps the system options menu from showing.
		if (currentTime - lastClickTime >= 500) {
			lastClickTime = System.currentTimeMillis();

			if (!isPopupSettingShowing) {
				showSettingPanel();
				isPopupSettingShowing = true;
			} else {
				hideSettingPanel();
				isPopupSettingShowing = false;
			}
		}

		return false;

	}

	
	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume and opens the menu only while the stored counter is below 2.
		checkIsFirstRunning();
		
		/** 当主题发生变化时，清楚当前UI所有数据 重新加载 **/
		if (!currentTheme.equals(getFidelioApplication().getSelectedTheme())) {
			// A theme picked elsewhere while this activity was in the background is applied here
			// by rebuilding the whole screen, because setTheme only affects views inflated
			// afterwards.
			currentTheme = getFidelioApplication().getSelectedTheme();
			setTheme(Constant.THEME_STYLE.METAL.equals(currentTheme) ? R.style.ThemeMetal : R.style.ThemeWood);
            
            /** 初始化UI **/
            clockMainLayout.removeAllViews();
			// Both clock fields are cleared so that createClockView builds new clock views in the
			// newly themed layout instead of reusing the old ones.
			analogClock = null;
			digitalClock = null;
			init();
			createClockView();
            updateBackgroundBitmap();
            
            /** 加载之前的信息 **/
			if (weatherData != null) {
				// Replays the cached weather so the new views show it at once rather than staying
				// empty until the next refresh.
				Message msg = handler.obtainMessage(PREPARE_WEATHER_DADA);
	            msg.setData(weatherData);
	            msg.obj = handler.sendMessage(msg);
            }
		}

		// A location change only writes a log line here. A unit change re-renders every cached
		// temperature with the new unit through temperature2String, without fetching again.
		if (weatherHelper.isLocalChange()) {
			Log.d(TAG, "reloading weather data..");
		} else if (weatherHelper.isUnitChange()) {
			int i = 0;
			for (TextView tv : temperatureTextList) {
				try {
					// The pre-increment makes the first TextView read entry 1, the second read
					// entry 2, and so on. Each slot has its own try, so a short or null list only
					// leaves the affected slots unchanged.
					WeatherHelper.WeatherData weather = weatherDataList.get(++i);
					// Entry 0 is today, shown in the top bar; panel slot i shows entry i + 1.
					if (i == 1) {
						tvTopWeatherText.setText(weatherHelper
								.temperature2String(weatherDataList.get(0).getTemperature()));
					}
					tv.setText(weatherHelper.temperature2String(weather
							.getTemperature()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		/** 重新刷新一遍 **/
		loadSetting();
		// Refreshes the alarm icon, since alarms may have been switched on or off in another
		// activity.
		prepareData();

		// The panel was removed in onPause. It comes back only if it was open and weather has
		// loaded.
		if (isPopupWeatherShowing && isFinishLoadingWeather) {
			showWeatherPanel();
		}

	}


	@Override
	protected void onPause() {
		super.onPause();
		// Only the view is removed; isPopupWeatherShowing is left true on purpose so that onResume
		// can restore the panel.
		if (isPopupWeatherShowing) {
			hideWeatherPanel();
		}

	}

	
	/** 初始化系统各个接收器 , 初始化当前时钟UI  **/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reading the theme before init means that the comparison in the first onResume finds no
		// change and does not rebuild the screen a second time.
		currentTheme = getFidelioApplication().getSelectedTheme();
		dockHelper = DockHelper.getInstance(getFidelioApplication());
		init();
		// Must come after init: replaying weather uses weatherHelper and the views that init
		// creates.
		restoreStatus(savedInstanceState);

		// dockReceiver
		IntentFilter tFilter = new IntentFilter();
		// These action strings are custom app broadcasts. BROADCAST_LOCATION_CHANGE is also sent
		// from this class after the city is chosen.
		tFilter.addAction("BROADCAST_BLUETOOTH_CONNECTED");
		tFilter.addAction("BROADCAST_BLUETOOTH_DISCONNECTED");
		tFilter.addAction("BROADCAST_LOCATION_CHANGE");
		registerReceiver(commonReceiver, tFilter);

		// sleepTimerReceiver
		IntentFilter tFilter2 = new IntentFilter(
				"BROADCAST_SLEEP_TIMER_COUNTING");
		registerReceiver(sleepTimerReceiver, tFilter2);

		// alarmDisplayReceiver
		IntentFilter tFilter4 = new IntentFilter();
		tFilter4.addAction("BROADCAST_SNOOZE_STATE");

		// dateChangeReceiver
		IntentFilter tFilter5 = new IntentFilter();
		// A manual time or date change, or midnight, triggers a weather refresh through
		// dateChangeReceiver.
		tFilter5.addAction(Intent.ACTION_TIME_CHANGED);
		tFilter5.addAction(Intent.ACTION_DATE_CHANGED);
		registerReceiver(dateChangeReceiver, tFilter5);
		// ACTION_TIME_TICK is delivered once a minute. It can only be received through a receiver
		// registered at run time, as done here.
		IntentFilter tFilter6 = new IntentFilter(Intent.ACTION_TIME_TICK);
		registerReceiver(timeTickReceiver, tFilter6);
		// Runs before onResume's checkIsFirstRunning writes the FirstRunning key, so on a fresh
		// install the key is still absent and its -1 default reveals that.
		getDefaultLocationAtFirstRunning();
	}

	public void checkIsFirstRunning() {
		SharedPreferences preference = new SharedPreferences(app,
				"Fidelio_Preferences");
		// Counter that defaults to 0. For example, on a fresh install the first resume reads 0,
		// opens the menu and stores 1; the next reads 1, opens it and stores 2; from then on the
		// menu stays closed.
		int isFirstRunning = preference.getInt("FirstRunning", 0);

		if (isFirstRunning < 2) {
			Log.i(TAG, "First running >> open menu");
			openMenu();
			SharedPreferences.Editor editor = preference.edit();
			editor.putInt("FirstRunning", isFirstRunning + 1);
			editor.commit();

		}
	}

	private void getDefaultLocationAtFirstRunning() {
		SharedPreferences preference = new SharedPreferences(app,
				"Fidelio_Preferences");
		// A default of -1 is used, unlike the 0 in checkIsFirstRunning, so that a missing key can
		// be told apart from a stored 0.
		int isFirstRunning = preference.getInt("FirstRunning", -1);
		if (isFirstRunning == -1) {
			final WeatherService weatherService = getFidelioApplication()
					.getWeatherService();
			final LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			// With GPS switched off no provider is asked at all, and the default city is selected
			// straight away.
			boolean enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			if (!enabled) {
				setDefaultCityToAmsterdam(weatherService);
			} else {
				Criteria criteria = new Criteria();
				criteria.setAccuracy(Criteria.ACCURACY_FINE);
				criteria.setAltitudeRequired(false);
				criteria.setBearingRequired(false);
				criteria.setCostAllowed(true);
				criteria.setPowerRequirement(Criteria.POWER_LOW);
				// Only enabled providers are considered. A null or empty answer falls back to the
				// network provider so that a last known fix can still be looked up.
				String provider = locationManager.getBestProvider(criteria,
						true);

				if (provider == null || "".equals(provider)) {
					provider = LocationManager.NETWORK_PROVIDER;
				}

				// Captured once, before listening. The listener later compares this fix with the
				// first new fix.
				final Location lastLocation = locationManager
						.getLastKnownLocation(provider);
				// Each callback that reacts unregisters the listener first, so at most one new fix
				// is ever processed. When the provider is disabled, null is passed as the new fix,
				// so only the last known fix is left to decide.
				final LocationListener locationListener = new LocationListener() {

					@Override
					public void onStatusChanged(String provider, int status,
							Bundle extras) {
					}

					@Override
					public void onProviderEnabled(String provider) {
					}

					@Override
					public void onProviderDisabled(String provider) {
						locationManager.removeUpdates(this);
						updateLocation(weatherService, lastLocation, null);
					}

					@Override
					public void onLocationChanged(Location location) {
						locationManager.removeUpdates(this);
						updateLocation(weatherService, lastLocation, location);
					}

				};
				// Updates come from NETWORK_PROVIDER whatever provider was chosen above. A minimum
				// time and distance of 0 deliver the first fix as soon as it is available.
				locationManager.requestLocationUpdates(
						LocationManager.NETWORK_PROVIDER, 0, 0,
						locationListener);
			}
		}

	}

	/**
	 * Selects a fixed city through the weather service. The BROADCAST_LOCATION_CHANGE broadcast
	 * reaches this activity's commonReceiver, which clears the shown weather and asks for an
	 * immediate update.
	 */
	private void setDefaultCityToAmsterdam(WeatherService weatherService) {
		Log.i("Sean", "Set default city > Amsterdam");
		com.gt.fidelio.pojo.weather.Location tLocation = new com.gt.fidelio.pojo.weather.Location();
		tLocation.setCity("Amsterdam");
		tLocation.setCountry("Netherlands");
		tLocation.setCityId("cityId:249758");
		weatherService.selectLocation(tLocation);
		Intent bcIntent = new Intent("BROADCAST_LOCATION_CHANGE");
		sendBroadcast(bcIntent);
	}

	private void updateLocation(final WeatherService weatherService,
			Location lastLocation, Location newLocation) {

		// The new fix is passed as the candidate and the last known fix as the current best, which
		// matters for the time and accuracy rules in getBetterLocation.
		final Location bestlocaLocation = getBetterLocation(newLocation,
				lastLocation);
		// Null only when both fixes are null, meaning there is no position to look up.
		if (bestlocaLocation == null) {
			setDefaultCityToAmsterdam(weatherService);
		} else {

			// The network lookup runs in doInBackground. The returned string then chooses, back on
			// the UI thread, between announcing the new location and falling back to the default
			// city.
			new AsyncTask<Void, Void, String>() {

				@Override
				protected String doInBackground(Void... params) {
					try {
						weatherService
								.getWeatherByGPS(bestlocaLocation.getLatitude(),
										bestlocaLocation.getLongitude());
						return "success";
					} catch (Exception e) {
						e.printStackTrace();
						return "error";
					}
				}

				@Override
				protected void onPostExecute(final String result) {
					if (result.equals("success")) {
						Log.i("Sean",
								"Get new location at first running, now update weather!");
						Intent bcIntent = new Intent("BROADCAST_LOCATION_CHANGE");
						sendBroadcast(bcIntent);
					} else {
						// Any exception thrown by getWeatherByGPS ends up here, so a failed lookup
						// still leaves a city selected.
						setDefaultCityToAmsterdam(weatherService);
					}
					super.onPostExecute(result);
				}

			}.execute();
		}
	}

	/**
	 * Returns the candidate or the current best. A null current best returns the candidate
	 * unchanged (possibly null), and a null candidate returns the current best. Otherwise a
	 * candidate more than two minutes newer always wins and one more than two minutes older always
	 * loses. Within that window, the candidate wins if it is more accurate, or newer and not less
	 * accurate, or newer, at most 200 m less accurate and from the same provider. For example, a
	 * candidate 60 s newer with accuracy 150 m against 20 m has a delta of 130, so it wins only if
	 * both fixes come from the same provider.
	 */
	protected Location getBetterLocation(Location location, Location currentBestLocation) {

		if (currentBestLocation != null) {
			if (location == null) {
				location = currentBestLocation;
			} else {
				boolean isSignificantlyNewer = (location.getTime() - currentBestLocation.getTime()) > TWO_MINUTES;
				boolean isSignificantlyOlder = (location.getTime() - currentBestLocation.getTime()) < -TWO_MINUTES;
				boolean isNewer = (location.getTime() - currentBestLocation.getTime()) > 0;
				boolean isMoreAccurate = false,isLessAccurate = false,isSignificantlyLessAccurate = false;
				// getAccuracy is a radius in metres, so a positive delta means the candidate is
				// worse. The cast truncates, so 10.7 against 10.2 gives 0 and counts as neither
				// more nor less accurate.
				int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
				if(accuracyDelta > 0){
					isLessAccurate = true;
				}
				if(accuracyDelta < 0){
					isMoreAccurate = true;
				}
				if(accuracyDelta > 200){
					isSignificantlyLessAccurate = true;
				}
                // Compared with a null-safe check in which two null providers count as the same
                // provider.
                boolean isFromSameProvider = isSameProvider(location.getProvider(), currentBestLocation.getProvider());
                
                // The empty branches keep the candidate in location. Only the branches that assign
                // currentBestLocation change the result.
                if (isSignificantlyNewer) {
                	
                } else if (isSignificantlyOlder) {
                	location = currentBestLocation;
                } else {
                	if (isMoreAccurate) {
                		
					} else if(isNewer && !isLessAccurate){
						
					} else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
						
					} else {
						location = currentBestLocation;
					}
                }
			
			}
		}
		return location;
	}

	/**
	 * Two nulls are equal, and a null against a non-null value is not.
	 */
	private boolean isSameProvider(String provider1, String provider2) {
		if (provider1 == null) {
			return provider2 == null;
		}
		return provider1.equals(provider2);
	}

	@Override
	protected void onDestroy() {
		Log.e(TAG, "--->onDestroy");
		// Each clock view is stopped through destory before the layout drops it.
		if (digitalClock != null)
			digitalClock.destory();
		if (analogClock != null)
			analogClock.destory();

		if (clockMainLayout != null) {
			clockMainLayout.removeAllViews();
			clockMainLayout = null;
		}

		// The last applied background bitmap is freed here because the activity is the only holder
		// of it.
		if (background != null && !background.isRecycled()) {
			background.recycle();
		}

		if (weatherHelper != null) {
			weatherHelper.destory();
		}

		// These four unregister calls match the four registerReceiver calls in onCreate, one for
		// one.
		unregisterReceiver(commonReceiver);
		unregisterReceiver(sleepTimerReceiver);
		unregisterReceiver(dateChangeReceiver);
		unregisterReceiver(timeTickReceiver);

		super.onDestroy();
	}

	// 横竖屏切换require
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.e(TAG, "onConfigurationChanged~");
		super.onConfigurationChanged(newConfig);

		// Holds the orientation from before this change, so the screen is rebuilt only when
		// landscape versus portrait actually flips.
		boolean isReInvoke = isLandScape;

		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			isLandScape = true;
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			isLandScape = false;
		}

		/** 当从横屏切换到竖屏，或者从竖屏切换到横屏是需要重新加载资源 **/
		if (isReInvoke != isLandScape) {

			// 1、保存横竖屏状态
			isChangeScreenOrientation = true;
			updateResolution();
			// 2、rebuild 主界面
			clockMainLayout.removeAllViews();
			// Re-inflates the layout and looks up the views again. Both panels already exist, so
			// they are reused rather than rebuilt, and loadSetting inside init recreates the clock
			// view because isChangeScreenOrientation is already true.
			init();
           
            //设置 界面下面所有UI的后背景
			if (background != null) {
				// The already decoded bitmap is reused so that the new layout has a background at
				// once, before any new decode finishes.
				BitmapDrawable bitmapDrawable = new BitmapDrawable(background);
				clockMainLayout.setBackgroundDrawable(bitmapDrawable);
				setMenuBackground(bitmapDrawable);
			}
			
		    //重新加载天气
			if (weatherData != null) {
				// Fills the new top bar and panel from the cached Bundle. The panel views
				// themselves are the same objects as before the rotation.
				Message msg = handler.obtainMessage(PREPARE_WEATHER_DADA);
	            msg.setData(weatherData);
	            handler.sendMessage(msg);
            }

            //重新显示设置面板
			if (isPopupSettingShowing) {
				// The flag survived the rebuild, but the panel had been detached by
				// removeAllViews, so it is attached to the new layout here.
				showSettingPanel();
			}

			//打开界面是加载背景背景
			updateBackgroundBitmap();

			// 3、restore切换标志
			isChangeScreenOrientation = isChangeScreenOrientation ? false : true;

		}

	}

	/**
	 * Inflated without a parent so it can be attached to and detached from clockMainLayout as
	 * needed. Each of the three icons opens its activity, closes the panel and resets the flag, so
	 * the next toggle opens the panel again.
	 */
	private void createSettingPanel() { 
		settingPanelLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.clock_setting_panel, null);
		settingPanelLayout.setOrientation(LinearLayout.HORIZONTAL);
		settingPanelLayout.setBackgroundResource(R.drawable.clock_setting_bg);

		ImageTextView iconClockSetting = (ImageTextView) settingPanelLayout.findViewById(R.id.clockSetting);
		iconClockSetting.getImageButton().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ClockActivity.this,ClockSettingActivity.class);
				ClockActivity.this.startActivity(intent);
				hideSettingPanel();
				isPopupSettingShowing = false;
			}
		});

		ImageTextView iconSleeptimer = (ImageTextView) settingPanelLayout.findViewById(R.id.sleepTimer);
		iconSleeptimer.getImageButton().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ClockActivity.this,SleepTimerActivity.class);
				ClockActivity.this.startActivity(intent);
				hideSettingPanel();
				isPopupSettingShowing = false;
			}
		});

		ImageTextView iconAlarm = (ImageTextView) settingPanelLayout.findViewById(R.id.alarmSetting);
		iconAlarm.getImageButton().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ClockActivity.this,AlarmActivity.class);
				ClockActivity.this.startActivity(intent);
				hideSettingPanel();
				isPopupSettingShowing = false;
			}
		});
	}

	
	/** 显示设置面板 **/
	private void showSettingPanel() {
		// ViewGroup.addView throws if the panel already has a parent, so callers must only call
		// this while the panel is detached. isPopupSettingShowing keeps track of that.
		clockMainLayout.addView(settingPanelLayout, getSettingPanelLayoutParams());
		Animation animationShow = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		settingPanelLayout.startAnimation(animationShow);
	}

	/** 关闭设置面板**/
	private void hideSettingPanel() {
		// The null check covers calls that can come before createSettingPanel has run.
		if (settingPanelLayout != null) {
			Animation animationHide = AnimationUtils.loadAnimation(this,R.anim.fade_out);
			settingPanelLayout.startAnimation(animationHide);
			clockMainLayout.removeView(settingPanelLayout);
		}
	}

	/** 初始化界面时钟UI **/
	private void init() {
		horizontalContentView = null;
		portraitContentView = null;
		// Replaces the whole view tree, so every view reference must be looked up again
		// afterwards. findView does that next.
		setContentView(R.layout.clock);
		 
		//根据横竖屏加在不同的资源
		findView();
		Calendar tCalendar = Calendar.getInstance();
		int dayPos = tCalendar.get(Calendar.DAY_OF_WEEK);
		// Turns Calendar.DAY_OF_WEEK, which counts Sunday as 1 through Saturday as 7, into a
		// Monday-first index from 0 to 6. For example, Wednesday (4) becomes 2 and Sunday (1)
		// becomes 6.
		switch (tCalendar.get(Calendar.DAY_OF_WEEK)) {
		case 1:
			dayPos = 6;
			break;
		case 2:
			dayPos = 0;
			break;
		case 3:
			dayPos = 1;
			break;
		case 4:
			dayPos = 2;
			break;
		case 5:
			dayPos = 3;
			break;
		case 6:
			dayPos = 4;
			break;
		case 7:
			dayPos = 5;
			break;
		}
		// Long weekday name followed by the " day/month" text from getDateString.
		tvTopWeek.setText(getResources().getString(
				ResArray.WEATHER_WEEK_LONG_STRING_RES[dayPos])
				+ getDateString());

		/** 加载各种设置， 1、时钟设置信息 2、首页中闹钟是否显示(有一个闹钟打开则显示) **/
		loadSetting();
		// Needs alarmService, which the loadSetting call just above assigns.
		prepareData();

		/** 加载设置面板 **/
		if (settingPanelLayout == null) {
			createSettingPanel();
		}
		
		/** 加载天气面板 **/
		if (weatherPanelLayout == null) {
			// The null check means the panel and its three view lists are built only once, so each
			// list holds exactly five views across theme and orientation rebuilds.
			createWeatherPanel();
		}

		/** 天气加载 **/
		if (weatherHelper == null) {
			// Created once per activity, with a refresh interval of 12 hours in milliseconds. The
			// listener posts each new Bundle to handler, so the view updates run on the thread
			// that created handler, which is the activity's thread.
			weatherHelper = new WeatherHelper(getFidelioApplication(), UPDATE_WEATHER_INTERVAL);
			weatherHelper
					.setFinishLoadingWeatherListener(new WeatherHelper.FinishLoadingWeatherListener() {
						@Override
						public void finishLoading(Bundle weatherDataBundle) {
							Log.d(TAG, "new weather data have been update");
							Message msg = handler.obtainMessage(PREPARE_WEATHER_DADA);
							msg.setData(weatherDataBundle);
							handler.sendMessage(msg);
						}
					});
			
			weatherHelper.start();
		}
	}

	/** 获取UI中的控件 **/
	private void findView() {
		// clockMainLayout has to be looked up again after every setContentView, because later
		// additions of panels and clocks go into the current layout.
		clockMainLayout = (RelativeLayout) findViewById(R.id.clockMainLayout);

		ivTopWeatherIcon = (ImageView) findViewById(R.id.ivTopWeatherIcon);
		tvTopWeatherText = (TextView) findViewById(R.id.tvTopWeatherText);
		tvTopWeek = (TextView) findViewById(R.id.tvTopWeek);

		// iv_alarm_logo
		settingButton = (ImageButton) findViewById(R.id.ibClockSetting);
		alarmLogo = (ImageButton) findViewById(R.id.alarmLogo);

		tvSleepTimer = (TextView) findViewById(R.id.tvSleepTimer);
		zzLogo = (ImageButton) findViewById(R.id.zzLogo);

		ibLogo = (ImageButton) findViewById(R.id.ibLogo);

		// These three buttons route taps to this class's onClick, which switches on the view id.
		settingButton.setOnClickListener(this);
		alarmLogo.setOnClickListener(this);
		ibLogo.setOnClickListener(this);

	}

	/** 从设置中加载闹钟是否需要显示并预置alarmLog 是否显示**/
	private void prepareData() {
		Log.i(TAG, " prepareData >>>>>.   ");
		// Shows the alarm icon if at least one alarm is on. An empty list hides it. INVISIBLE
		// keeps the icon's space in the layout.
		List<AlarmSetting> alarmList = alarmService.findAllAlarm();
		boolean hasAlarm = false;
		for (AlarmSetting alarm : alarmList) {
			if (alarm.isOn())
				hasAlarm = true;
		}
		if (hasAlarm) {
			alarmLogo.setVisibility(View.VISIBLE);
		} else {
			alarmLogo.setVisibility(View.INVISIBLE);
		}
	}

	private void cleanWeatherData() {
		// Asks the helper for an immediate refresh. The result comes back later through the
		// finishLoading listener and handler.
		weatherHelper.updateNow();
		
		/*恢复默认背景*/
		clockMainLayout.setBackgroundResource(DEFAULT_BACKGROUND);
		// The top weather is hidden until new data arrives, so weather for the old location is no
		// longer shown.
		ivTopWeatherIcon.setVisibility(View.INVISIBLE);
		tvTopWeatherText.setVisibility(View.INVISIBLE);
		isFinishLoadingWeather = false;
		// With -1 the next image number always counts as a change, so the background for the new
		// location is always loaded.
		backgroundResIndex = -1;
		if (isPopupWeatherShowing) {
			hideWeatherPanel();
		}
	}

	
    //接收天气数据并刷新天气面板
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// The Bundle carries "dataList", an ArrayList of WeatherData with entry 0 for today
			// and entries 1 to 5 for the panel slots, plus "cityName", "humidity" and "uv". A
			// message with no data falls back to the cached weatherData.
			case PREPARE_WEATHER_DADA:
				Bundle tBundle = msg.getData();

				if (null != tBundle) {
					weatherData = tBundle;
				}

				try {

					// This unchecked cast relies on the producer of the Bundle storing an
					// ArrayList under "dataList".
					weatherDataList = (ArrayList<WeatherHelper.WeatherData>) weatherData
							.getSerializable("dataList");
					Log.e("ClockActivity","weatherDataList==null?? "+ (weatherDataList == null));
					
					// A null list throws a NullPointerException, and fewer than six entries throw
					// an IndexOutOfBoundsException from ArrayList.get. Both are caught below,
					// leaving whatever was already set and isFinishLoadingWeather unchanged.
					WeatherHelper.WeatherData weather = weatherDataList.get(0);
					int icon_res = weather.getImgNum();
					// The image number indexes ResArray.WEATHER_ICON_RES directly. A value outside
					// that array throws the ArrayIndexOutOfBoundsException caught below.
					ivTopWeatherIcon.setBackgroundResource(ResArray.WEATHER_ICON_RES[icon_res]);
					tvTopWeatherText.setText(weatherHelper.temperature2String(weather.getTemperature()));
					ivTopWeatherIcon.setVisibility(View.VISIBLE);
					tvTopWeatherText.setVisibility(View.VISIBLE);

					// Same Monday-first mapping as in init, so the weekday text also changes when
					// data arrives after midnight.
					Calendar tCalendar = Calendar.getInstance();
					int dayPos = tCalendar.get(Calendar.DAY_OF_WEEK);
					switch (tCalendar.get(Calendar.DAY_OF_WEEK)) {
					case 1:
						dayPos = 6;
						break;
					case 2:
						dayPos = 0;
						break;
					case 3:
						dayPos = 1;
						break;
					case 4:
						dayPos = 2;
						break;
					case 5:
						dayPos = 3;
						break;
					case 6:
						dayPos = 4;
						break;
					case 7:
						dayPos = 5;
						break;
					}
					tvTopWeek.setText(getResources().getString(ResArray.WEATHER_WEEK_LONG_STRING_RES[dayPos]) + getDateString());

					tvCity.setText(weatherData.getString("cityName"));
					tvHumidity.setText(weatherData.getString("humidity"));
					tvUv.setText(weatherData.getString("uv"));

					int len = temperatureTextList.size();
					for (int i = 0; i < len; i++) {
						// Slot i shows entry i + 1, because entry 0 is today and is already shown
						// in the top bar.
						WeatherHelper.WeatherData tmpWeather = weatherDataList.get(i+1);
						int temperature = tmpWeather.getTemperature();
						temperatureTextList.get(i).setText(weatherHelper.temperature2String(temperature));
						Log.i("Sean", "---------------------------------------");
						Log.i("Sean", "weather icon : " + tmpWeather.toString());
						weatherIconList.get(i).setBackgroundResource(ResArray.WEATHER_ICON_RES[tmpWeather.getImgNum()]);
						// getWeekIndex indexes the short weekday names, so the forecast weekday
						// comes from the data and not from today's date.
						weekTextList.get(i).setText(getResources().getString(ResArray.WEATHER_WEEK_SHORT_STRING_RES[tmpWeather.getWeekIndex()]));
					}

					int tmpRes = weatherDataList.get(0).getImgNum();
					Log.i("sean",
							"Today weather = "
									+ weatherDataList.get(0));
					// The background is decoded again only when today's image number differs. For
					// example, a refresh that again reports image 3 after image 3 starts no new
					// task.
					if (tmpRes != backgroundResIndex) {
						backgroundResIndex = tmpRes;
						updateBackgroundBitmap();
					}
					// Reached only when every step above succeeded. It enables the tap that opens
					// the weather panel.
					isFinishLoadingWeather = true;

				} catch (ArrayIndexOutOfBoundsException e) {
					Log.e(TAG, "RESOURCE INDEX ERROR:");
				}catch(NullPointerException e){
					Log.e(TAG, "weatherDataList can be null");
				}catch (Exception e) {
				}
				break;
			default:
				break;
			}

		};

	};

	/** 加载背景用的我异步任务 **/
	class LoadBitmapTask extends AsyncTask<Integer, Void, Bitmap> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Bitmap doInBackground(Integer... params) {

			long start = System.currentTimeMillis();
			Log.d(TAG, "start to decode image resource....." + params[0]);
			
			/** 读取背景图片 **/
			Bitmap bitmap = ImageUtil.readBitMap(ClockActivity.this, params[0]);
			// Crops the centre of the decoded image to the screen size held in widthPixels and
			// heightPixels. A null result is logged and then returned as null, so onPostExecute
			// leaves the background unchanged.
			Bitmap bitmapResize = ImageHelper.getCenterSubBitmap( bitmap, widthPixels, heightPixels);
			
			long total = System.currentTimeMillis() - start;
			Log.d(TAG, "total time: " + total);
			if (bitmapResize == null) {
				Log.d(TAG, "WEATHER_BG_RES INDEX ERROR");
			}
			Log.i(TAG,"  bitmap >>>  " + bitmap + "  ,  bitmapResize >>> "+ bitmapResize+ " , is not the same >>>  " + (bitmap != bitmapResize));
			
			// The source bitmap is freed only when cropping produced a different bitmap; if the
			// same object came back, it is the one being returned.
			if (null != bitmap && bitmap != bitmapResize) {
				bitmap.recycle();
			}

			return bitmapResize;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// Runs on the UI thread. The previous background is recycled only after the new
			// drawable is in place, so the layout never draws a recycled bitmap.
			if (result != null) {
				try {
					BitmapDrawable bitmapDrawable = new BitmapDrawable(result);
					// clockMainLayout is set to null in onDestroy, and this task can finish after
					// that.
					if (clockMainLayout != null) {
						clockMainLayout.setBackgroundDrawable(bitmapDrawable);
					}
					setMenuBackground(bitmapDrawable);

					//新背景片加载好之后，将上一张单张回收
					if (background != null && !background.isRecycled()) {
						background.recycle();
						Log.d(TAG, "background image recycled");
					}
					// The field now owns the new bitmap, which onDestroy or the next task will
					// recycle.
					background = result;

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}

	private void updateBackgroundBitmap() {
		try {
			// Only indexes from 1 to WEATHER_BG_RES.length - 2 start a decode. For example, -1
			// after cleanWeatherData, or 0, loads nothing and the current background stays.
			if (backgroundResIndex <= 0 || backgroundResIndex >= ResArray.WEATHER_BG_RES.length - 1) { 
				return;
			}
			// The resource id is passed as the task parameter and decoded in doInBackground off
			// the UI thread.
			new LoadBitmapTask().execute(ResArray.WEATHER_BG_RES[backgroundResIndex]);
		} catch (Exception e) {
			Log.e(TAG, "Loading Background Bitmap AsynTask Exception" );
			e.printStackTrace();
		}
	}

		
	/** 创建当前天气面板UI **/
	private void createWeatherPanel() {
		if (weatherPanelLayout != null) {
			return;
		}
		// Inflated without a parent so it can be attached to and detached from the main layout
		// repeatedly.
		weatherPanelLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.clock_weather_panel, null);
		
		tvCity = (TextView) weatherPanelLayout.findViewById(R.id.tvCity);

		ivHumidity = (ImageView) weatherPanelLayout.findViewById(R.id.ivHumidity);
		tvHumidity = (TextView) weatherPanelLayout.findViewById(R.id.tvHumidity);

		ivUv = (ImageView) findViewById(R.id.ivUv);
		tvUv = (TextView) weatherPanelLayout.findViewById(R.id.tvUv);

		// The order of these additions sets slot numbers 1 to 5, which must match the other two
		// lists.
		weatherIconList.add((ImageView) weatherPanelLayout .findViewById(R.id.weatherIcon1));
		weatherIconList.add((ImageView) weatherPanelLayout .findViewById(R.id.weatherIcon2));
		weatherIconList.add((ImageView) weatherPanelLayout .findViewById(R.id.weatherIcon3));
		weatherIconList.add((ImageView) weatherPanelLayout .findViewById(R.id.weatherIcon4));
		weatherIconList.add((ImageView) weatherPanelLayout .findViewById(R.id.weatherIcon5));

		temperatureTextList.add((TextView) weatherPanelLayout .findViewById(R.id.temperatureText1));
		temperatureTextList.add((TextView) weatherPanelLayout .findViewById(R.id.temperatureText2));
		temperatureTextList.add((TextView) weatherPanelLayout .findViewById(R.id.temperatureText3));
		temperatureTextList.add((TextView) weatherPanelLayout .findViewById(R.id.temperatureText4));
		temperatureTextList.add((TextView) weatherPanelLayout .findViewById(R.id.temperatureText5));

		weekTextList.add((TextView) weatherPanelLayout .findViewById(R.id.weekText1));
		weekTextList.add((TextView) weatherPanelLayout .findViewById(R.id.weekText2));
		weekTextList.add((TextView) weatherPanelLayout .findViewById(R.id.weekText3));
		weekTextList.add((TextView) weatherPanelLayout .findViewById(R.id.weekText4));
		weekTextList.add((TextView) weatherPanelLayout .findViewById(R.id.weekText5));
	}

	/** 显示天气面板 **/
	private void showWeatherPanel() {
		clockMainLayout.addView(weatherPanelLayout, getWeatherPanelLayoutParams());
		Animation animationShow = AnimationUtils.loadAnimation(this,R.anim.fade_in);
		weatherPanelLayout.startAnimation(animationShow);
	}

	/** 关闭天气面板 **/
	private void hideWeatherPanel() {
		if (weatherPanelLayout != null) {
			Animation animationHide = AnimationUtils.loadAnimation(this,R.anim.fade_out);
			weatherPanelLayout.startAnimation(animationHide);
			clockMainLayout.removeView(weatherPanelLayout);
		}
	}

	/**  指定天气UI的展示位置size **/
	private ViewGroup.LayoutParams getWeatherPanelLayoutParams() {
		// 300 dp wide, placed 60 dp from the top. Rotations 0 and 2 centre the panel horizontally,
		// while 1 and 3 align it to the right with a 20 px margin, since rightMargin is not
		// converted from dp. Any other value adds no horizontal rule. Because the params are built
		// at show time, the latest rotate is used.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams( (int) UnitUtil.dip2px(this, 300), RelativeLayout.LayoutParams.WRAP_CONTENT);
		// 为偏移60dp
		lp.topMargin = (int) UnitUtil.dip2px(this, 60);
		switch (rotate) {
		case 0:
			// 居中
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			break;
		case 1:
			// 居右端
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			lp.rightMargin = 20;
			break;
		case 2:
			// 居中
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			break;
		case 3:
			// 居右端
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			lp.rightMargin = 20;
			break;
		}
		return lp;
	}

	/** 指定设置UI的展示位置size **/
	private ViewGroup.LayoutParams getSettingPanelLayoutParams() {
		// Same horizontal rules as the weather panel, but pinned to the bottom with a 70 dp
		// margin.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				(int) UnitUtil.dip2px(this, 300), RelativeLayout.LayoutParams.WRAP_CONTENT);

		// 设置底层边界
		lp.bottomMargin = (int) UnitUtil.dip2px(this, 70);

		switch (rotate) {
		case 0:
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			break;
		case 1:
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			lp.rightMargin = 20;
			break;
		case 2:
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			break;
		case 3:
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			lp.rightMargin = 20;
			break;
		}
		return lp;

	}

	
	/**
	 * Replaces whatever view carries CLOCK_VIEW_ID with the kind chosen by clockSetting. In
	 * landscape the clock is centred vertically at the left edge; otherwise it is centred in the
	 * parent.
	 */
	private void createClockView() {
		if (clockSetting == null) {
			Log.e(TAG, "should invoke loadSetting first");
			return;
		}

		/** 移除当前显示的时钟 */
		View clock = clockMainLayout.findViewById(CLOCK_VIEW_ID);

		// The old clock is stopped with destory and its field cleared, so the check below builds a
		// new view of the chosen kind.
		if (clock != null) {
			if (clock instanceof DigitalClockView) {
				Log.e(TAG, "数字时钟");
				((DigitalClockView) clock).destory();
				clockMainLayout.removeView(clock);
				digitalClock = null;
				
			} else if (clock instanceof ClockView) {
				Log.e(TAG, "模拟时钟");
				((ClockView) clock).destory();
				clockMainLayout.removeView(clock);
				analogClock = null;
			} 
		}

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		if (isLandScape) {
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		} else {
			lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		}
		if (clockSetting.isClockFormatDigital()) {
			// The field can still hold a view here, for example after a rotation. There
			// removeAllViews detached the clock from the old layout without destroying it, so the
			// same view is moved into the new layout.
			if (digitalClock == null) {
				digitalClock = new DigitalClockView(this);
				digitalClock.setId(CLOCK_VIEW_ID);
			}
			clockMainLayout.addView(digitalClock, lp);
		} else {
			if (analogClock == null) {
				analogClock = new ClockView(this);
				analogClock.setId(CLOCK_VIEW_ID);
			}
			clockMainLayout.addView(analogClock, lp);
		}
	}

	/**
	 * Handles manual time changes and date changes by asking the helper to get and display
	 * weather.
	 */
	private BroadcastReceiver dateChangeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i("weather", "  dateChangeReceiver >>>> onReceive ");
			if (weatherHelper != null)
				weatherHelper.getNDisplayWeather(false);
		}
	};

	/**
	 * ACTION_TIME_TICK arrives each minute.
	 */
	private BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i("weather", "  dateChangeReceiver >>>> onReceive ");
			Calendar calendar = Calendar.getInstance();
			int hour = calendar.get(Calendar.HOUR);
			int min = calendar.get(Calendar.MINUTE);
			// Calendar.HOUR is the 12-hour field from 0 to 11, so this matches at 00:00, 00:01,
			// 12:00 and 12:01. Each of those ticks requests a refresh.
			if (hour == 0 && (min == 0 || min == 1)) {
				if (weatherHelper != null)
					weatherHelper.getNDisplayWeather(false);
			}
		}
	};

	/** 接收： Blue Speaker 是否连接成功   ， 位置是否发生变化  **/
	private BroadcastReceiver commonReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent != null) {

				// A connected Bluetooth device triggers a full sync through dockHelper. A
				// disconnect is only logged. A location change clears and refreshes the weather.
				if (intent.getAction().equals("BROADCAST_BLUETOOTH_CONNECTED")) {
					dockHelper.syncAll();
				} else if (intent.getAction().equalsIgnoreCase(
						"BROADCAST_BLUETOOTH_DISCONNECTED")) {

					Log.e(TAG, "disconnect");

				} else if (intent.getAction().equals(
						"BROADCAST_LOCATION_CHANGE")) {
					Log.i("Sean", "BROADCAST_LOCATION_CHANGE >>");
					cleanWeatherData();
				}

			}

		}
	};

	/** 接收睡眠定时器的剩余时间 **/
	private BroadcastReceiver sleepTimerReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			Log.i(TAG, "  sleepTimerReceiver  >>>>>  ");

			if (intent != null) {

				// The remaining time in seconds. A missing extra reads as -1, and zero or below
				// hides both the icon and the text.
				int sleepTimerSecond = intent.getIntExtra("second", -1);

				if (sleepTimerSecond > 0) {

					zzLogo.setVisibility(ImageView.VISIBLE);
					tvSleepTimer.setVisibility(TextView.VISIBLE);
					// second2string formats the remaining seconds for display next to the icon.
					tvSleepTimer.setText(DateHelper
							.second2string(sleepTimerSecond));
				} else {
					zzLogo.setVisibility(ImageView.INVISIBLE);
					tvSleepTimer.setVisibility(TextView.INVISIBLE);
				}
			}
		}
	};

	/**
	 * ibLogo opens the product info screen. The settings button toggles the settings panel, and a
	 * tap within 500 ms of lastClickTime is dropped and moves lastClickTime forward.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.ibLogo:
			toProductInfoActivity();
			break;

		case R.id.ibClockSetting:
			long currentTime = System.currentTimeMillis();
			if (currentTime - lastClickTime < 500) {
				lastClickTime = System.currentTimeMillis();
				return;
			}

			if (!isPopupSettingShowing) {
				showSettingPanel();
				isPopupSettingShowing = true;
			} else {
				hideSettingPanel();
				isPopupSettingShowing = false;
			}
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that no child view consumed reach the activity. A press outside the
		// controls opens or closes the weather panel once weather has loaded. The event is always
		// passed on to super.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			long currentTime = System.currentTimeMillis();
			if (currentTime - lastClickTime < 500) {
				lastClickTime = System.currentTimeMillis();
				return super.onTouchEvent(event);
			}

			if (isFinishLoadingWeather) {
				if (isPopupWeatherShowing) {
					hideWeatherPanel();
					isPopupWeatherShowing = false;
				} else {
					showWeatherPanel();
					isPopupWeatherShowing = true;
				}
			}

		}

		return super.onTouchEvent(event);
	}

	@Override
	protected void handleRotate(boolean isRotate) {
		super.handleRotate(isRotate);
		if (rotateMenu != null) {
			rotateMenu.setRotate(isRotate);
		}
	}
	
	@Override
	public void onOrientationChanged(int rotation) {
		super.onOrientationChanged(rotation);
		// Stored for getWeatherPanelLayoutParams and getSettingPanelLayoutParams. A panel that is
		// already open keeps its old placement until it is shown again.
		this.rotate = rotation;
	}

	@Override
	public void finish() {
		super.finish();
	}

	private String getDateString() {

		// Formatting and splitting turn today into day and month. parseInt drops leading zeros, so
		// a day field of 05 and a month field of 03 give " 5/3".
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		java.util.Date curDate = new java.util.Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		String strArray[] = str.split("-");
		// 添加一个空格
		str = " " + Integer.parseInt(strArray[2]) + "/" + Integer.parseInt(strArray[1]);
		return str;
	}

	/**
	 * Also sets isLandScape, which createClockView reads for placement. The clock is rebuilt only
	 * when ClockService returns a setting that equals reports as different, or during an
	 * orientation rebuild. On the first pass it is built only here, because createClockView
	 * returns early while clockSetting is null.
	 */
	private void loadSetting() {
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			isLandScape = true;
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			isLandScape = false;
		}

		// Both services are fetched with getInstance on every call. prepareData reads alarmService
		// right after.
		alarmService = AlarmService.getInstance(getFidelioApplication());
		clockService = ClockService.getInstance(getFidelioApplication());
		ClockSetting tmpClockSetting = clockService.getClockSetting();
		
		if (!tmpClockSetting.equals(clockSetting)) {
			clockSetting = tmpClockSetting;
			createClockView();
		} else {
			if (isChangeScreenOrientation) {
				createClockView();
			}
		}
	}

	/**
	 * Restores the cached weather after the activity is recreated. The panel is marked as showing
	 * whenever cached weather exists, and the replayed message refills the views through handler.
	 */
	private void restoreStatus(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			this.weatherData = savedInstanceState.getBundle(KEY_BUNDLER_WEATHER);
			this.isPopupWeatherShowing = weatherData != null;
			if (weatherData != null) {
				Message msg = handler.obtainMessage(PREPARE_WEATHER_DADA);
				msg.setData(weatherData);
				handler.sendMessage(msg);
			}
		}
	}

}

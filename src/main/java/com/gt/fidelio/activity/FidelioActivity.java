/*
 * Base activity that every screen of the app extends: it wraps the subclass layout in a rotatable
 * container that also holds a sliding main menu, and keeps that menu's dock-connection indicator
 * up to date. onCreate picks the theme, measures the screen and registers four broadcast
 * receivers, which onDestroy unregisters. onResume starts a once-per-second polling thread that
 * onPause stops, applies the keep-screen-on setting and runs the first-launch prompts. Subclasses
 * change the behaviour by overriding small protected hooks such as isRootActivity, needFinish,
 * isShowMenu and needSaveContentView. Callbacks from the orientation service drive the requested
 * orientation, the content flip and the menu's land mode.
 */
package com.gt.fidelio.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SlidingDrawer;

import com.gt.common.util.SharedPreferences;
import com.gt.fidelio.ApiConstant;
import com.gt.fidelio.CmdConstant;
import com.gt.fidelio.Constant;
import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.activity.clock.ClockActivity;
import com.gt.fidelio.activity.clock.helper.ScreenBrightnessHelper;
import com.gt.fidelio.activity.info.ProductInfoActivity;
import com.gt.fidelio.activity.radio.FMActivity;
import com.gt.fidelio.activity.radio.RadioActivity;
import com.gt.fidelio.activity.setting.SettingActivity;
import com.gt.fidelio.bean.FirstTimeInfo;
import com.gt.fidelio.item.AlphaView;
import com.gt.fidelio.item.CustomSlidingDrawer;
import com.gt.fidelio.item.MenuConnectionView;
import com.gt.fidelio.item.RotateLayout;
import com.gt.fidelio.item.TwoButtonDialog;
import com.gt.fidelio.service.SongbirdService;
import com.gt.fidelio.service.WindowOrientationService;
import com.gt.fidelio.util.ItemUtil;
import com.gt.fidelio.util.Log;
import com.philips.dockstudio.R;

public class FidelioActivity extends Activity implements WindowOrientationService.OnOrientationChangeListener {

	/**
	 * Extra put on the radio intent from the main menu only when the FM capability check fails.
	 */
	public static final String EXTR_FROM_HOME_MENU = "EXTR_FROM_HOME_MENU";
	private static final String TAG = "FidelioActivity";

	/**
	 * The root activity sends BROADCAST_NEEDCLOSE on every resume. Every other live instance whose
	 * needFinish returns true finishes on receipt, and the root ignores its own broadcast.
	 */
	private BroadcastReceiver needCloseReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (isRootActivity()) {
				return;
			}
			if (needFinish()) {
				Log.i(TAG, "  needCloseReceiver  finish()  >>>>   " + isFinishing());
				// Skips a second finish call when the activity is already finishing.
				if (!isFinishing()) {
					finish();
				}
			}
		}
	};

	private LinearLayout mainMenuSongbird;
	/**
	 * A new thread is created on each onResume. The flag below ends its loop and is cleared in
	 * onPause.
	 */
	private Thread checkDockingStatusThread;
	private boolean runCheckDockingStatusThreadFlag = true;
	private boolean radioByDefalt = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (radioByDefalt) {
			new SharedPreferences(this, "Fidelio_Preferences");
		}

		app = (FidelioApplication) getApplication();
		app.registerBluetoothReceiver();

		// isNormalUI defaults to true, so every screen marks the UI as opened unless a subclass
		// overrides it.
		if (isNormalUI()) {
			((FidelioApplication) getApplication()).setUIOpened(true);
		}

		// The theme is applied here, before any view exists, because subclasses inflate their
		// layout through setContentView after super.onCreate returns.
		if (Constant.THEME_STYLE.METAL.equals(app.getSelectedTheme())) {
			setTheme(R.style.ThemeMetal);
		} else {
			setTheme(R.style.ThemeWood);
		}

		// Fills widthPixels and heightPixels. onOrientationChanged refreshes them because the two
		// values swap between portrait and landscape.
		updateResolution();

		screenBrightnessHelper = ScreenBrightnessHelper.newInstance(this);
		settings = new SharedPreferences(this, "clock_setting");

		// mDockConnectionReceiver maps these actions to the indicator states 0, 1 and 2.
		IntentFilter filter = new IntentFilter();
		filter.addAction("BROADCAST_BLUETOOTH_CONNECTED");
		filter.addAction("BROADCAST_BLUETOOTH_DISCONNECTED");
		filter.addAction("BROADCAST_BLUETOOTH_CONNECTING");
		filter.addAction("BROADCAST_BLUETOOTH_CONNECT_FAIL");
		registerReceiver(mDockConnectionReceiver, filter);

		IntentFilter finish = new IntentFilter("BROADCAST_FINISH");
		registerReceiver(finishReceiver, finish);

		IntentFilter openSongbird = new IntentFilter("BROADCAST_OPEN_SONG_BIRD");
		registerReceiver(openSongbirdReceiver, openSongbird);

		IntentFilter needCloseReceiverIntentFilter = new IntentFilter("BROADCAST_NEEDCLOSE");
		registerReceiver(needCloseReceiver, needCloseReceiverIntentFilter);
	}

	/**
	 * Hook that finishReceiver calls just before finish. The default does nothing.
	 */
	protected void onExistApp() {

	}

	/**
	 * Opens the given screen through toPage, so the target receives the open-sliding extra.
	 */
	private class MainMenuOnClicnListener implements View.OnClickListener {
		private Class<? extends FidelioActivity> activityClass;

		public MainMenuOnClicnListener(Class<? extends FidelioActivity> activityClass) {
			this.activityClass = activityClass;
		}

		public void onClick(View view) {
			toPage(activityClass);
		}
	}

	private BroadcastReceiver openSongbirdReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent receiverIntent) {
			toSongbird();
		}
	};

	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i("Fiedlio", " on finish erceiver >>>>>   ");

			if (intent.getAction().equals("BROADCAST_FINISH")) {
				onExistApp();
				finish();
			}
		}
	};

	private BroadcastReceiver mDockConnectionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// CONNECTED gives 2 and CONNECTING gives 1. Any other registered action, which means
			// DISCONNECTED or CONNECT_FAIL, falls to the else branch and gives 0.
			if (intent.getAction().equals("BROADCAST_BLUETOOTH_CONNECTED")) {
				// 2
				setDockingStatus(2);
				Log.i("FidelioActivity", "DOCK_STATUS_CONNECTED");
			} else if (intent.getAction().equals("BROADCAST_BLUETOOTH_CONNECTING")) {
				// 1
				setDockingStatus(1);
				Log.i("FidelioActivity", "DOCK_STATUS_CONNECTING");
			} else {
				// 0
				setDockingStatus(0);
				Log.i("FidelioActivity", "DOCK_STATUS_DISCONNECT");
			}
		}
	};

	/**
	 * Updates the indicator only while the menu is open. When it is closed the status is dropped,
	 * and onMainMenuOpen reads a fresh value so the indicator catches up. Values other than 0, 1
	 * and 2 match no case and are ignored.
	 */
	private void setDockingStatus(int status) {
		// update menu status
		if (isMenuOpen) {
			switch (status) {
			case 0:
				menuConncetionView.disconnect();
				break;
			case 1:
				menuConncetionView.connect();
				break;
			case 2:
				menuConncetionView.connected();
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with the four registerReceiver calls in onCreate.
		unregisterReceiver(mDockConnectionReceiver);
		unregisterReceiver(finishReceiver);
		unregisterReceiver(openSongbirdReceiver);
		unregisterReceiver(needCloseReceiver);
		super.onDestroy();
	}

	protected boolean isNormalUI() {
		return true;
	}

	private SharedPreferences settings;

	protected ScreenBrightnessHelper screenBrightnessHelper;

	protected FidelioApplication app;

	/**
	 * Falls back to getApplication while the field is still null.
	 */
	public FidelioApplication getFidelioApplication() {
		if (app == null) {
			app = (FidelioApplication) getApplication();
		}
		return app;
	}

	protected void updateResolution() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		widthPixels = dm.widthPixels;
		heightPixels = dm.heightPixels;
	}

	protected int widthPixels;
	protected int heightPixels;

	@Override
	protected void onResume() {

		// The settings are reloaded on each resume, so a useAutoLock change made on another screen
		// takes effect here.
		settings = new SharedPreferences(this, "clock_setting");
		runCheckDockingStatusThreadFlag = true;
		// The counter starts at 15 and the loop subtracts one before each one-second sleep. On the
		// 15th pass, about 14 seconds in, it reaches 0, is reset to 15 and a status read is
		// posted. Because the field is not reset on resume, the first poll after a resume comes
		// after whatever count remains. A click on the connection view sets it back to 15, which
		// postpones the next poll by a full cycle.
		checkDockingStatusThread = new Thread() {
			public void run() {
				while (runCheckDockingStatusThreadFlag) {
					try {

						checkDockingStatusTime--;
						if (checkDockingStatusTime == 0) {
							checkDockingStatusTime = 15;
							// The status read and the indicator update run on the UI thread
							// because setDockingStatus touches views.
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									int status = getFidelioApplication().getBluetoothService().getDockStatus();
									setDockingStatus(status);
									Log.i("", "  checkDockingStatusThread >>>> running >> status  >>>>  " + status);
								}
							});
						}
						sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		};
		checkDockingStatusThread.start();

		// The keep-screen-on state is decided on every resume, and onPause always clears it.
		boolean isAutoLock = settings.getBoolean("useAutoLock", false);
		Log.i(TAG, " isAutoLock >>>>>  " + isAutoLock);
		if (isAutoLock) {
			acquireWakeLock();
		} else {
			releaseWakeLock();
		}
		// Routes orientation updates to onOrientationChanged.
		getFidelioApplication().getOrientationService().setOnOrientationChangeListener(this);
		getFidelioApplication().setShowing(true);
		if (needNotification()) {
			String appName =  getString(com.gt.bluetooth.R.string.app_name);
			String notification = getString(R.string.app_isrunning, appName);
			getFidelioApplication().showNotifcation(notification, true);
		}
		screenBrightnessHelper.restoreScreenBrightness();

		// slidingDrawer is assigned in setContentView, so a subclass must set its layout in
		// onCreate before this runs. The drawer always starts closed on resume.
		if (slidingDrawer.isOpened()) {
			slidingDrawer.close();
		}

		try {
			// On this one brand, alarm activation runs on a background thread and only when
			// isAlarmActivie reports false. On every other brand it runs synchronously on each
			// resume. Any exception is printed so that the rest of onResume still runs.
			if ("dell".equals(android.os.Build.BRAND)) {
				if (!getFidelioApplication().isAlarmActivie()) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							getFidelioApplication().makeAllAlarmActive();
						}
					}).start();
				}
			} else {
				getFidelioApplication().makeAllAlarmActive();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Asks the other open screens to finish whenever the root screen comes to the front.
		if (isRootActivity()) {
			Intent needCloseIntent = new Intent("BROADCAST_NEEDCLOSE");
			sendBroadcast(needCloseIntent);
		}

		// When a launch intent exists, the ask flag is saved as done and the else-if branch only
		// runs the first-time Bluetooth step. When no intent exists and the user has not been
		// asked yet, the flag is saved, the alert is shown and the menu entry is hidden. In that
		// case the first Bluetooth step waits until the alert's button is clicked.
		if (doFirstInfo()) {
			final FirstTimeInfo firstTimeInfo = getFidelioApplication().getFirstTimeInfo();
			final Intent songBirdIntent = getFidelioApplication().getSongBirdIntent();
			if (songBirdIntent != null) {
				firstTimeInfo.setHasDoFirstAskSongbird(true);
				getFidelioApplication().saveFirstTimeInfo(firstTimeInfo);
			}
			if (!firstTimeInfo.isHasDoFirstAskSongbird()) {
				firstTimeInfo.setHasDoFirstAskSongbird(true);
				getFidelioApplication().saveFirstTimeInfo(firstTimeInfo);
				if (songBirdIntent == null) {
					ItemUtil.showAlert(FidelioActivity.this, getString(R.string.remove_songbird_alert),
							getString(R.string.app_title), new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// 首次开启蓝牙
									if (!firstTimeInfo.isHasDoFirstTimeBlue()) {
										doFirstTimeBluetooth();
									}
								}
							});
					mainMenuSongbird.setVisibility(View.GONE);
				} else {
					mainMenuSongbird.setVisibility(View.VISIBLE);
					if (!firstTimeInfo.isHasDoFirstTimeBlue()) {
						doFirstTimeBluetooth();
					}
				}
			} else if (!firstTimeInfo.isHasDoFirstTimeBlue()) {
				doFirstTimeBluetooth();
			}
		}

		super.onResume();

	}

	protected boolean doFirstInfo() {
		return true;
	};

	/**
	 * The flag is saved before Bluetooth is opened, so later resumes skip this step.
	 */
	private void doFirstTimeBluetooth() {
		FirstTimeInfo firstTimeInfo = getFidelioApplication().getFirstTimeInfo();
		firstTimeInfo.setHasDoFirstTimeBlue(true);
		getFidelioApplication().saveFirstTimeInfo(firstTimeInfo);
		getFidelioApplication().getBluetoothService().openBluetooth(false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The flag is cleared before the interrupt so the woken thread leaves its loop instead of
		// polling again.
		runCheckDockingStatusThreadFlag = false;
		if (checkDockingStatusThread != null) {
			checkDockingStatusThread.interrupt();
		}
		getFidelioApplication().setShowing(false);
		releaseWakeLock();
	}

	public boolean is24HourFormat() {
		return DateFormat.is24HourFormat(this);
	}

	/**
	 * 菜单是否开启
	 */
	private boolean isMenuOpen;

	/**
	 * Reads the current dock status because updates are dropped while the menu is closed.
	 */
	protected void onMainMenuOpen() {
		Log.i(TAG, "  onMainMenuOpen >>>   ");
		isMenuOpen = true;
		setDockingStatus(getFidelioApplication().getBluetoothService().getDockStatus());
	}

	/**
	 * Stops the indicator while the menu is hidden. Later status changes are ignored until the
	 * menu reopens.
	 */
	protected void onMainMenuClose() {
		Log.i(TAG, "  onMainMenuClose >>>   ");
		isMenuOpen = false;
		menuConncetionView.stop();
	}

	protected boolean handleBack() {
		return false;
	}

	private TwoButtonDialog exitConfirmDialog;

	/**
	 * Default hooks for subclasses. A root screen opens the menu or asks to exit on Back and
	 * broadcasts the close request. needFinish lets a screen survive that broadcast.
	 */
	protected boolean isRootActivity() {
		return false;
	};

	protected boolean needFinish() {
		return true;
	};

	protected boolean needNotification() {
		return true;
	};

	/**
	 * When true, and auto-rotate is on, setContentView keeps one inflated view per orientation and
	 * reuses it.
	 */
	protected boolean needSaveContentView() {
		return false;
	};

	private int rotation;

	protected RotateLayout rotationLayout;

	protected boolean isRotate;

	/**
	 * isRotate true means the content is drawn turned by 180 degrees. It is applied to the root
	 * layout, the exit dialog and the dialogs shown through ItemUtil.
	 */
	protected void handleRotate(boolean isRotate) {
		this.isRotate = isRotate;
		if (rotationLayout != null) {
			rotationLayout.setRotate(isRotate);
		}
		if (exitConfirmDialog != null) {
			exitConfirmDialog.setRotate(isRotate);
		}
		ItemUtil.setDialogRotate(isRotate);
	}

	/**
	 * The first call builds the RotateLayout, inflates the shared shell with its menu and
	 * background into it, and sets it as the real content. Later calls reuse the shell and only
	 * replace the children of main_content. After that, initMainMenu rewires the menu views.
	 */
	@Override
	public void setContentView(int layoutResID) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (rotationLayout == null) {
			rotationLayout = new RotateLayout(this);
			menuView = (ViewGroup) inflater.inflate(com.gt.bluetooth.R.layout.main, rotationLayout, true);

			mainBg = (AlphaView) menuView.findViewById(R.id.main_bg);
			super.setContentView(rotationLayout);
			Log.i(TAG, "create rotationLayout");
		}

		ViewGroup mainContentView = (ViewGroup) menuView.findViewById(R.id.main_content);
		mainContentView.removeAllViews();

		// accelerometerDefault is only set in onOrientationChanged, so before the first
		// orientation callback it is 0 and the caching path is skipped.
		if (needSaveContentView() && accelerometerDefault != 0) {
			// ROTATION_0 and ROTATION_180 share the portrait view, while 90 and 270 share the
			// landscape view. The -1 sizes equal MATCH_PARENT for width and height.
			if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
				if (portraitContentView == null) {
					portraitContentView = inflater.inflate(layoutResID, null, true);
					Log.i(TAG, "create portraitContentView");
				}
				mainContentView.addView(portraitContentView, -1, -1);
			} else {
				if (horizontalContentView == null) {
					horizontalContentView = inflater.inflate(layoutResID, null, true);
					Log.i(TAG, "create horizontalContentView");
				}
				mainContentView.addView(horizontalContentView, -1, -1);
			}
		} else {
			inflater.inflate(layoutResID, mainContentView, true);
			Log.i(TAG, "create contentView");
		}

		initMainMenu(menuView);

		if (isShowMenu()) {
			slidingDrawer.setVisibility(View.VISIBLE);
			// Any non-null value of this extra makes the drawer slide open.
			String isFromSplash = getIntent().getStringExtra("KEY_FROM_SPLASH");
			if (isFromSplash != null) {
				slidingDrawer.animateOpen();
			}
		} else {
			slidingDrawer.setVisibility(View.GONE);
		}
	};

	protected boolean isShowMenu() {
		return true;
	};

	/**
	 * Turning off change-alpha stops onScrollStarted from showing the background during drag. The
	 * background stays hidden until the drawer opens fully.
	 */
	public void setMenuBackground(Drawable drawable) {
		mainBg.setBackgroundDrawable(drawable);
		mainBg.setChangeAlpha(false);
		mainBg.setVisibility(View.INVISIBLE);
	}

	protected void openMenu() {
		slidingDrawer.open();
	}

	/**
	 * Views are looked up through the activity window, so this must run after the shell is set as
	 * content. The drawer's open state is restored from isMenuOpen because the method runs again
	 * on every setContentView.
	 */
	private void initMainMenu(View view) {

		slidingDrawer = (CustomSlidingDrawer) findViewById(R.id.main_slidingDrawer);
		Log.i(TAG, "  initMainMenu  isMenuOpen ddd >>>>  " + isMenuOpen);
		if (isMenuOpen) {
			slidingDrawer.open();
			mainBg.setVisibility(View.VISIBLE);
			mainBg.setAlpha(100);
		} else {
			mainBg.setVisibility(View.INVISIBLE);
		}
		Log.i(TAG, "  this.findViewById(R.id.main_menu_clock) ddd >>>>  "
				+ String.valueOf(this.findViewById(R.id.main_menu_clock)));

		mainMenuSongbird = (LinearLayout) findViewById(R.id.main_menu_songbird);
		LinearLayout mainMenuClock = (LinearLayout) findViewById(R.id.main_menu_clock);
		LinearLayout mainMenuRadio = (LinearLayout) findViewById(R.id.main_menu_radio);
		LinearLayout mainMenuSettings = (LinearLayout) findViewById(R.id.main_menu_settings);

		menuConncetionView = (MenuConnectionView) findViewById(R.id.main_menu_connection);
		menuConncetionView.getView();
		// Resets the poll counter so the next timed poll cannot overwrite the state just shown.
		// When the app is not connecting, the indicator shows connecting and Bluetooth is opened;
		// otherwise the indicator shows disconnected and Bluetooth is closed.
		menuConncetionView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkDockingStatusTime = 15;
				if (!getFidelioApplication().isConnecting()) {
					menuConncetionView.connect();
					getFidelioApplication().getBluetoothService().openBluetooth(false);
				} else {
					menuConncetionView.disconnect();
					getFidelioApplication().getBluetoothService().closeBluetooth();
				}
			}
		});

		Intent intent = getFidelioApplication().getSongBirdIntent();
		if (intent == null) {
			mainMenuSongbird.setVisibility(View.GONE);
		} else {
			mainMenuSongbird.setVisibility(View.VISIBLE);
		}

		mainMenuSongbird.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				toSongbird();
			}
		});
		mainMenuClock.setOnClickListener(new MainMenuOnClicnListener(ClockActivity.class));

		// NeverConnectedDock defaults to true, so only the alert appears until that preference
		// holds false. Target choice works like this: with FMActivity stored last, a connection
		// and FM capability, FMActivity opens. With FMActivity stored but FM missing, it falls
		// back to RadioActivity with EXTR_FROM_HOME_MENU set to true. With nothing stored, it also
		// falls back to RadioActivity.
		mainMenuRadio.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				SharedPreferences settings = new SharedPreferences(FidelioActivity.this, "Fidelio_Preferences");
				boolean neverDock = settings.getBoolean("NeverConnectedDock", true);

				if (neverDock) {
					ItemUtil.showAlert(FidelioActivity.this, getResources().getString(R.string.never_dock_to_radio));
				} else {
					Class<? extends FidelioActivity> lastRadioActivityClass = getFidelioApplication()
							.getLastRadioActivityClass();
					// 17: FM capability
					boolean isFmEnable = getFidelioApplication().checkCapability(CmdConstant.PropertyIndex.FM_STATION_SEARCH);
					if (lastRadioActivityClass != null && FMActivity.class.equals(lastRadioActivityClass)) {
						if (!getFidelioApplication().isConnecting() || !isFmEnable) {
							lastRadioActivityClass = null;
						}
					}
					if (lastRadioActivityClass == null) {
						lastRadioActivityClass = RadioActivity.class;
					}
					Intent intent = new Intent(FidelioActivity.this, lastRadioActivityClass);
					if (!isFmEnable) {
						intent.putExtra(EXTR_FROM_HOME_MENU, true);
					}
					Bundle bundle = new Bundle();
					bundle.putBoolean("KEY_IS_OPEN_SLIDING_WHEN_INIT", true);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
		mainMenuSettings.setOnClickListener(new MainMenuOnClicnListener(SettingActivity.class));

		// Opening the drawer marks the menu open and shows the background at alpha 100. While
		// dragging, the drawer height drives the alpha, and closing it hides the background and
		// stops the indicator.
		slidingDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {

			@Override
			public void onDrawerOpened() {
				onMainMenuOpen();
				mainBg.setVisibility(View.VISIBLE);
				mainBg.setAlpha(100);
			}
		});

		slidingDrawer.setOnHeightChangeListener(new CustomSlidingDrawer.OnHeightChangeListener() {

			@Override
			public void onHeightChange(int height) {
				mainBg.setAlpha(height);
			}
		});

		slidingDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {

			@Override
			public void onDrawerClosed() {
				onMainMenuClose();
				mainBg.setVisibility(View.INVISIBLE);
			}
		});
		slidingDrawer.setOnDrawerScrollListener(new SlidingDrawer.OnDrawerScrollListener() {

			@Override
			public void onScrollStarted() {
				if (mainBg.getChangeAlpha()) {
					mainBg.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void onScrollEnded() {
			}
		});
	}

	/**
	 * Without a launch intent the download dialog is offered. Otherwise the service is prepared
	 * and the intent is started. setFlags replaces any flags the intent already held with
	 * FLAG_ACTIVITY_NEW_TASK.
	 */
	private void toSongbird() {
		Intent intent = getFidelioApplication().getSongBirdIntent();
		if (intent == null) {
			showDownLoadSongBirdDialog();
		} else {
			SongbirdService songbirdService = app.getSongbirdService();
			songbirdService.registerForCleanup();
			songbirdService.removeAllMenuItems();
			songbirdService.addMenuItem();
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	protected void showDownLoadSongBirdDialog() {
		showDownLoadSongBirdDialog(null);
	}

	/**
	 * Download opens the download address with ACTION_VIEW. Cancel closes the dialog and then
	 * calls the optional listener with a null view.
	 */
	protected void showDownLoadSongBirdDialog(final View.OnClickListener onClickListener) {
		final TwoButtonDialog dialog = new TwoButtonDialog.Builder().setMessage(
				getString(R.string.str_please_download_songbird)).setRotate(false).create(FidelioActivity.this);
		dialog.setPositiveButton(getString(R.string.btn_download_lw), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse(ApiConstant.SONGBIRD_DOWNLOAD);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);

				dialog.cancel();
			}
		});

		dialog.setNegativeButton(getString(R.string.btn_cancle_lw), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
				if (onClickListener != null) {
					onClickListener.onClick(null);
				}
			}
		});

		dialog.show();
	}

	/**
	 * Opens the target with the menu-open extra. The current screen stays open; closing it is left
	 * to the needClose broadcast.
	 */
	private void toPage(Class<? extends FidelioActivity> activityClass) {
		Intent intent = new Intent(this, activityClass);
		Bundle bundle = new Bundle();
		bundle.putBoolean("KEY_IS_OPEN_SLIDING_WHEN_INIT", true);
		intent.putExtras(bundle);
		startActivity(intent);
		Log.i(TAG, " on menu click >>>>  " + needFinish());
	}

	/**
	 * Only the first Back event is handled here, while repeats and other keys go to the default
	 * handling. A root screen with its drawer closed opens the drawer. Otherwise handleBack may
	 * consume the key. If it does not, a root screen shows the exit dialog and any other screen
	 * falls back to the default, which finishes it.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isOver = true;
		Log.i(TAG, "  keyCode >>>>>   " + keyCode);
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			if (!slidingDrawer.isOpened() && isRootActivity()) {
				slidingDrawer.animateOpen();
			} else if (handleBack()) {
				return true;
			} else {
				if (isRootActivity()) {
					exitConfirmDialog = new TwoButtonDialog(this);
					exitConfirmDialog.setTitleIcon(com.gt.bluetooth.R.drawable.icon);
					exitConfirmDialog.setTitle(getString(R.string.exit_config_title));
					String appName =  getString(com.gt.bluetooth.R.string.app_name);
					exitConfirmDialog.setMessage(getResources().getString(R.string.exit_config_message, appName));
					exitConfirmDialog.setRotate(isRotate);
					exitConfirmDialog.setPositiveButton(getResources().getString(R.string.exist),
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									exitConfirmDialog.dismiss();
									Log.i(TAG, " send finish broadcast >>> ");
									// Exit closes the app UI and then runs the undock step on the
									// Bluetooth service.
									getFidelioApplication().closeAppUi(FidelioActivity.this);
									getFidelioApplication().getBluetoothService().onUndock();

								}
							});
					exitConfirmDialog.setNegativeButton(getResources().getString(R.string.cancel),
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									exitConfirmDialog.cancel();
								}
							});
					exitConfirmDialog.show();
				} else {
					isOver = super.onKeyDown(keyCode, event);
				}
			}
		} else {
			isOver = super.onKeyDown(keyCode, event);
		}
		return isOver;
	}

	protected CustomSlidingDrawer slidingDrawer;
	private MenuConnectionView menuConncetionView;
	protected View portraitContentView;
	protected View horizontalContentView;
	private View menuView;
	private AlphaView mainBg;

	/**
	 * The system auto-rotate setting is read on every callback. When it is off (0), every rotation
	 * except ROTATION_0 is ignored. So with auto-rotate off, 90 is dropped and 0 is applied.
	 */
	@Override
	public void onOrientationChanged(int rotation) {

		accelerometerDefault = android.provider.Settings.System.getInt(getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 0);

		if (accelerometerDefault == 0 && rotation != Surface.ROTATION_0) {
			return;
		} else {
			this.rotation = rotation;
			setRotate(rotation);
			updateResolution();
		}
	}

	/**
	 * SDK 9 and 10 request each of the four real orientations, then return before the land-mode
	 * update. Below SDK 9 only portrait and landscape are available, so 180 and 270 are handled by
	 * flipping the content through handleRotate(true). SDK 11 and above skip both branches and
	 * only update the land mode.
	 */
	protected void setRotate(int rotate) {
		if (android.os.Build.VERSION.SDK_INT < 11) {
			if (android.os.Build.VERSION.SDK_INT > 8) {
				switch (rotate) {
				case Surface.ROTATION_0:
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					break;
				case Surface.ROTATION_90:
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					break;
				case Surface.ROTATION_180:
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
					break;
				case Surface.ROTATION_270:
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
					break;

				}
				return;
			} else {
				switch (rotate) {
				case Surface.ROTATION_0:
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					if (rotationLayout != null) {
						handleRotate(false);
					}
					break;
				case Surface.ROTATION_90:
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					if (rotationLayout != null) {
						handleRotate(false);
					}
					break;
				case Surface.ROTATION_180:
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					if (rotationLayout != null) {
						handleRotate(true);
					}
					break;
				case Surface.ROTATION_270:
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					if (rotationLayout != null) {
						handleRotate(true);
					}
					break;
				default:
					break;
				}
			}
		}
		// Land mode is on for the sideways rotations 90 and 270.
		switch (rotate) {
		case Surface.ROTATION_0:
			if (menuConncetionView != null) {
				menuConncetionView.setLandMode(false);
			}
			break;
		case Surface.ROTATION_90:
			if (menuConncetionView != null) {
				menuConncetionView.setLandMode(true);
			}
			break;
		case Surface.ROTATION_180:
			if (menuConncetionView != null) {
				menuConncetionView.setLandMode(false);
			}
			break;
		case Surface.ROTATION_270:
			if (menuConncetionView != null) {
				menuConncetionView.setLandMode(true);
			}
			break;
		default:
			break;
		}
	}

	protected boolean doAcquireWakeLock() {
		return true;
	}

	private int accelerometerDefault;
	/**
	 * Shared by the polling thread, which counts it down, and the connection click, which resets
	 * it.
	 */
	private int checkDockingStatusTime = 15;

	/**
	 * Uses the decor view's keep-screen-on flag, which only holds while this window is visible.
	 */
	protected void acquireWakeLock() {
		Log.i("lock", " acquireWakeLock() >>>>>  ");
		getWindow().getDecorView().setKeepScreenOn(true);
	}

	protected void releaseWakeLock() {
		Log.i("lock", " releaseWakeLock() >>>>>  ");
		getWindow().getDecorView().setKeepScreenOn(false);
	}

	public CustomSlidingDrawer getSlidingDrawer() {
		return slidingDrawer;
	}

	protected void toProductInfoActivity() {
		Intent intent = new Intent(this, ProductInfoActivity.class);
		startActivity(intent);
	}

	/**
	 * Grouping for screens. The default getFGroup returns null, which means the screen belongs to
	 * no group.
	 */
	protected enum FGroup {
		Clock, Equalizer, Info, Setting, Radio, FM
	}

	protected FGroup getFGroup() {
		return null;
	}

}

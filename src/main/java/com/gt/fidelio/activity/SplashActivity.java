package com.gt.fidelio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.gt.common.util.SharedPreferences;
import com.gt.fidelio.Constant;
import com.gt.fidelio.activity.clock.ClockActivity;
import com.gt.fidelio.activity.radio.RadioActivity;
import com.gt.fidelio.activity.setting.SettingActivity;
import com.gt.fidelio.util.Log;
import com.philips.dockstudio.R;

/**
 * The launcher: shows the splash picture, then opens the screen the user last left (clock,
 * radio or settings) with the menu drawer open.
 */
public class SplashActivity extends Activity {
	private static final String tag = "SplashActivity";
	private static final long SPLASH_TIME = 1500;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_splash);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if (!isFinishing()) {
					toLastActivity();
				}
			}
		}, SPLASH_TIME);
	}

	private void toLastActivity() {
		String last = new SharedPreferences(this, "Fidelio_Preferences").getString(
				Constant.PREFERENCES_LAST_EXIT_ACTIVITY, "clock");
		Log.i(tag, "last activity >> " + last);
		Class<?> target = ClockActivity.class;
		if ("radio".equals(last)) {
			target = RadioActivity.class;
		} else if ("setting".equals(last)) {
			target = SettingActivity.class;
		}
		Intent intent = new Intent(this, target);
		intent.putExtra(Constant.KEY_FROM_SPLASH, "true");
		startActivity(intent);
		finish();
	}
}

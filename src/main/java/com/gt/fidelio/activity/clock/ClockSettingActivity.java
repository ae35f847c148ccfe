/*
 * Shows the clock settings screen inside the shared header layout: a row that opens the clock
 * format screen, an auto-lock check box and a brightness seek bar. Each control reads the
 * ClockSetting held by ClockService, changes one field and hands the whole object back through
 * updateClock. updateViewStatus runs once the views are built in onCreate and again on every
 * onResume, so a change made on the format screen shows when it returns. The seek bar is enabled
 * only while the system brightness mode is manual.
 */
package com.gt.fidelio.activity.clock;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gt.fidelio.item.ItemSettingWithImage;
import com.gt.fidelio.pojo.clock.ClockSetting;
import com.gt.fidelio.service.ClockService;
import com.gt.fidelio.util.Log;
import com.philips.dockstudio.R;

public class ClockSettingActivity extends HeaderActivity implements SeekBar.OnSeekBarChangeListener {

	private static final String TAG = "ClockSettingActivity";
	/**
	 * Lower bound for stored and applied brightness; progress values under 10 are raised to 10 in
	 * onProgressChanged.
	 */
	private static final float MIN_BRIGHTNESS = 10;

	private LinearLayout settingPanel = null;
	private ItemSettingWithImage formatSetting = null;
	private TextView autoLockLabel = null;
	private CheckBox autoLockSetting = null;
	private TextView brightnessLabel = null;
	private SeekBar brightnessSeeBar = null;
	private TextView notSupportText = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setButtonBackVisible(true);
		super.setButtonNextVisible(false);
		super.setHeaderTitle(R.string.clock_setting);

		LayoutInflater layoutInflater = LayoutInflater.from(this);
		settingPanel = (LinearLayout) layoutInflater.inflate(R.layout.clock_setting, null);
		headerMainLayout.addView(settingPanel);

		initViews();
		updateViewStatus();
	}

	private void initViews() {

		formatSetting = (ItemSettingWithImage) super.findViewById(R.id.clock_setting_format);
		// The activity itself is the click listener; HeaderActivity.onClick passes this row on to
		// onClickView.
		formatSetting.setOnClickListener(this);

		TextView innerLabel = (TextView) formatSetting.findViewById(R.id.item_setting_with_image_text);
		// Left inset for the auto-lock and brightness labels, summed from the panel, row and
		// inner-label offsets plus 12, so those labels can line up with the text of the format
		// row.
		int labelPaddingLeft = 12 + settingPanel.getPaddingLeft()+formatSetting.getLeft() + formatSetting.getPaddingLeft() + innerLabel.getLeft() + innerLabel.getPaddingLeft();
		Log.e(TAG, "labelPaddingLeft=" + labelPaddingLeft);
		autoLockLabel = (TextView) super.findViewById(R.id.clock_setting_autolock_label);
		autoLockLabel.setPadding(labelPaddingLeft, autoLockLabel.getPaddingTop(), autoLockLabel.getPaddingRight(), autoLockLabel.getPaddingBottom());

		autoLockSetting = (CheckBox) findViewById(R.id.clock_setting_autolock);
		autoLockSetting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

  				// Auto-lock takes effect at once: checking calls the inherited acquireWakeLock and
  				// unchecking calls releaseWakeLock, then the flag is stored. With no ClockSetting
  				// the change is only logged and the box keeps its new state.
  				ClockSetting clockSetting = ClockService.getInstance(getFidelioApplication()).getClockSetting();
				if (clockSetting == null) {
					Log.e(TAG, "clockSetting is null");
				} else {
					clockSetting.isAutoLock();
					boolean newAutoLock = isChecked;
					if(newAutoLock)
					{
						acquireWakeLock();
					}
					else
					{
						releaseWakeLock();
					}
					clockSetting.setAutoLock(newAutoLock);
					ClockService.getInstance(getFidelioApplication()).updateClock(clockSetting);
				}
			}
		});

		brightnessLabel = (TextView) findViewById(R.id.clock_setting_brightness_label);
		brightnessLabel.setPadding(labelPaddingLeft, brightnessLabel.getPaddingTop(), brightnessLabel.getPaddingRight(), brightnessLabel.getPaddingBottom());

		brightnessSeeBar = (SeekBar) findViewById(R.id.brightness_setting_seek);
		notSupportText = (TextView)findViewById(R.id.notSupportText);
 		ViewGroup.LayoutParams lp=brightnessSeeBar.getLayoutParams();
		// The seek bar takes 60 percent of the inherited screen width; for example, 800 pixels
		// gives 480.
		lp.width = (int) (widthPixels*0.6);
		brightnessSeeBar.setLayoutParams(lp);
		brightnessSeeBar.setOnSeekBarChangeListener(this);

	}
	@Override
	protected void onResume() {
		super.onResume();
		Log.i(TAG, "onResume>>>111");
		updateViewStatus();
	}

	private void updateViewStatus() {
		try {
			// The system brightness mode decides whether the bar is usable. Any other mode value
			// leaves the views as they are. A missing setting is printed and skipped, so the
			// stored values below still load.
			int mode = Settings.System.getInt(getContentResolver(), "screen_brightness_mode");
			
			switch (mode) {
			case Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL:
				
				brightnessSeeBar.setEnabled(true);
				notSupportText.setVisibility(View.GONE);
				break;
			case Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC:
				
				brightnessSeeBar.setEnabled(false);
				notSupportText.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		boolean clockFormatIsDigital = true;
		boolean autolock = false;
		float brightness = 0;
		ClockSetting clockSetting = ClockService.getInstance(getFidelioApplication()).getClockSetting();
		// Without a ClockSetting the views keep whatever they already show, and the defaults above
		// are not applied.
		if (clockSetting == null) {
			Log.e(TAG, "updateViewStatus>>>clockSetting is null");
		} else {

			if (clockSetting != null) {
				clockFormatIsDigital = clockSetting.isClockFormatDigital();
				autolock = clockSetting.isAutoLock();
				brightness = clockSetting.getBrightness();
			}

			String tailMessage = super.getResources().getString(clockFormatIsDigital ? R.string.clock_setting_digital : R.string.clock_setting_analog);
			formatSetting.setMessage(tailMessage);

			autoLockSetting.setChecked(autolock);

			// The change listener is already set, so this call also runs onProgressChanged
			// whenever the value differs from the bar's position, storing and applying it again.
			brightnessSeeBar.setProgress((int) brightness);

		}
	}

	@Override
	protected void onClickView(View view) {
		final int viewID = view.getId();
		switch (viewID) {
		case R.id.clock_setting_format: {

			// Opens the format picker; onResume refreshes the digital or analog text once it
			// closes.
			Intent intent = new Intent(this, ClockFormatSettingActivity.class);
			super.startActivity(intent);
			break;
		}
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

		ClockSetting clockSetting = ClockService.getInstance(getFidelioApplication()).getClockSetting();

		if (clockSetting == null) {
			Log.e(TAG, "onProgressChanged>>>clockSetting is null");
		} else {

			// Programmatic and user changes take the same path. For example, progress 4 becomes 10
			// and progress 55 stays 55.
			float value = progress < MIN_BRIGHTNESS ? MIN_BRIGHTNESS : progress;
			clockSetting.setBrightness(value);
			ClockService.getInstance(getFidelioApplication()).updateClock(clockSetting);

			Log.e(TAG, "onProgressChanged>>>value=" + value);
			Log.e(TAG, "onProgressChanged>>>old=" + screenBrightnessHelper.getScreenBrightness());

			// The value is both stored in the setting and pushed to the window through the
			// inherited brightness helper, so the screen changes while the bar is dragged.
			screenBrightnessHelper.setScreenBrightnessValue(value);
			screenBrightnessHelper.updateScreenBrightnessToWindow();

			Log.e(TAG, "onProgressChanged>>>newV=" + screenBrightnessHelper.getScreenBrightness());
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

}

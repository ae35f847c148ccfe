/*
 * Shows the repeat flags of an AlarmSetting from the launching intent as a multi-choice list and
 * writes each toggle back. Like the label screen, it sets the launching intent as its OK result
 * first. It then puts the changed setting back into that intent's extras, so the caller reads the
 * updated flags when the screen closes.
 */
package com.gt.fidelio.activity.clock;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.gt.fidelio.activity.clock.helper.LittleHelper;
import com.gt.fidelio.item.ItemSettingView;
import com.gt.fidelio.item.SettingListView;
import com.gt.fidelio.pojo.clock.AlarmSetting;
import com.gt.fidelio.util.Log;
import com.philips.dockstudio.R;

import java.util.Set;

public class RepeatListActivity extends HeaderActivity implements SettingListView.OnChoiceChangeListener {
	private static final String TAG = "RepeatListActivity";
	public static final String KEY_AlarmSetting = "KEY_AlarmSetting";
	private Intent intent;
	private Bundle bundle;

	private LinearLayout panel = null;
	private SettingListView repeatListView = null;

	private AlarmSetting alarmSetting = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setButtonBackVisible(true);
		super.setButtonNextVisible(false);
		super.setHeaderTitle("");

		intent = super.getIntent();
		// The result refers to this same Intent, so later putExtras calls change what is returned.
		setResult(RESULT_OK, intent);

		if (intent != null) {
			bundle = intent.getExtras();
			if (bundle != null) {
				alarmSetting = (AlarmSetting) bundle.getSerializable(KEY_AlarmSetting);
			}
		}
		if (alarmSetting == null) {
			Log.e(TAG, "onCreate>>>alarmSetting is null");
			// A default setting keeps the list usable when no alarm was passed in. Changes still
			// need intent to be non-null.
			alarmSetting = new AlarmSetting();
			if (bundle == null) {
				bundle = new Bundle();
			}
		}

		LayoutInflater layoutInflater = LayoutInflater.from(this);
		panel = (LinearLayout) layoutInflater.inflate(R.layout.alarm_repeatlist, headerMainLayout);

		initViews();
		updateViewStatus();
	}

	private void initViews() {
		repeatListView = (SettingListView) super.findViewById(R.id.alarm_repeatlist);
		repeatListView.setOnChoiceChangeListener(this);
	}

	private void updateViewStatus() {

		boolean isCheckeds[] = alarmSetting.getRepeatArray();
		// LittleHelper marks the list items from the stored flag array.
		LittleHelper.setSelectedStatusInSettingListView(repeatListView, isCheckeds);

	}

	@Override
	public void onChoiceChange(SettingListView parent, ItemSettingView selectedChild, int selectedIndex, Set<Integer> selectedList) {
		Log.e(TAG, "clicked");
		if (alarmSetting != null) {
			boolean[] isCheckeds = alarmSetting.getRepeatArray();
			if (isCheckeds != null) {
				// The list index addresses the flag array directly, and the item's image
				// visibility gives its new state. For example, tapping row 2 so that its image
				// shows sets isCheckeds[2] to true.
				isCheckeds[selectedIndex] = selectedChild.isShowImage();

				alarmSetting.setRepeat(isCheckeds);

			}

			// The setting is put back after every toggle, even when the array was null, so the
			// result carries the current setting.
			bundle.putSerializable(KEY_AlarmSetting, alarmSetting);
			intent.putExtras(bundle);

		}

	}

}

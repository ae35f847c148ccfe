/*
 * Lets the user choose between two clock formats in a list and stores the choice through
 * ClockService. onCreate sets up the header and inflates the layout, then initViews reads the
 * stored ClockSetting, selects row 1 for digital or row 0 for analog, and registers this activity
 * for changes. Each change calls saveFormat, which fetches the setting again, sets it to digital
 * unless row 0 was chosen, and writes it back. When no setting is stored, the list gets neither a
 * selection nor a listener, so choices are not saved.
 */
package com.gt.fidelio.activity.clock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.gt.fidelio.item.ItemSettingView;
import com.gt.fidelio.item.SettingListView;
import com.gt.fidelio.pojo.clock.ClockSetting;
import com.gt.fidelio.service.ClockService;
import com.gt.fidelio.util.Log;
import com.philips.dockstudio.R;

import java.util.Set;

public class ClockFormatSettingActivity extends HeaderActivity implements SettingListView.OnChoiceChangeListener{
	
	private static final String TAG = "ClockFormatSettingActivity";
	private LinearLayout panel = null;
	private SettingListView formatListView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setButtonBackVisible(true);
	    super.setButtonNextVisible(false);

		super.setHeaderTitle(R.string.clock_setting_format);

		panel = new LinearLayout(this);
		LayoutInflater layout = LayoutInflater.from(this);
		panel = (LinearLayout) layout.inflate(R.layout.clock_setting_format,
				headerMainLayout);
		
		Log.e(TAG, "onCreate>>>");

		initViews();
	}

	private void initViews() {
		boolean isDigital = true;
		ClockService service=ClockService.getInstance(getFidelioApplication());
		ClockSetting clockSetting = service.getClockSetting();
		if(clockSetting == null){
			Log.e(TAG, "clockSetting is null");
		}else{
			// The setting is known to be non-null here, so this just reads its digital flag.
			isDigital = (clockSetting != null) ? clockSetting.isClockFormatDigital() : isDigital;
			
			formatListView = (SettingListView) super.findViewById(R.id.clock_setting_format_list);
			formatListView.setOnChoiceChangeListener(this);
			// 当前选中[数字]或[模拟]格式
			formatListView.setSelected(isDigital ? 1 : 0);
		}
	}

	private void saveFormat(boolean selected) {
		ClockService service=ClockService.getInstance(getFidelioApplication());
		ClockSetting clockSetting = service.getClockSetting();
		if(clockSetting == null){
			Log.e(TAG, "saveFormat>>>"+"clockSetting is null");
		}else{
			// Row 0 gives selected true and so stores analog, matching the row mapping used in
			// initViews.
			clockSetting.setClockFormatDigital(!selected);
			service.updateClock(clockSetting);
		}

	}

	@Override
	public void onChoiceChange(SettingListView parent,ItemSettingView selectedChild, int selectedIndex, Set<Integer> selectedList) {
		saveFormat(selectedIndex == 0);
	}

}

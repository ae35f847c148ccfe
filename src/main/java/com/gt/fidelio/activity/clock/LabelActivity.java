/*
 * Lets the user edit the label of an AlarmSetting passed in the launching intent's extras. The
 * screen sets that intent as its OK result up front. After each edit it puts the updated
 * AlarmSetting back into the intent's extras, so the caller gets back whatever the label is when
 * the screen closes.
 */
package com.gt.fidelio.activity.clock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gt.fidelio.pojo.clock.AlarmSetting;
import com.gt.fidelio.util.Log;
import com.philips.dockstudio.R;

public class LabelActivity extends HeaderActivity implements TextView.OnEditorActionListener {
	private static final String TAG = "LabelActivity";
	public static final String KEY_AlarmSetting = "KEY_AlarmSetting";
	private Intent intent;
	private Bundle bundle;

	private LinearLayout panel = null;
	private EditText editText = null;

	private AlarmSetting alarmSetting = null;
	private static final int MAX_LABEL_TEXT_LENGTH=60;

	private InputMethodManager inputMethodManager;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setButtonBackVisible(true);
		super.setButtonNextVisible(false);
		super.setHeaderTitle("");

		intent = super.getIntent();
		// The result holds the same Intent object that the listeners below keep updating, so no
		// later setResult call is needed.
		setResult(RESULT_OK, intent);

		if (intent != null) {
			bundle = intent.getExtras();
			if (bundle != null) {
				alarmSetting = (AlarmSetting) bundle.getSerializable(KEY_AlarmSetting);
			}
		}

		LayoutInflater layoutInflater = LayoutInflater.from(this);
		// Passing headerMainLayout as the root attaches the label layout into the header screen's
		// content area.
		panel = (LinearLayout) layoutInflater.inflate(R.layout.alarm_label, headerMainLayout);

		initViews();
		updateViewStatus();
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	private void initViews() {

		if (alarmSetting == null)
		{
			Log.e(TAG, "alarmSetting from AlarmSettingActivity is null");
			finish();
		}
		editText = (EditText) super.findViewById(R.id.alarm_label_edit);
		editText.setOnEditorActionListener(this);
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String text = s.toString();
				// Text over 60 characters is not stored, which leaves the label at its last
				// accepted value. The Done action in onEditorAction stores the field's whole text.
				if (s.length()>MAX_LABEL_TEXT_LENGTH ) {
					Log.e(TAG, "you must input less than "+MAX_LABEL_TEXT_LENGTH+" chars");
				} else {
					alarmSetting.setLabel(text);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every change, even a rejected one, and puts the setting back into the
				// result intent.
				bundle.putSerializable(KEY_AlarmSetting, alarmSetting);
				intent.putExtras(bundle);
			}
		});
	}

	private void updateViewStatus() {
		if (alarmSetting != null) {
			// The watcher is already attached, so setting the text here also writes the label back
			// and fills the result intent.
			editText.setText(alarmSetting.getLabel());
		}
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			if (alarmSetting != null) {
				String text = editText.getText().toString();
				alarmSetting.setLabel(text);
				bundle.putSerializable(KEY_AlarmSetting, alarmSetting);
				intent.putExtras(bundle);
			}
		}

		// Returning false leaves the action unconsumed, so the EditText's default Done handling
		// still runs.
		return false;
	}

}

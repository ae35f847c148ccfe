/*
 * Shows a dialog-themed prompt asking whether to turn on Bluetooth. "No" only closes the prompt.
 * "Yes" first saves the choice into the application's shared BluetoothConfimInfo, then asks the
 * Bluetooth service to open Bluetooth, then finishes.
 */
package com.gt.fidelio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.gt.fidelio.bean.BluetoothConfimInfo;
import com.philips.dockstudio.R;

public class BluetoothConfimActivity extends FidelioActivity {

	private Button noButton;
	private Button yesButton;
	private CheckBox checkBox;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set after super.onCreate but before setContentView, so the layout is inflated under the
		// dialog theme.
		setTheme(android.R.style.Theme_Dialog);
		
		setContentView(R.layout.page_bluetooth_confim);

		noButton = (Button) findViewById(R.id.no_button);

		yesButton = (Button) findViewById(R.id.yes_button);

		checkBox = (CheckBox) findViewById(R.id.do_not_ask_checkbox);
		// The box is unchecked and hidden on creation, so saveDoNotAsk reads false and stores
		// askEveryTime as true.
		checkBox.setChecked(false);		
		checkBox.setVisibility(View.GONE);
		
		noButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BluetoothConfimActivity.this.finish();
			}
		});

		yesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				saveDoNotAsk(true);
				getFidelioApplication().getBluetoothService().openBluetooth(false);
				BluetoothConfimActivity.this.finish();

			}
		});

	}
	
	/**
	 * Inverts the checkbox into askEveryTime (checked gives false, unchecked gives true), records
	 * openBluetooth on the application's info object, and passes that same object back to the
	 * application to save.
	 */
	private void saveDoNotAsk(boolean openBluetooth) {
		boolean doNotAsk = checkBox.isChecked();
		BluetoothConfimInfo bluetoothConfimInfo = getFidelioApplication().getBluetoothConfimInfo();
		if (doNotAsk) {
			bluetoothConfimInfo.setAskEveryTime(false);			
		} else {
			bluetoothConfimInfo.setAskEveryTime(true);
		}
		bluetoothConfimInfo.setOpenBluetooth(openBluetooth);
		getFidelioApplication().saveBluetoothConfimInfo(bluetoothConfimInfo);
	}

	/**
	 * Like the three overrides below, returns false, which switches the matching FidelioActivity
	 * feature off for this prompt.
	 */
	@Override
	protected boolean isNormalUI() {
		return false;
	}

	@Override
	protected boolean isShowMenu() {
		return false;
	}

	@Override
	protected boolean needNotification() {
		return false;
	}

	@Override
	protected boolean doFirstInfo() {
		return false;
	}


}

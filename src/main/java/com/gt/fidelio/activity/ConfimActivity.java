/*
 * Shows a title-less screen with a two-button dialog about connecting. "Yes" asks the
 * application's BluetoothService to open Bluetooth. Either button then cancels the dialog and
 * finishes the activity.
 */
package com.gt.fidelio.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.item.TwoButtonDialog;
import com.gt.fidelio.service.BluetoothService;
import com.philips.dockstudio.R;

public class ConfimActivity extends FidelioActivity{
	
	private BluetoothService bluetoothService;

	@Override
	protected boolean isShowMenu() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws when the feature
		// is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.page_selecte_device);
		
		FidelioApplication app = (FidelioApplication) getApplication(); 
		bluetoothService = app.getBluetoothService();
		
		
		
		// Declared final so both click listeners can cancel this same dialog instance.
		final TwoButtonDialog dialog = new TwoButtonDialog(this);
		dialog.setTitleIcon(com.gt.bluetooth.R.drawable.icon);
		dialog.setTitle(getString(R.string.connect_config_title));
		dialog.setMessage(getString(R.string.connect_config_message));
		dialog.setRotate(false);
		dialog.setPositiveButton(getString(R.string.yes), new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Bluetooth is requested while the activity is still alive, before the dialog
				// closes and the activity finishes.
				bluetoothService.openBluetooth(false);
		        dialog.cancel();
		        ConfimActivity.this.finish();
				
			}
		});
		dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.cancel();
				ConfimActivity.this.finish();
			}
		});
		dialog.show();
	}

	@Override
	protected boolean isNormalUI() {
		return false;
	}


	
}

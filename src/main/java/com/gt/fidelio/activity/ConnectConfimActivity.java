/*
 * Offers two radio choices after a connection event. "Charging only" has the application close its
 * UI and finishes. The connect choice asks the Bluetooth service to open Bluetooth and finishes.
 * Both close the screen on the first tap, without a confirm step.
 */
package com.gt.fidelio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.philips.dockstudio.R;

public class ConnectConfimActivity extends FidelioActivity {

	private RadioButton chargingOnly;
	private RadioButton connectToDock;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.page_connect_confim);

		// get the app name
		String appName = getString(com.gt.bluetooth.R.string.app_name);

		chargingOnly = (RadioButton) findViewById(R.id.charging_only);
		
		connectToDock = (RadioButton) findViewById(R.id.connect_to_philips_fidelio);	
		// The label is a format string filled with the app name, which is read from the bluetooth
		// library's resources rather than this package's.
		connectToDock.setText(getString(R.string.connect_to_philips_fidelio, appName));

		chargingOnly.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// closeAppUi receives this activity before it finishes itself, so the application
				// still sees a live activity.
				getFidelioApplication().closeAppUi(ConnectConfimActivity.this);
				ConnectConfimActivity.this.finish();
			}
		});

		connectToDock.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				getFidelioApplication().getBluetoothService().openBluetooth(false);
				ConnectConfimActivity.this.finish();

			}
		});

	}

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

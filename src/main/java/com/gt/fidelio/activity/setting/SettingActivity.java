/*
 * Shows the app's settings screen: theme, location, temperature unit, launch and Bluetooth
 * prompts, and the connected dock's name, firmware, battery and charging state. onCreate gets the
 * application's services, builds every view in initViews, then starts a background read of battery
 * and charging values whose results are written back into the rows. Dock connect and disconnect
 * broadcasts are received from onCreate until onDestroy and switch the dock rows between live
 * values and dashes. Battery and charging property broadcasts are received only between onResume
 * and onPause and update the same rows as they arrive. Choices made in dialogs or controls are
 * saved through the application or weather service as soon as they are picked.
 */
package com.gt.fidelio.activity.setting;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gt.common.http.ConnectionException;
import com.gt.common.http.InvalidNetworkException;
import com.gt.common.util.FileUtil;
import com.gt.fidelio.CmdConstant;
import com.gt.fidelio.Constant;
import com.gt.fidelio.activity.FidelioActivity;
import com.gt.fidelio.activity.equalizer.EqualizerActivity;
import com.gt.fidelio.bean.BluetoothConfimInfo;
import com.gt.fidelio.bean.HandshakeResult;
import com.gt.fidelio.bean.LauchConfimInfo;
import com.gt.fidelio.bean.packets.property.RetBatt;
import com.gt.fidelio.bean.packets.property.RetChar;
import com.gt.fidelio.item.ItemSettingRadioButton;
import com.gt.fidelio.item.ItemSettingTab;
import com.gt.fidelio.item.ItemSettingWithControler;
import com.gt.fidelio.item.ItemSettingWithImage;
import com.gt.fidelio.item.LoadingDialog;
import com.gt.fidelio.service.BluetoothService;
import com.gt.fidelio.service.CmdService;
import com.gt.fidelio.service.FMService;
import com.gt.fidelio.service.WeatherService;
import com.gt.fidelio.socket.CmdUtil;
import com.gt.fidelio.util.FidelioAsyncTask;
import com.gt.fidelio.util.Log;
import com.philips.dockstudio.R;

import java.text.DecimalFormat;

public class SettingActivity extends FidelioActivity {

	private ItemSettingWithImage view_theme;
	private ItemSettingWithImage view_location;
	private ItemSettingWithControler view_temp;
	private ItemSettingWithImage view_fwupdate;
	private View  view_divider;
	private ItemSettingWithImage view_docking_name;
	private ItemSettingWithImage view_docking_version;
	private ItemSettingWithImage view_battery;
	private ItemSettingWithControler view_device;

	private	ItemSettingWithControler view_bluetooth;
	private TextView view_title;
	private ItemSettingWithImage view_lauch_info;
	private ItemSettingWithImage view_bluetooth_info;
	
	private ItemSettingTab view_tab;
	private WeatherService weatherService;
	private BluetoothService bluetoothService;
	private FMService fmService;
	private CheckBox controler_charging = null;
	private ItemSettingRadioButton controler_temp;
	private Constant.TEMPERATURE_UNIT temperature_format;
	private TextView settingVersionTxt;
	
	/**
	 * The "#%" pattern multiplies by 100 and prints a whole percent, so a ratio of 0.45 shows as
	 * "45%".
	 */
	private DecimalFormat df = new DecimalFormat("#%");
	/**
	 * Divisor for the battery percentage; it keeps 100 until upDateBatteryStatus reads the real
	 * maximum from fmService.
	 */
	private int battaryMax = 100;
	
	/**
	 * Static, so it stays false for the rest of the process after the first screen, and later
	 * screens skip the loading dialog.
	 */
	private static boolean isFirstShowSetting = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Log.i("SettingActivity", "  onCreate >>>>>>  SettingActivity ");
		
		weatherService = getFidelioApplication().getWeatherService();
		
		bluetoothService = getFidelioApplication().getBluetoothService();
		fmService = getFidelioApplication().getFmService();
		
		controler_charging = new CheckBox(this);

		// Runs before initViews, so it comes before any background read started there.
		FileUtil.backupUserInfoXML(this);
		// Must come before the view_tab check below, because initViews is what assigns view_tab.
		this.initViews();
		if(getFidelioApplication().getCmdService() == null || !getFidelioApplication().supportSourceSetting()){
			view_tab.setVisibility(View.GONE);
		}
		// The two dock connection actions go to mDockConnectionReceiver; it stays registered until
		// onDestroy unregisters it.
		IntentFilter intentFilter = new IntentFilter();  
		intentFilter.addAction("BROADCAST_BLUETOOTH_CONNECTED");  
		intentFilter.addAction("BROADCAST_BLUETOOTH_DISCONNECTED");  
		SettingActivity.this.registerReceiver(mDockConnectionReceiver, intentFilter);  
		// Needs initViews to have run first, because doOnSuccess writes into view_battery and
		// view_device.
		upDateBatteryStatus();
		
		// Built here but registered only in onResume, which always runs after onCreate, so the
		// field is set before it is used.
		battery_receiver = new BroadcastReceiver(){
			public void onReceive(Context context, Intent intent){
				Bundle b = intent.getExtras();
				RetBatt retb = (RetBatt)b.getSerializable(CmdConstant.BROADCAST_SETPROPERTY_OBJKEY);
				if(retb != null){
					Log.i("batter","retb.getBatt() >>> "+retb.getBatt() +" , battaryMax >>>  "+battaryMax);
					// Uses whatever battaryMax holds right now; for example 3 out of a maximum of
					// 4 gives 0.75, shown as "75%".
					view_battery.setMessage(df.format((float)retb.getBatt() / battaryMax ));
				}
				
			}
		};
		
		charging_receiver = new BroadcastReceiver(){
			public void onReceive(Context context, Intent intent){
				Bundle b = intent.getExtras();
				RetChar retChar = (RetChar)b.getSerializable(CmdConstant.BROADCAST_SETPROPERTY_OBJKEY);
				if(retChar != null){
					// A value of 1 means charging is on; any other value clears the box.
					if(1 == retChar.getCharging()){
						((CheckBox)view_device.getControler()).setChecked(true);
					}else{
						((CheckBox)view_device.getControler()).setChecked(false);
					}
				}
			}
		};
		
		// The 500 ms delay keeps the loading dialog on screen for half a second on the first visit
		// only, then dismisses it.
		if(isFirstShowSetting){
			isFirstShowSetting = false;
			final LoadingDialog progressDialog = new LoadingDialog(this);
			progressDialog.show();
			new Handler().postDelayed(new Runnable(){
				@Override
				public void run() {
					try{
						
						Log.i("Setting", " invalidate  begin >>>");
						// Dismissal is inside the try because the activity may be gone by the time
						// the delayed runnable fires.
						progressDialog.dismiss();
						Log.i("Setting", " invalidate  end >>>");
					}catch (Exception e) {
						e.printStackTrace();
					}
				}}, 500);
		}
	}
  
	/**
	 * Reads battery level, battery maximum and charging state on a background thread, then fills
	 * the battery, charging, dock name and firmware rows on success. It is called from onCreate
	 * and again on each dock connect broadcast.
	 */
	private void upDateBatteryStatus() {
		 FidelioAsyncTask<Void, Void, String> asy = new FidelioAsyncTask<Void, Void, String>(this,true){
				// A value of -1 means "not read": a value stays -1 when the dock does not report
				// that capability.
				int ch = -1;
				int bt = -1;
			
			@Override
			protected String doInBackground(Void param) 
					throws ConnectionException, InvalidNetworkException {
				Log.i("setting", " battery enable  >>> " + getFidelioApplication().checkCapability(CmdConstant.PropertyIndex.BATTERY));
				// Battery level and maximum are read together, so the percentage shown in
				// doOnSuccess always uses a maximum from the same read.
				if(getFidelioApplication().checkCapability(CmdConstant.PropertyIndex.BATTERY)){
					bt = fmService.getBattery();
					battaryMax = fmService.getBatteryMax();
				}
				if(getFidelioApplication().checkCapability(CmdConstant.PropertyIndex.CHARGING)){
					ch = fmService.getCharging();
				}
				return "ok";
			}

			@Override
			protected void doOnSuccess(String result) {
				
				// With no battery value the row shows "-" rather than a percentage.
				if(bt != -1 ){
					Log.i("batter","retb.getBatt() >>> " + bt +" , battaryMax >>>  " + battaryMax);
					view_battery.setMessage(df.format((float)bt / battaryMax));
				}else {
					view_battery.setMessage("-");
				}
				
				// When charging was read, the checkbox is enabled and checked only for 1; when it
				// was not read, the box is cleared and disabled so it cannot be toggled.
				if(ch != -1 ){
					((CheckBox)view_device.getControler()).setEnabled(true);
					if(1 == ch){
						((CheckBox)view_device.getControler()).setChecked(true);
					}else{
						((CheckBox)view_device.getControler()).setChecked(false);
					}
				}else{
					((CheckBox)view_device.getControler()).setChecked(false);
					((CheckBox)view_device.getControler()).setEnabled(false);
				}
				
				// Name and firmware version come from the stored handshake result, not from this
				// task's reads, and are written only when a command service and handshake both
				// exist.
				CmdService cmdService = getFidelioApplication().getCmdService();
				if(cmdService != null){
					HandshakeResult handshakeResult = getFidelioApplication().getHandshakeResult();
					if(handshakeResult != null){
						view_docking_name.setMessage(handshakeResult.getRetDevName().getDevName());
						Log.i("setting", " device version  >>> " + handshakeResult.getRetDevFWVersion().getFwVersion().trim());
						view_docking_version.setMessage(handshakeResult.getRetDevFWVersion().getFwVersion().trim());
					}
				}
			}
			
		};
	  
	  asy.execute();
	}
	
	/**
	 * Listens for the two dock connection actions registered in onCreate. Any action other than
	 * connected is treated as a disconnect.
	 */
	private BroadcastReceiver mDockConnectionReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("BROADCAST_BLUETOOTH_CONNECTED")){
				// On connect the tab is shown only if the application supports source setting,
				// which matches the check onCreate makes.
				if(getFidelioApplication().supportSourceSetting()){
					view_tab.setVisibility(View.VISIBLE);
				}
				((CheckBox)view_device.getControler()).setEnabled(true);
				// Refreshes battery, charging and dock identity, since these rows were blanked on
				// the last disconnect.
				upDateBatteryStatus();
				if(getFidelioApplication().isDocking()){
					view_fwupdate.setVisibility(View.VISIBLE);
				}
				view_divider.setVisibility(View.VISIBLE);
				view_title.setVisibility(View.GONE);
			}else{
				// On disconnect every dock-related row is reset: charging is cleared and disabled,
				// text rows become " - ", and the title replaces the firmware-update row and
				// divider.
				view_tab.setVisibility(View.GONE);
				((CheckBox)view_device.getControler()).setChecked(false);
				((CheckBox)view_device.getControler()).setEnabled(false);
				view_battery.setMessage(" - ");
				view_docking_name.setMessage(" - ");
				view_docking_version.setMessage(" - ");
				view_fwupdate.setVisibility(View.GONE);
				view_divider.setVisibility(View.GONE);
				view_title.setVisibility(View.VISIBLE);
			}
		}
	};
	
	private BroadcastReceiver battery_receiver;

	private BroadcastReceiver charging_receiver;
	@Override
	protected boolean isRootActivity() {
		return true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// These must stay paired with the registrations in onResume; each receiver is registered
		// exactly once per resume.
		unregisterReceiver(battery_receiver);
		unregisterReceiver(charging_receiver);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The filter actions are built by CmdUtil from the property index, so each receiver gets
		// only its own property's broadcasts.
		registerReceiver(battery_receiver, new IntentFilter(CmdUtil.getSetPropertyBroadCastKeyTest(CmdConstant.PropertyIndex.BATTERY)));
		registerReceiver(charging_receiver, new IntentFilter(CmdUtil.getSetPropertyBroadCastKeyTest(CmdConstant.PropertyIndex.CHARGING)));
		String locationName = weatherService.getLocationName();
		// An empty location name leaves the row's layout text in place. Running this on each
		// resume refreshes the row after the location screen, which is started without finishing
		// this one.
		if ( locationName.length() > 0){
			String message = getString(R.string.page_setting_location_text);
			view_location.setText(message+": "+locationName);
		}
	}
	
	/**
	 * Builds the whole screen. It wires every row's listener, starts the background reads for the
	 * launch prompt, Bluetooth prompt and charging state, and sets visibility from the current
	 * connection state. It is called once from onCreate.
	 */
	public void initViews(){
		// The layout must be set before any findViewById below, or each lookup would return null.
		setContentView(R.layout.page_setting);
		
		
		
		view_theme = (ItemSettingWithImage)findViewById(R.id.page_setting_theme);
		view_location = (ItemSettingWithImage) findViewById(R.id.page_setting_location);
		view_temp = (ItemSettingWithControler) findViewById(R.id.page_setting_temp);

		view_fwupdate = (ItemSettingWithImage) findViewById(R.id.page_setting_fwupdate);
		view_divider = findViewById(R.id.page_setting_divider);
		view_docking_name = (ItemSettingWithImage) findViewById(R.id.page_setting_docking_name);
		view_docking_version = (ItemSettingWithImage) findViewById(R.id.page_setting_docking_version);
		view_battery = (ItemSettingWithImage) findViewById(R.id.page_setting_battery);
		view_device = (ItemSettingWithControler) findViewById(R.id.page_setting_device);
		ImageView logo = (ImageView) findViewById(R.id.page_setting_logo);
	
		view_bluetooth = (ItemSettingWithControler) findViewById(R.id.page_setting_buletooth);

		view_title = (TextView) findViewById(R.id.page_setting_title);
		view_lauch_info = (ItemSettingWithImage)findViewById(R.id.page_setting_lauch_info);
		String appName = getString(com.gt.bluetooth.R.string.app_name);
		view_lauch_info.setText(getString(R.string.launch_fidelio,appName));
		
		view_bluetooth_info = (ItemSettingWithImage)findViewById(R.id.page_setting_open_bluetooth_info);
		
		
		settingVersionTxt = (TextView)findViewById(R.id.page_setting_version);
		PackageManager pm = getPackageManager();
		// If the package lookup fails, the version text is left as the layout defines it.
		try {
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			settingVersionTxt.setText(pi.versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}

		
		FidelioAsyncTask<Void, Void, LauchConfimInfo> fat = new FidelioAsyncTask<Void, Void, LauchConfimInfo>(app , true){

			@Override
			protected LauchConfimInfo doInBackground(Void param) throws ConnectionException, InvalidNetworkException {
				LauchConfimInfo info = getFidelioApplication().getLauchConfimInfo();
				return info;
			}

			@Override
			protected void doOnSuccess(LauchConfimInfo info) {
				// "Ask every time" takes precedence; only when it is off does the launch flag
				// choose between yes and no.
				if(info.isAskEveryTime()){
					view_lauch_info.setMessage(getString(R.string.ask_every_time));
				}else{
					if(info.isLauchAfterConnected()){
						view_lauch_info.setMessage(getString(R.string.yes));
					}else{
						view_lauch_info.setMessage(getString(R.string.no));
					}
				}
			}};
			
			fat.execute();
			
		FidelioAsyncTask<Void, Void, BluetoothConfimInfo> fat1 = new FidelioAsyncTask<Void, Void, BluetoothConfimInfo>(app , true){

			@Override
			protected BluetoothConfimInfo doInBackground(Void param) throws ConnectionException, InvalidNetworkException {
				BluetoothConfimInfo bluetoothInfo = getFidelioApplication().getBluetoothConfimInfo();
				return bluetoothInfo;
			}

			@Override
			protected void doOnSuccess(BluetoothConfimInfo info) {
				if(info.isAskEveryTime()){
					view_bluetooth_info.setMessage(getString(R.string.ask_every_time));
				}else{
					if(info.isOpenBluetooth()){
						view_bluetooth_info.setMessage(getString(R.string.yes));
					}else{
						view_bluetooth_info.setMessage(getString(R.string.no));
					}
				}
			}};
			
		fat1.execute();
			
		// Opens a single-choice dialog whose items are in the order yes, no, ask every time, which
		// are indexes 0, 1 and 2.
		view_lauch_info.setOnItemClickListener(new ItemSettingWithImage.OnItemClickListener() {
			
			@Override
			public void onClick(View v) {
				final String[] items = new String[] { getString(R.string.yes) , getString(R.string.no),
						getString(R.string.ask_every_time) };
				LauchConfimInfo info = getFidelioApplication().getLauchConfimInfo();
				int selectedIndex;
				// The preselected index is found with the same precedence as the summary text: ask
				// first, then the launch flag.
				if(info.isAskEveryTime()){
					selectedIndex = 2;
				}else{
					if(info.isLauchAfterConnected()){
						selectedIndex = 0;
					}else{
						selectedIndex = 1;
					}
				}
					
				AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
				builder.setTitle(R.string.app_title);
				builder.setSingleChoiceItems(items, selectedIndex, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						LauchConfimInfo info = getFidelioApplication().getLauchConfimInfo();
						switch (item) {
						case 0:
							// Case 2 below sets only the ask flag and leaves the launch flag
							// unchanged, so that value comes back if "no"-asking is picked again
							// with the other option.
							info.setAskEveryTime(false);
							info.setLauchAfterConnected(true);
							view_lauch_info.setMessage(getString(R.string.yes));
							break;
						case 1:
							info.setAskEveryTime(false);
							info.setLauchAfterConnected(false);
							view_lauch_info.setMessage(getString(R.string.no));
							break;
						case 2:
							info.setAskEveryTime(true);
							view_lauch_info.setMessage(getString(R.string.ask_every_time));
							break;
						default:
							break;
						}
						// The info is saved after every pick, including the default branch, and
						// then the dialog closes.
						getFidelioApplication().saveLauchConfimInfo(info);
						dialog.cancel();
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
		
		// Same dialog pattern as the launch prompt, but driven by the Bluetooth info's
		// open-Bluetooth flag.
		view_bluetooth_info.setOnItemClickListener(new ItemSettingWithImage.OnItemClickListener() {
			
			@Override
			public void onClick(View v) {
				final String[] items = new String[] { getString(R.string.yes) , getString(R.string.no),
						getString(R.string.ask_every_time) };
				BluetoothConfimInfo info = getFidelioApplication().getBluetoothConfimInfo();
				int selectedIndex;
				if(info.isAskEveryTime()){
					selectedIndex = 2;
				}else{
					if(info.isOpenBluetooth()){
						selectedIndex = 0;
					}else{
						selectedIndex = 1;
					}
				}
					
				AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
				builder.setTitle(R.string.app_title);
				builder.setSingleChoiceItems(items, selectedIndex, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {

						BluetoothConfimInfo info = getFidelioApplication().getBluetoothConfimInfo();
						switch (item) {
						case 0:
							info.setAskEveryTime(false);
							info.setOpenBluetooth(true);
							view_bluetooth_info.setMessage(getString(R.string.yes));
							break;
						case 1:
							info.setAskEveryTime(false);
							info.setOpenBluetooth(false);
							view_bluetooth_info.setMessage(getString(R.string.no));
							break;
						case 2:
							info.setAskEveryTime(true);
							view_bluetooth_info.setMessage(getString(R.string.ask_every_time));
							break;
						default:
							break;
						}
						// Saved and closed on every pick, as in the launch dialog.
						getFidelioApplication().saveBluetoothConfimInfo(info);
						dialog.cancel();
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
		
		// Sets the starting visibility to match what mDockConnectionReceiver sets for a connect or
		// disconnect. The firmware-update row is shown only when the device is also docked.
		if(getFidelioApplication().isConnecting()){
			if(getFidelioApplication().isDocking()){
				view_fwupdate.setVisibility(View.VISIBLE);
			}else{
				view_fwupdate.setVisibility(View.GONE);
			}
			view_divider.setVisibility(View.VISIBLE);
			view_title.setVisibility(View.GONE);
		}else{
			view_fwupdate.setVisibility(View.GONE);
			view_divider.setVisibility(View.GONE);
			view_title.setVisibility(View.VISIBLE);
		}
		
		view_fwupdate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(SettingActivity.this, FwUpdateActivity.class);
				SettingActivity.this.startActivity(intent);
			}
		});		
		
		// Fires on every change of checked state, whether made by the user or by setChecked, and
		// sends 1 or 0 to fmService on a background task. The result is ignored.
		controler_charging.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, final boolean che) {
				FidelioAsyncTask<Void, Void, String> asy = new FidelioAsyncTask<Void, Void, String>(SettingActivity.this , true){

					@Override
					protected String doInBackground(Void param)
							throws ConnectionException, InvalidNetworkException {
						if(che){
							fmService.setCharging(1);
						}else{
							fmService.setCharging(0);
						}
						return "ok";
					}

					@Override
					protected void doOnSuccess(String result) {}
				};
				
				asy.execute();
			}
		});
		
		// Reads the charging state once and sets the checkbox from it. A value of 1 checks it; -1
		// (not read) or any other value leaves it unchecked.
		FidelioAsyncTask<Void, Void, String> asy = new FidelioAsyncTask<Void, Void, String>(this){
			int charging_state = -1;
			@Override
			protected String doInBackground(Void param)
					throws ConnectionException, InvalidNetworkException {
				charging_state = fmService.getCharging();
				return "ok";
			}

			@Override
			protected void doOnSuccess(String result) {
				if(1 == charging_state){
					controler_charging.setChecked(true);
				}else{
					controler_charging.setChecked(false);
				}
			}
			
		};
		asy.execute();
		
		// The charging checkbox is created in onCreate before initViews so it can be attached here
		// as the device row's control.
		view_device.setControler(controler_charging);
		
		// Bluetooth is shown as always on: the box is checked and disabled, so the user cannot
		// change it.
		CheckBox controler_bluetooth = new CheckBox(this);
		controler_bluetooth.setEnabled(false);
		controler_bluetooth.setChecked(true);
		view_bluetooth.setControler(controler_bluetooth);
		
		view_tab = (ItemSettingTab) findViewById(R.id.page_setting_tab);
		// Moving to the equalizer finishes this screen, so going back from there does not return
		// here.
		view_tab.setLeftTabClickedListener(new ItemSettingTab.OnLeftTabClickedListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(SettingActivity.this, EqualizerActivity.class);
				SettingActivity.this.startActivity(intent);
				SettingActivity.this.finish();
			}
		});
		
		logo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				SettingActivity.this.toProductInfoActivity();
			}
		});
		
		view_theme.setOnItemClickListener(new ItemSettingWithImage.OnItemClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SettingActivity.this, SettingThemeActivity.class);
				SettingActivity.this.startActivity(intent);
				// Finishes this screen when opening the theme screen, unlike the location screen
				// below, which keeps this one on the back stack.
				SettingActivity.this.finish();

			}
		});
		
		view_location.setOnItemClickListener(new ItemSettingWithImage.OnItemClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(SettingActivity.this, SettingLocationActivity.class);
				SettingActivity.this.startActivity(intent);
			}
		});
		
		controler_temp = new ItemSettingRadioButton(this);

		controler_temp.setLeftButtonImage(R.drawable.setting_temperature_bt_c);
		controler_temp.setRightButtonImage(R.drawable.setting_temperature_bt_f);
		temperature_format = weatherService.getTemperatureUnit();
		// 0 checks the left (Celsius) button, 2 the right (Fahrenheit) one
		if(Constant.TEMPERATURE_UNIT.C.equals(temperature_format)){
			controler_temp.setCheckedState(0);
		}else{
			controler_temp.setCheckedState(2);
		}

		controler_temp.setOnCheckedStateChangeListener(new ItemSettingRadioButton.OnCheckedStateChangeListener() {

			@Override
			public void onCheckedStateChange(RadioGroup rg, int id) {
				// Only the left button means Celsius; any other id is treated as Fahrenheit.
				if(id == R.id.item_setting_radio_button_left){
					temperature_format = Constant.TEMPERATURE_UNIT.C;
				}else{
					temperature_format = Constant.TEMPERATURE_UNIT.F;
				}
				// The unit is saved before the broadcast, so receivers that read the weather
				// service already see the new unit.
				weatherService.saveTemperatureUnit(temperature_format);
				
				Intent intent = new Intent();
    			intent.setAction("BROADCAST_TEMPERATURE_UNIT_CHANGE");
    			sendBroadcast(intent);
			}
		});
		
		view_temp.setControler(controler_temp);
		

	}
	
	@Override
	protected void onDestroy() {
		// Unregisters the receiver that onCreate registered, before the base class tears the
		// activity down.
		unregisterReceiver(mDockConnectionReceiver);
		super.onDestroy();
	}
}

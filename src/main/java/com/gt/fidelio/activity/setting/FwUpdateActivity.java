/*
 * Firmware settings screen that toggles a stored auto-update flag and checks for, downloads and
 * flashes newer device firmware over Bluetooth. checkFWUpgrade asks the application for an update
 * status in a background task and compares it with the firmware version from the Bluetooth
 * handshake. Confirmation dialogs and a battery check then lead to doDownload. doDownload and
 * doUpgrade run on worker threads and report only through handler messages. The handler drives the
 * shared progressDialog, chains a finished download into doUpgrade, and on success or failure
 * reactivates the Bluetooth IO handler that doUpgrade deactivated. A Bluetooth-disconnected
 * broadcast finishes the activity, and finish dismisses any open progress dialog.
 */
package com.gt.fidelio.activity.setting;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gt.bluetooth.util.SocketUtil;
import com.gt.common.http.CommonHttpClient;
import com.gt.common.http.ConnectionException;
import com.gt.common.http.InvalidNetworkException;
import com.gt.fidelio.activity.FidelioActivity;
import com.gt.fidelio.bean.FwUpdateStatus;
import com.gt.fidelio.bean.HandshakeResult;
import com.gt.fidelio.fwupgrade.DoFWUpgradeListener;
import com.gt.fidelio.fwupgrade.IOHandler;
import com.gt.fidelio.item.TwoButtonDialog;
import com.gt.fidelio.service.BluetoothService;
import com.gt.fidelio.service.FWUpgradeService;
import com.gt.fidelio.util.FidelioAsyncTask;
import com.gt.fidelio.util.FidelioHttpClient;
import com.gt.fidelio.util.ItemUtil;
import com.gt.fidelio.util.Log;
import com.philips.dockstudio.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class FwUpdateActivity extends FidelioActivity {

	private ImageView updateImg;
	private TextView updateText;
	private Button checkButton;

	/**
	 * When this intent extra is true, onResume starts a check; the extra stays in the intent, so
	 * the check repeats on every resume, including a return from another screen.
	 */
	public static final String EXTR_CHECK_WHEN_RESUME = "EXTR_CHECK_WHEN_RESUME";

	/**
	 * Shared by the image and the text: flips the stored flag, saves it, then redraws both views
	 * to match.
	 */
	private View.OnClickListener updateClickListener = new View.OnClickListener() {

		public void onClick(View view) {
			boolean autoStatus = getFidelioApplication().getAutoUpdateStatus();
			if (!autoStatus) {
				autoStatus = true;
			} else {
				autoStatus = false;
			}
			getFidelioApplication().saveAutoUpdateStatus(autoStatus);
			setViewBuAutoStatus(autoStatus);
		}
	};

	private View.OnClickListener checkUpdateListener = new View.OnClickListener() {

		public void onClick(View view) {
			checkFWUpgrade();
		}
	};

	/**
	 * Shared between the download and upgrade steps and the handler: set when each step starts,
	 * set to null on success or failure messages; the progress cases skip updates while it is
	 * null.
	 */
	ProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.page_fwupdate);

		updateImg = (ImageView) this.findViewById(R.id.page_fwupdate_updateImg);
		updateText = (TextView) this
				.findViewById(R.id.page_fwupdate_updateText);
		checkButton = (Button) this
				.findViewById(R.id.page_fwupdate_checkButton);

		boolean autoStatus = this.getFidelioApplication()
				.getAutoUpdateStatus();
		setViewBuAutoStatus(autoStatus);

		updateImg.setOnClickListener(updateClickListener);
		updateText.setOnClickListener(updateClickListener);
		checkButton.setOnClickListener(checkUpdateListener);

		// Registered here and unregistered in onDestroy; the pair must stay matched, since
		// unregistering a receiver that was never registered throws.
		IntentFilter finishFilter = new IntentFilter(
				"BROADCAST_BLUETOOTH_DISCONNECTED");
		registerReceiver(finishReceiver, finishFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(finishReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();

		boolean check = getIntent().getBooleanExtra(EXTR_CHECK_WHEN_RESUME,
				false);
		if (check) {
			checkFWUpgrade();
		}
	}

	private void checkFWUpgrade() {
		new FidelioAsyncTask<Void, Void, FwUpdateStatus>(this) {

			@Override
			protected FwUpdateStatus doInBackground(Void params)
					throws ConnectionException, InvalidNetworkException {
				FwUpdateStatus fwUpdateStatus = getFidelioApplication()
						.checkDevNeedUpdate();
				return fwUpdateStatus;
			}

			@Override
			protected void doOnSuccess(final FwUpdateStatus fwUpdateStatus) {
				HandshakeResult handshakeResult = getFidelioApplication()
						.getHandshakeResult();

				// Without a handshake result there is no device version to compare, so the screen
				// reports no update is needed.
				if (handshakeResult != null) {
					if (fwUpdateStatus.isNewVersion(handshakeResult
							.getRetDevFWVersion().getFwVersion())) {
						// Only the doctype "FUZ" leads to the confirmation flow; any other doctype
						// only shows an alert.
						if ("FUZ".equals(fwUpdateStatus.getDoctype())){
							updateConfirmDialog = new TwoButtonDialog(FwUpdateActivity.this);
							updateConfirmDialog.setTitleIcon(com.gt.bluetooth.R.drawable.icon);
							updateConfirmDialog.setTitle(getString(R.string.update_config_title));

							updateConfirmDialog.setMessage(FwUpdateActivity.this
									.getResources().getString(R.string.update_config_message));
							updateConfirmDialog.setRotate(isRotate);
							updateConfirmDialog.setPositiveButton(FwUpdateActivity.this
									.getResources().getString(R.string.cancel), new View.OnClickListener() {

								public void onClick(View view) {
									updateConfirmDialog.cancel();
								}
							});
							updateConfirmDialog.setNegativeButton(FwUpdateActivity.this
									.getResources().getString(R.string.str_ok), new View.OnClickListener() {

								public void onClick(View view) {
									// Refuse to update when the device battery is below 50 percent.
									if (getFidelioApplication().getBatteryPercent() < 50)
									{
										updateConfirmDialog.cancel();
										ItemUtil.showAlert(FwUpdateActivity.this, getString(R.string.battary_too_low));
									} else {
										updateConfirmDialog.cancel();
										// A second warning alert; only its confirm handler starts
										// the download, then dismisses it and clears the field.
										dialog = ItemUtil
												.showAlert(
														FwUpdateActivity.this,
														FwUpdateActivity.this
																.getString(R.string.fw_update_warning),
														FwUpdateActivity.this
																.getString(R.string.app_title),
														new View.OnClickListener() {
															@Override
															public void onClick(
																	View v) {
																doDownload(fwUpdateStatus);
																dialog.dismiss();
																dialog = null;
															}
														});
									}
								}
							});
							updateConfirmDialog.show();
						} else {
							ItemUtil.showAlert(FwUpdateActivity.this,
									FwUpdateActivity.this
											.getString(R.string.update_config_title_fuz));
						}
					} else {
						ItemUtil.showAlert(
								FwUpdateActivity.this,
								FwUpdateActivity.this
										.getString(R.string.no_need_to_update));
					}
				} else {
					ItemUtil.showAlert(
							FwUpdateActivity.this,
							FwUpdateActivity.this
									.getString(R.string.no_need_to_update));
				}
			}
		}.execute();
	}

	private void setViewBuAutoStatus(boolean autoStatus) {
		if (autoStatus) {
			updateImg.setImageResource(R.drawable.ico_auto_update_on);
			updateText.setText(R.string.auto_update_on);
		} else {
			updateImg.setImageResource(R.drawable.ico_auto_update_off);
			updateText.setText(R.string.auto_update_off);
		}
	}

	/**
	 * Max is 100, so upgrade percentages map directly onto the bar.
	 */
	private ProgressDialog createProgressDialog(String title) {
		ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(R.string.app_title);
		progressDialog.setMessage(title);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMax(100);

		// Swallow the back key so the dialog cannot be dismissed mid-operation.
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialogI, int keyCode,
					KeyEvent event) {
				// Only the first back press is consumed; repeat events return false and pass
				// through.
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
					return true;
				}
				return false;
			}
		});
		return progressDialog;
	}

	private void doDownload(final FwUpdateStatus fwUpdateStatus) {
		progressDialog = createProgressDialog(getString(R.string.downloading));
		progressDialog.show();

		// Downloads off the main thread; each progress callback is posted to the handler with the
		// progress in arg1 and the size, cast to int, in arg2.
		new Thread(new Runnable() {
			public void run() {
				String url = fwUpdateStatus.getUrl();
				Log.i("FwUpdateActivity", " update url >>>>  " + url);
				String filePath = getFidelioApplication().getCacheUtil()
						.getVersionUpgradeFileCachePath();
				FidelioHttpClient httpClient = new FidelioHttpClient(url,
						getFidelioApplication());
				try {
					httpClient.get(filePath,
							new CommonHttpClient.HttpProcessListener() {

								public void onProcessChange(int process,
										long max) {
									Message msg = handler.obtainMessage(
											MSG_HTTP_TRANSMITTED, process,
											(int) max);
									handler.sendMessage(msg);
								}
							});
					// Sent only when get returns without throwing; any exception sends
					// MSG_UPDATE_FAIL, which dismisses the dialog.
					handler.sendEmptyMessage(MSG_DOWNLOAD_FINISH);
				} catch (Exception e) {
					handler.sendEmptyMessage(MSG_UPDATE_FAIL);
				}
			}
		}).start();
	}

	private void doUpgrade() {
		progressDialog = createProgressDialog(getString(R.string.upgrading));
		progressDialog.show();

		new Thread(new Runnable() {
			public void run() {
				// Reads the same cache path doDownload wrote to, so this must run only after
				// MSG_DOWNLOAD_FINISH.
				String filePath = getFidelioApplication().getCacheUtil()
						.getVersionUpgradeFileCachePath();
				try {
					BluetoothService bluetoothService = getFidelioApplication()
							.getBluetoothService();
					IOHandler ioHandler = bluetoothService
							.getBluetoothIOHandler("FWUPDATE");
					FWUpgradeService fwUpgradeService = new FWUpgradeService();		
					// The service's IO handler is deactivated for the flash; the success and
					// failure cases in the handler reactivate it.
					bluetoothService.deactivateIoHandler();
					File f = new File(filePath);
					// Logs every line of the downloaded file before flashing; a missing file
					// throws here and reports failure.
					BufferedReader br = new BufferedReader(new FileReader(f));
					String str = br.readLine();
					while (str != null) {
						Log.i("FwUpdateActivity", " str >>>  " + str);
						str = br.readLine();
					}
					Log.i("FwUpdateActivity", " filePath >>>  " + filePath);
					Log.i("FwUpdateActivity", " f.exists() >>>  " + f.exists());

					// Progress and the outcome return through doFWUpgradeListener, not through
					// this thread.
					fwUpgradeService.DoFWUpgrade(doFWUpgradeListener,
							ioHandler, new File(filePath));

				} catch (Exception e) {
					handler.sendEmptyMessage(MSG_UPDATE_FAIL);
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Message codes for the handler; MSG_TRANSMITTED carries a percentage in arg1,
	 * MSG_HTTP_TRANSMITTED carries progress and size in arg1 and arg2.
	 */
	private static final int MSG_UPDATE_SUCCESS = 0;
	private static final int MSG_UPDATE_FAIL = 1;
	private static final int MSG_CHECK_SUM_ERROR = 2;
	private static final int MSG_TRANSMITTED = 3;
	private static final int MSG_HTTP_TRANSMITTED = 4;
	private static final int MSG_DOWNLOAD_FINISH = 5;
	private Dialog dialog;
	private TwoButtonDialog updateConfirmDialog;


	/**
	 * Only logs and forwards events to the handler, so the dialog is touched only on the handler's
	 * thread; timeout, disconnect and checksum error all map to MSG_UPDATE_FAIL.
	 */
	private DoFWUpgradeListener doFWUpgradeListener = new DoFWUpgradeListener() {

		public void onTransmitted(int percentage, String message) {
			Log.i("DoFWUpgradeListener",
					"  onTransmitted >>>  percentage  >> " + percentage
							+ " , message >> " + message);

			Message msg = handler.obtainMessage(MSG_TRANSMITTED, percentage, 0);
			handler.sendMessage(msg);
		}

		public void onTimeOut(int timeOutInMilliSecond) {
			Log.i("DoFWUpgradeListener", "  onTimeOut  >> ");
			handler.sendEmptyMessage(MSG_UPDATE_FAIL);
		}

		public void onSuccess() {
			Log.i("DoFWUpgradeListener", "  onSuccess  >> ");

			handler.sendEmptyMessage(MSG_UPDATE_SUCCESS);

		}

		public void onDisconnected() {
			Log.i("DoFWUpgradeListener", "  onDisconnected  >> ");

			handler.sendEmptyMessage(MSG_UPDATE_FAIL);
		}

		public void onCheckSumError() {
			Log.i("DoFWUpgradeListener", "  onCheckSumError  >> ");
			handler.sendEmptyMessage(MSG_UPDATE_FAIL);
		}

		public boolean isDebugMode() {
			Log.i("DoFWUpgradeListener", "  isDebugMode  >> ");
			// Always reports debug mode.
			return true;
		}

		public void debuglog(byte[] buffer, boolean isInput) {
			// Logs the whole buffer as hex, whatever the direction flag.
			StringBuffer sb = new StringBuffer("");
			sb.append(SocketUtil.convertByteToStringAsHex(buffer, 0,
					buffer.length));
			Log.i("DoFWUpgradeListener", "  debuglog  >> " + sb.toString());
		}
	};

	/**
	 * Created with no Looper, so it runs on the thread that builds the activity. Every case is
	 * wrapped so an exception, such as a null progressDialog, is only printed.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			try {
				switch (msg.what) {
				case MSG_UPDATE_SUCCESS:
					progressDialog.dismiss();
					// Cleared so later progress messages skip the dismissed dialog.
					progressDialog=null;
					// If the alert throws, the same text is shown as a toast.
					try{
						ItemUtil.showAlert(FwUpdateActivity.this, getString(R.string.fw_update_success));
					}catch(Exception ex){
						Toast.makeText(
								FwUpdateActivity.this,
								getString(R.string.fw_update_success),
								Toast.LENGTH_LONG).show();
					}
					
					BluetoothService bluetoothService = getFidelioApplication()
							.getBluetoothService();
					// Restores the IO handler deactivated in doUpgrade.
					bluetoothService.activityIoHandler();
					
					try{
						getFidelioApplication().cancelNotification(true);
					}catch (Exception e) {
						e.printStackTrace();
					}
					
					
					break;

				case MSG_UPDATE_FAIL:
					progressDialog.dismiss();
					progressDialog=null;
					try {
						ItemUtil.showAlert(FwUpdateActivity.this,
								getString(R.string.fw_update_fail));
					} catch (Exception e) {
						ItemUtil.showAlert(FwUpdateActivity.this,
								getString(R.string.fw_update_fail));
					}
					bluetoothService = getFidelioApplication()
							.getBluetoothService();
					bluetoothService.activityIoHandler();
					break;

				case MSG_TRANSMITTED:
					int percentage = msg.arg1;
					if (progressDialog != null) {
						String text = getString(R.string.upgrading);
						// Each ellipsis character in the upgrading text is replaced by the number;
						// for the text "Upgrading…" and 42 the message becomes "Upgrading42".
						text = text.replaceAll("\u2026", "" + percentage);
						progressDialog.setMessage(text);
						progressDialog.setProgress(percentage);
					}
					break;

				case MSG_HTTP_TRANSMITTED:
					int process = msg.arg1;
					int max = msg.arg2;

					if (progressDialog != null) {
						// Takes the download size as the bar's max only when the current max is
						// not positive.
						if (progressDialog.getMax() <= 0)
							progressDialog.setMax(max);
						progressDialog.setProgress(process);
					}

					break;

				case MSG_DOWNLOAD_FINISH:
					
					// Closes the download dialog; doUpgrade then puts a new one in progressDialog.
					progressDialog.dismiss();
					doUpgrade();
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i("Fiedlio", " on finish erceiver >>>>>   ");
			// Checks the action again before finishing, even though the filter only admits this
			// one.
			if (intent.getAction().equals(
					"BROADCAST_BLUETOOTH_DISCONNECTED")) {
				FwUpdateActivity.this.finish();
			}
		}
	};

	@Override
	public void finish() {
		// Dismissing can throw, so it is guarded to keep super.finish() from being skipped.
		try {
			if (progressDialog != null)
				progressDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.finish();
	}

	@Override
	protected boolean isShowMenu() {
		return false;
	}
}

/*
 * Lets the user set their location by GPS/network fix or by keyword search, and reports the
 * result. Tapping the locate button reads a cached fix, registers a listener on the network
 * provider and starts a 30‑second timer. Whichever finishes first wins. The first fix or a
 * disabled provider cancels the timer and removes the listener. The timer expiring sets
 * isFinishLocating so later callbacks are ignored. updateLocationViews picks the better of the
 * live and cached fixes with getBetterLocation, asks WeatherService for the weather at those
 * coordinates, shows the resulting "country,city" and broadcasts BROADCAST_LOCATION_CHANGE.
 */
package com.gt.fidelio.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gt.common.http.ConnectionException;
import com.gt.common.http.InvalidNetworkException;
import com.gt.fidelio.activity.FidelioActivity;
import com.gt.fidelio.item.IphoneButton;
import com.gt.fidelio.item.SearchEditText;
import com.gt.fidelio.pojo.weather.Weather;
import com.gt.fidelio.service.WeatherService;
import com.gt.fidelio.util.FidelioAsyncTask;
import com.gt.fidelio.util.ItemUtil;
import com.gt.fidelio.util.Log;
import com.philips.dockstudio.R;

/**
 * 设置地区页面.
 */
public class SettingLocationActivity extends FidelioActivity {
	
	/**
	 * Two minutes in milliseconds (120000), the window getBetterLocation uses to decide whether
	 * one fix is clearly newer or older than the other.
	 */
	private static final int TWO_MINUTES = 1000 * 60 * 2;
	private static final int LOCATE_RESULT__NO = 0;
	private static final int LOCATE_RESULT__YES = 1;
	public static final String TAG = "SettingLocationActivity";
	
	/** 搜索框. */
	private SearchEditText et_search;
	/** 按GPS进行定位按钮. */
	private IphoneButton btn_locate;
	/** 返回按钮. */
	private IphoneButton btn_back;
	/** 进度条. */	
	private ProgressBar progressBar;
	
	private LocationManager locationManager;
	private Location lastLocation, newLocation;
	private String bestProvider = null;
	private WeatherService weatherService;
	/**
	 * Shared between the timer's background thread and the listener callbacks. Once true,
	 * onLocationChanged and onProviderDisabled do nothing. It is reset to false on each locate tap
	 * and set true by the timer or onDestroy.
	 */
	private boolean isFinishLocating;
	private LocationListener locationListener;
	private TextView currentLocationText;
	/**
	 * Created anew on each locate tap; the listener cancels it when a fix arrives or the provider
	 * is disabled.
	 */
	private AsyncTask<Void, Void, Boolean> checkTimeout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		weatherService = getFidelioApplication().getWeatherService();
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		locationListener = new LocationListener() {

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
				
			}

			@Override
			public void onProviderEnabled(String provider) {
				
			}

			@Override
			public void onProviderDisabled(String provider) {
				// Clearing both fixes makes getBetterLocation return null, so updateLocationViews
				// shows the "no location" alert instead of querying weather.
				if (!isFinishLocating) {
					checkTimeout.cancel(true);
					locationManager.removeUpdates(locationListener);
					lastLocation = null;
					newLocation = null;
					updateLocationViews();
				}
			}



			@Override
			public void onLocationChanged(Location location) {
				// Removing the listener here means only the first live fix is used; it is then
				// compared against the cached lastLocation.
				if (!isFinishLocating) {
					checkTimeout.cancel(true);
					locationManager.removeUpdates(locationListener);
					newLocation = location;
					updateLocationViews();
				}
			}
			
		};
		// Computed once per screen and used only for getLastKnownLocation; live updates always
		// come from the network provider.
		bestProvider = getBestProvider();
		initView();	
		String locationName = weatherService.getLocationName();
		// An empty stored name leaves the label showing its layout text.
		if (locationName.length() > 0) {
			currentLocationText.setText(getResources().getString(R.string.current_location) + locationName);
		}
	}

	/**
	 * 初始化view.
	 */
	public void initView() {
		setContentView(R.layout.page_setting_location);
		btn_locate = (IphoneButton) findViewById(R.id.page_setting_location_bt_locate);
		btn_back = (IphoneButton) findViewById(R.id.page_setting_location_bt_back);
		progressBar = (ProgressBar) findViewById(R.id.page_setting_location_progressbar);
		et_search = (SearchEditText) findViewById(R.id.page_setting_location_search);
		currentLocationText = (TextView) findViewById(R.id.currentLocationText);
		Button logo = (Button) findViewById(R.id.page_setting_location_logo);
		logo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toProductInfoActivity();
			}
		});
		IphoneButton searchButton = (IphoneButton) findViewById(R.id.page_setting_location_search_button);
		searchButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String keyword = et_search.getText().toString();
				if (keyword != null && !"".equals(keyword)) {
					Intent intent = new Intent(SettingLocationActivity.this, SettingLocationResultActivity.class);
					// The extra key is read back by SettingLocationResultActivity to run the
					// search.
					intent.putExtra("KEY_SEARCH_CUTE", keyword);
					startActivity(intent);
				}
				else {
					Toast.makeText(SettingLocationActivity.this, getResources().getString(R.string.page_setting_loction_message1), Toast.LENGTH_LONG).show();
				}
			}
		});
		btn_locate.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The cached fix is kept as a fallback. Live updates use 0 ms and 0 m thresholds
				// so the first available fix is delivered right away.
				lastLocation = locationManager.getLastKnownLocation(bestProvider);
				if (lastLocation != null) {
					Log.i(TAG, "LastLocation >> " + lastLocation.toString());
				}
				else {
					Log.i(TAG, "LastLocation >> null");
				}
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
				// The button stays disabled until updateLocationViews or the timeout re-enables
				// it, so a second tap cannot register another listener or timer.
				btn_locate.setEnabled(false);
				btn_locate.setClickable(false);
				isFinishLocating = false;
				progressBar.setVisibility(View.VISIBLE);
				// 进度条终止操作，如果超过30秒还没有定位到位置，则取消定位操作。
				checkTimeout = new AsyncTask<Void, Void, Boolean> () {

					@Override
					protected Boolean doInBackground(Void... params) {
						try {
							// After 30 s with no fix the flag is set from this background thread,
							// so any callback arriving later is ignored.
							Thread.sleep(30 * 1000);
							isFinishLocating = true;
						} catch (InterruptedException e) {
							e.printStackTrace();
							return new Boolean(false);
						}
						return new Boolean(true);
					}

					@Override
					protected void onPostExecute(Boolean result) {
						// Reached when the full 30 s elapse: the listener is removed, the button
						// re-enabled and the "cannot locate" alert shown.
						locationManager.removeUpdates(locationListener);
						progressBar.setVisibility(View.INVISIBLE);
						if (result) {
							btn_locate.setEnabled(true);
							btn_locate.setClickable(true);
							String text = SettingLocationActivity.this.getResources()
								.getString(R.string.page_location_cantnot_locate);
							ItemUtil.showAlert(SettingLocationActivity.this, text);
						}
					}

				};
				checkTimeout.execute();
			}
		});
		btn_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		// Leaving while locating stops the timeout and the listener, so no later callback reaches
		// this screen.
		isFinishLocating = true;
		// Null if the locate button was never pressed.
		if (checkTimeout != null) {
			checkTimeout.cancel(true);
		}
		locationManager.removeUpdates(locationListener);
		super.onDestroy();
	}

	private String getBestProvider() {
		// 取得Location Provider.
		String provider = null;
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		
		// Only enabled providers are considered; a null or empty answer falls back to the network
		// provider.
		provider = locationManager.getBestProvider(criteria, true);
		if (provider == null || "".equals(provider)) {
			provider = LocationManager.NETWORK_PROVIDER;
		}
		return provider;
	}

	/**
	 * Returns whichever fix to trust. A null side loses to the other, so both null gives null. A
	 * fix more than two minutes newer wins outright, and one more than two minutes older loses.
	 * Within the window, accuracy decides, then recency plus same provider. Example: new fix 30 s
	 * newer with accuracy 50 m against 20 m gives delta 30. It is less accurate but not by more
	 * than 200, so it wins only if both came from the same provider.
	 */
	protected Location getBetterLocation(Location newLocation, Location currentBestLocation) {
		if (currentBestLocation == null) {
			// A new location is always better than no location
			return newLocation;
		}
		if (newLocation == null) {
			return currentBestLocation;
		}

		// Check whether the new location fix is newer or older
		long timeDelta = newLocation.getTime() - currentBestLocation.getTime();
		boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
		boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
		boolean isNewer = timeDelta > 0;

		// If it's been more than two minutes since the current location, use the new location
		if (isSignificantlyNewer) {
			return newLocation;
		// If the new location is more than two minutes older, it must be worse
		} else if (isSignificantlyOlder) {
			return currentBestLocation;
		} else {
		    // Check whether the new location fix is more or less accurate
		    int accuracyDelta = (int) (newLocation.getAccuracy() - currentBestLocation.getAccuracy());
		    boolean isLessAccurate = accuracyDelta > 0;
		    boolean isMoreAccurate = accuracyDelta < 0;	
		    boolean isSignificantlyLessAccurate = accuracyDelta > 200;
		    boolean isFromSameProvider = isSameProvider(newLocation.getProvider(),
		        currentBestLocation.getProvider());
		    // Determine location quality using a combination of timeliness and accuracy
		    if (isMoreAccurate) {
		    	return newLocation;
		    } else if (isNewer && !isLessAccurate) {
		    	return newLocation;
		    } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
		    	return newLocation;
		    }
		    return currentBestLocation;
		}
	}
	
	/** Checks whether two providers are the same. */
	private boolean isSameProvider(String provider1, String provider2) {
	    if (provider1 == null) {
	      return provider2 == null;
	    }
	    return provider1.equals(provider2);
	}
	
	private void updateLocationViews() {
		// Re-enabled first so the user can retry whether or not a location was found.
		btn_locate.setEnabled(true);
		btn_locate.setClickable(true);
		// newLocation may be null when the provider was disabled, leaving the cached fix as the
		// only candidate.
		final Location bestLocation = getBetterLocation(newLocation, lastLocation);
		if (bestLocation == null) {
			ItemUtil.showAlert(this, getResources().getString(R.string.page_setting_loction_message2));
		}
		else {
			new FidelioAsyncTask<Void, Void, String>(this, false) {
				
				private String message = "";
				
				@Override
				protected String doInBackground(Void params) throws ConnectionException, InvalidNetworkException {
					// Runs off the UI thread; builds the "country,city" text for the confirmation
					// dialog from the weather reply.
					Weather weather = weatherService.getWeatherByGPS(
						bestLocation.getLatitude(),
						bestLocation.getLongitude());
					String locationStr = weather.getLocal().getCountry() + "," + weather.getLocal().getCity();
						message = getResources().getString(R.string.page_setting_loction_message3, locationStr);
						return "ok";
					}
				
				@Override
				protected void doOnSuccess(String result) {
					progressBar.setVisibility(View.GONE);
					if ("ok".equals(result)) {
						// Confirming the dialog opens SettingActivity and closes this screen. The
						// broadcast below is sent at once, without waiting for the confirmation.
						ItemUtil.showAlert(SettingLocationActivity.this, message, "", new OnClickListener() {
							@Override
							public void onClick(View v) {
								startActivity(new Intent(SettingLocationActivity.this, SettingActivity.class));
								finish();
							}
						});

						Intent intent = new Intent("BROADCAST_LOCATION_CHANGE");
						sendBroadcast(intent);
					}
					else {
						ItemUtil.showAlert(SettingLocationActivity.this, getResources().getString(
							R.string.page_setting_loction_message5));
					}
				}
				
				@Override
				protected void onException(Object result) {
					// On failure the base handling runs, then the progress bar is hidden.
					super.onException(result);
					progressBar.setVisibility(View.GONE);
				}
			}.execute();
		}
	}
}

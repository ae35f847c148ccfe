/*
 * Shows one level of a radio directory as a list and lets the user drill down, search by keyword
 * or location, and delete favorites. onCreate reads the Outline passed under "data", where none
 * means the root screen, and picks one of the ACTION_ values. mGetDataTask then runs that action
 * on a new thread against RadioService, stores the result in mOutlineList, and posts a message
 * code to mHandler. mHandler runs on the main thread, hands the list to RadioListView and shows
 * alerts. A tapped audio row sends every audio entry to RadioActivity as a playlist, while other
 * non-text rows open a deeper RadioListActivity; deletion follows the same
 * worker-thread-then-handler path through mDeleteFavriteThread.
 */
package com.gt.fidelio.activity.radio;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gt.common.http.ConnectionException;
import com.gt.common.http.InvalidNetworkException;
import com.gt.fidelio.activity.FidelioActivity;
import com.gt.fidelio.item.IphoneButton;
import com.gt.fidelio.item.SearchEditText;
import com.gt.fidelio.pojo.radio.Outline;
import com.gt.fidelio.pojo.radio.ReturnStatus;
import com.gt.fidelio.service.RadioService;
import com.gt.fidelio.util.ItemUtil;
import com.gt.fidelio.util.Log;
import com.philips.dockstudio.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RadioListActivity extends FidelioActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, RadioListView.OnItemDeleteClickListener, TextWatcher {

	public static final String TAG = "RadioListActivity";

	/**
	 * Message codes that the worker runnables send to mHandler; each one picks a branch in
	 * handleMessage.
	 */
	private static final int MSG_SERVICE_CONNECT_ERROR = 0;
	private static final int MSG_INVALID_NETWORK = 1;
	private static final int MSG_FINISH_GET_DATA = 2;
	private static final int MSG_DATA_NULL = 3;
	private static final int MSG_DELETE_CHANEL_SUCCESS = 4;
	private static final int MSG_DELETE_CHANEL_FAIL = 5;

	private static final String TYPE_LOCATION = "location";

	/**
	 * Chooses which service call mGetDataTask makes; onClick changes it to ACTION_KEYWORK_SEARCH
	 * when the search button is pressed.
	 */
	private static final int ACTION_GET_LIST = 0;
	private static final int ACTION_KEYWORK_SEARCH = 1;
	private static final int ACTION_LOCATION_SEARCH = 2;
	private static final int ACTION_URL_SEARCH = 3;

	private RadioListView mRadioListView;
	private SearchEditText mEditSearch;
	private Button mBtnBack, mBtnPlayingNow, mLocateMe;
	private ProgressBar mLoadingProgress;
	private TextView mTxtTitle;
	private IphoneButton mBtnSearch;
	private ViewGroup mLayoutSearch;

	private RadioService mRadioService;
	/**
	 * mOutline is the entry whose children this screen lists, or null on the root screen;
	 * mDeleteOutline is the row awaiting removal.
	 */
	private Outline mOutline, mDeleteOutline;
	/**
	 * mIndexList keeps the list shown before the first keyword search, so clearing the search text
	 * can restore it.
	 */
	private List<Outline> mOutlineList, mIndexList, mDeleteOutlineList;
	private boolean mIsFirstActivity;
	private int mAction;
	private String mKeyworkTxt;

	private Double mLatitude, mLongitude;
	/**
	 * Set by the 30 second timeout; once true, later location callbacks are ignored.
	 */
	private boolean isFinishLocating;

	/**
	 * True between onResume and onStop, so alerts are only shown while the screen is visible.
	 */
	private boolean mIsVisible;
	private boolean mIsRootActivity;
	private AsyncTask<Void, Void, Boolean> checkTimeout;
	private LocationManager mLocationManager;
	private LocationListener mLocationListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.radio_list);

		mRadioListView = (RadioListView) findViewById(R.id.lstRadio);
		mBtnBack = (Button) findViewById(R.id.btnBack);
		mBtnPlayingNow = (Button) findViewById(R.id.btnPlayingNow);
		mLocateMe = (Button) findViewById(R.id.btnLocateMe);
		mLocateMe.setVisibility(View.GONE);
		mEditSearch = (SearchEditText) findViewById(R.id.editSearch);
		mTxtTitle = (TextView) findViewById(R.id.txtTitle);
		mEditSearch.addTextChangedListener(this);
		mLayoutSearch = (ViewGroup) findViewById(R.id.layoutSearch);
		mBtnSearch = (IphoneButton) findViewById(R.id.btnSearch);
		mLoadingProgress = (ProgressBar) findViewById(R.id.loadingProgress);

		mBtnBack.setOnClickListener(this);
		mBtnPlayingNow.setOnClickListener(this);
		mLocateMe.setOnClickListener(this);
		mRadioListView.setOnItemClickListener(this);
		mRadioListView.setOnItemDeleteClickListener(this);
		mBtnSearch.setOnClickListener(this);

		mRadioService = getFidelioApplication().getRadioService();

		// The parent entry arrives as a Parcelable extra under "data"; startActivity(Outline) puts
		// it there.
		mOutline = (Outline) getIntent().getParcelableExtra("data");
		if (mOutline == null) {
			mTxtTitle.setText(R.string.radio_title);
		} else {
			mTxtTitle.setText(mOutline.getText());
		}

		if (mOutline == null) {
			mAction = ACTION_GET_LIST;
			mIsFirstActivity = true;
			mLayoutSearch.setVisibility(View.VISIBLE);
			mIsRootActivity = true;
		} else {
			// A location entry needs coordinates before it can fetch, so the fetch is started from
			// the listener rather than at the end of onCreate.
			if (mOutline.getType().equals(TYPE_LOCATION)) {
				mAction = ACTION_LOCATION_SEARCH;
				final LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
				mLocationManager = locationManager;
				mLocationListener = new LocationListener() {
					public void onLocationChanged(Location location) {
						// Both a fix and a disabled provider cancel the timeout and stop updates
						// before fetching, so the fetch is started at most once per listener.
						if (!isFinishLocating) {
							// cancel(true) interrupts the sleep in doInBackground; a cancelled
							// AsyncTask does not call onPostExecute, so the "cannot locate" alert
							// is skipped.
							checkTimeout.cancel(true);
							mLatitude = (Double) location.getLatitude();
							mLongitude = (Double) location.getLongitude();
							locationManager.removeUpdates(this);
							Log.i(TAG, "onLocationChanged >> location : "
									+ location.toString());
							new Thread(mGetDataTask).start();
						}
					}

					public void onStatusChanged(String provider, int status,
							Bundle extras) {
					}

					public void onProviderEnabled(String provider) {
					}

					// Without a provider there is no fix, so the fetch runs with whatever
					// coordinates are held at that point.
					public void onProviderDisabled(String provider) {
						if (!isFinishLocating) {
							checkTimeout.cancel(true);
							locationManager.removeUpdates(this);
							Log.i(TAG, "onProviderDisabled >> ");
							new Thread(mGetDataTask).start();
						}// end if.
					};
				};
				locationManager.requestLocationUpdates(
						LocationManager.NETWORK_PROVIDER, 0, 0,
						mLocationListener);

				checkTimeout = new AsyncTask<Void, Void, Boolean>() {

					@Override
					protected Boolean doInBackground(Void... params) {
						try {
							// Waits 30 seconds for a network fix; only if it is not cancelled does
							// onPostExecute remove updates and tell the user no location was
							// found.
							Thread.sleep(30000);
							isFinishLocating = true;
						} catch (InterruptedException e) {
							e.printStackTrace();
							return new Boolean(false);
						}
						return new Boolean(true);
					}// end doInBackground(...).

					@Override
					protected void onPostExecute(Boolean result) {
						if (result) {
							locationManager.removeUpdates(mLocationListener);
							String msg = getResources().getString(
									R.string.page_location_cantnot_locate);
							ItemUtil.showAlert(RadioListActivity.this, msg);
						}
					}

				};
				checkTimeout.execute();
				// Returns early so that the shared fetch below does not run before coordinates
				// exist.
				return;// Not get data here.
			} else if (mOutline.getKey().equals("presets")) {
				// The presets list starts with its right-hand button labelled Edit, which onClick
				// reads to toggle delete mode.
				mBtnPlayingNow.setText(R.string.radio_btn_edit);
				mAction = ACTION_URL_SEARCH;
			} else {
				mAction = ACTION_URL_SEARCH;
			}
		}

		// The root list is fetched in onResume instead, which also runs right after onCreate, so
		// it is not fetched twice here.
		if (mAction != ACTION_GET_LIST) {
			new Thread(mGetDataTask).start();
		}

		new Handler().postDelayed(new Runnable() {

			public void run() {
				Log.i(TAG, "  setEnabled  >>>  true  ");

			}
		}, 3000);

	}// end onCreate(...).

	protected void onResume() {
		mIsVisible = true;
		super.onResume();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Only the root screen refetches on each resume; other screens keep the list fetched once
		// in onCreate.
		if (mAction == ACTION_GET_LIST) {
			mLoadingProgress.setVisibility(View.VISIBLE);
			new Thread(mGetDataTask).start();
		}
	}

	protected void onStop() {
		mIsVisible = false;
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if (mLocationManager != null && mLocationListener != null) {
			mLocationManager.removeUpdates(mLocationListener);
		}
		super.onDestroy();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Restores the list saved below and shows it without a network call.
		mOutlineList = savedInstanceState.getParcelableArrayList("data");
		mRadioListView.setData(mOutlineList);
		mRadioListView.notifyDataSetChanged();
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		// putParcelableArrayList takes an ArrayList, so the list held in mOutlineList must be one
		// for this cast to succeed.
		outState.putParcelableArrayList("data",
				(ArrayList<Outline>) mOutlineList);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Runs on its own thread: it makes the blocking service call for mAction, then reports by
	 * message code so that views are only touched on the main thread.
	 */
	private Runnable mGetDataTask = new Runnable() {

		public void run() {
			try {
				switch (mAction) {
				case ACTION_GET_LIST:
					mOutlineList = mRadioService.getOutlineList();
					// Remove the settings entry.
					if (mOutlineList != null) {
						// Uses the iterator's remove so that entries can be dropped while the list
						// is being walked; every entry with key "settings" is removed.
						for (Iterator<Outline> iterator = mOutlineList.iterator(); iterator.hasNext();) {
							if (iterator.next().getKey().equals("settings")) {
								iterator.remove();
							}
						}
					}
					Log.i(TAG, ">>>Get radio list");
					break;

				case ACTION_KEYWORK_SEARCH:
					// Saved only on the first search, so repeated searches still restore the
					// original list rather than an earlier search result.
					if (mIndexList == null) {
						mIndexList = mOutlineList;
					}
					mOutlineList = mRadioService
							.query(URLEncoder.encode(mKeyworkTxt));
					Log.i(TAG,
							">>>Get radio list by query : " + mKeyworkTxt);
					break;

				case ACTION_LOCATION_SEARCH:
					mOutlineList = mRadioService.getOutlineListByLocation(
							mLatitude, mLongitude);
					Log.i(TAG, ">>>Get radio list by location: x >> " + mLatitude
							+ ", y >> " + mLongitude);
					break;

				case ACTION_URL_SEARCH:
					mOutlineList = mRadioService.getOutlineListByUrl(mOutline
							.getURL());
					Log.i(TAG, ">>>Get radio list by url : " + mOutline.getURL());
					break;

				default:
					break;
				}// end switch.

				// The adapter's list is set on the main thread in handleMessage, together with the
				// notify call that makes the view reread it.

				if (mOutlineList == null || mOutlineList.size() < 1) {
					// Null and empty results are treated alike: the user is told there is no data.
					mHandler.sendEmptyMessage(MSG_DATA_NULL);
				} else {
					Log.i(TAG, "------------------Receive data-----------------");
					for (Outline outline : mOutlineList) {
						Log.i(TAG, outline.toString());
					}
					Log.i(TAG, "-----------------------------------------------");
					mHandler.sendEmptyMessage(MSG_FINISH_GET_DATA);
				}// end if.
			} catch (ConnectionException e) {
				mHandler.sendEmptyMessage(MSG_SERVICE_CONNECT_ERROR);
				e.printStackTrace();
			} catch (InvalidNetworkException e) {
				mHandler.sendEmptyMessage(MSG_INVALID_NETWORK);
				e.printStackTrace();
			}// end try...catch
		}// end run(...).

	};// end inner class.

	/**
	 * Created while the activity is being constructed on the main thread, so its messages are
	 * handled on the main thread even when sent from the worker runnables.
	 */
	public Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {

			 // Every message ends loading, so the progress bar is hidden and the list shown
			 // whatever the outcome.
			 mLoadingProgress.setVisibility(View.GONE);
			 mRadioListView.setVisibility(View.VISIBLE);

			switch (msg.what) {
			case MSG_FINISH_GET_DATA:
				mRadioListView.setData(mOutlineList);
				break;

			case MSG_DELETE_CHANEL_SUCCESS:
				// Removes the row from the same list object the adapter shows, so the notify below
				// drops it from the screen.
				mDeleteOutlineList.remove(mDeleteOutline);
				mRadioListView.notifyDataSetChanged();
				if (mIsVisible) {
					ItemUtil.showAlert(RadioListActivity.this, getResources()
							.getString(R.string.radio_del_favrite_success));
				}
				break;

			case MSG_DELETE_CHANEL_FAIL:
				if (mIsVisible) {
					ItemUtil.showAlert(RadioListActivity.this, getResources()
							.getString(R.string.radio_del_favrite_fail));
				}
				break;

			case MSG_SERVICE_CONNECT_ERROR:
				// Cleared in place, so the adapter, which holds this same list, shows nothing
				// after the final notify.
				if (mOutlineList != null) {
					mOutlineList.clear();
				}
				if (mIsVisible) {
					ItemUtil.showAlert(RadioListActivity.this, getResources()
							.getString(R.string.radio_connection_error));
				}
				break;

			case MSG_INVALID_NETWORK:
				if (mOutlineList != null) {
					mOutlineList.clear();
				}
				if (mIsVisible) {
					ItemUtil.showAlert(RadioListActivity.this, getResources()
							.getString(R.string.radio_invalid_network));
				}
				break;

			case MSG_DATA_NULL:
				// Passes the null or empty result on, so the adapter's count becomes zero.
				mRadioListView.setData(mOutlineList);
				if (mIsVisible) {
					ItemUtil.showAlert(RadioListActivity.this, getResources()
							.getString(R.string.radio_no_data));
				}
				break;
			}// end switch.

			// Runs after every case so that the list view rereads the adapter's data.
			mRadioListView.notifyDataSetChanged();

		}// end handleMessage(...).

	};// end inner class.

	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btnBack:
			finish();
			// On the root screen, leaving also reopens RadioActivity.
			if (mIsFirstActivity) {
				Intent intent = new Intent();
				intent.setClass(this, RadioActivity.class);
				startActivity(intent);
			}
			break;

		case R.id.btnPlayingNow:
			String txtEdit = getResources().getString(R.string.radio_btn_edit);
			String txtDone = getResources().getString(R.string.radio_btn_done);
			// The button's label sets the mode: Edit turns delete mode on, Done turns it off, and
			// any other label opens RadioActivity.
			if (mBtnPlayingNow.getText().toString().equals(txtEdit)) {
				mRadioListView.enableEditMode(true);
				mBtnPlayingNow.setText(txtDone);
			} else if (mBtnPlayingNow.getText().toString().equals(txtDone)) {
				mRadioListView.enableEditMode(false);
				mBtnPlayingNow.setText(txtEdit);
			} else {
				Intent intent = new Intent();
				intent.setClass(this, RadioActivity.class);
				startActivity(intent);
			}// end if.
			break;

		case R.id.btnSearch:
			// Switches the shared action to a keyword search; mGetDataTask reads mAction and
			// mKeyworkTxt when it runs.
			mAction = ACTION_KEYWORK_SEARCH;
			mKeyworkTxt = mEditSearch.getText().toString();
			new Thread(mGetDataTask).start();
			mLoadingProgress.setVisibility(View.VISIBLE);
			// The list stays hidden until mHandler receives the result.
			mRadioListView.setVisibility(View.INVISIBLE);
			break;

		case R.id.btnLocateMe:
			Outline outline = new Outline();
			outline.setText(getResources().getString(
					R.string.radio_location_title));
			outline.setType(TYPE_LOCATION);
			// Opens a new instance of this activity; its onCreate sees the location type and waits
			// for a fix.
			startActivity(outline);
			break;

		default:
			break;
		}// end switch.
	}// end onClick(...).

	/**
	 * Opens a child level of the directory by passing the entry under the same "data" key that
	 * onCreate reads.
	 */
	public void startActivity(Outline outline) {
		Intent intent = new Intent();
		intent.putExtra("data", outline);
		intent.setClass(this, RadioListActivity.class);
		startActivity(intent);
	}// end startActivity(...).

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Log.i(TAG, ">>>Clicked item : " + position);

		RadioItemView outLineItemView = (RadioItemView) view;
		Outline outline = outLineItemView.getData();

		// Text rows do nothing when tapped.
		if (!outline.getType().equals(Outline.Type.TEXT.toString())) {

			if(outline.getType().equals(Outline.Type.AUDIO.toString())) {
				
				Intent intent = new Intent();
				Bundle bundle = new Bundle();

				List<Outline> playList = new ArrayList<Outline>();
				Outline item;
				// Collects only the audio entries, and "index" is the tapped row's place among
				// them. For types [link, audio, audio, text, audio] and position 2, the playlist
				// holds rows 1, 2 and 4, and index is 1.
				for (int i = 0; i < mOutlineList.size(); i++) {
					item = mOutlineList.get(i);
					if(item.getType().equals(Outline.Type.AUDIO.toString())) {
						playList.add(item);
						if(i == position) {
							intent.putExtra("index", playList.size() - 1);
						}
					}
				}
				
				bundle.putParcelableArrayList("data", (ArrayList<Outline>) playList);
				intent.putExtras(bundle);
				intent.setClass(this, RadioActivity.class);
				
				startActivity(intent);
				
			} else {
				
				// An entry keyed "local" is replaced by a location entry, so the child screen
				// searches by the device's position.
				if ("local".equals(outline.getKey())) {
					outline = new Outline();
					outline.setText(getResources().getString(
							R.string.radio_location_title));
					outline.setType(TYPE_LOCATION);
				}
				startActivity(outline);
				
			}// end if.
			
		}// end if.

	}// end onItemClick(...).

	/**
	 * Handle event delete item click.
	 */
	public void onItemDeleteClick(String id, List<Outline> outlineList,
			Outline outline) {

		// Stored in fields for mDeleteFavriteThread and the success branch of mHandler, which
		// removes the row from this list.
		mDeleteOutline = outline;
		mDeleteOutlineList = outlineList;

		new Thread(mDeleteFavriteThread).start();
		ItemUtil.showLoading(RadioListActivity.this, R.string.waiting);

	}// end onItemDeleteClick(...).

	/**
	 * Calls removeFavorite on its own thread and reports MSG_DELETE_CHANEL_SUCCESS or
	 * MSG_DELETE_CHANEL_FAIL. The root screen, with no mOutline, always reports a failure.
	 */
	public Runnable mDeleteFavriteThread = new Runnable() {
		public void run() {
			try {
				if (mOutline != null) {
					ReturnStatus status = mRadioService
							.removeFavorite(mDeleteOutline.getGuideId());
					if (status.isSuccess()) {
						mHandler.sendEmptyMessage(MSG_DELETE_CHANEL_SUCCESS);
					} else {
						mHandler.sendEmptyMessage(MSG_DELETE_CHANEL_FAIL);
					}
				} else {
					mHandler.sendEmptyMessage(MSG_DELETE_CHANEL_FAIL);
				}
			} catch (ConnectionException e) {
				mHandler.sendEmptyMessage(MSG_DELETE_CHANEL_FAIL);
				e.printStackTrace();
			} catch (InvalidNetworkException e) {
				mHandler.sendEmptyMessage(MSG_DELETE_CHANEL_FAIL);
				e.printStackTrace();
			}

		}// end run(...).
	};// end inner class.

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Clearing the search field restores the list saved before the first keyword search.
		if (s.length() == 0 && mIndexList != null) {
			mOutlineList = mIndexList;
			mRadioListView.setData(mOutlineList);
			mRadioListView.notifyDataSetChanged();
		}
	}

	public void afterTextChanged(Editable s) {
	}

	protected void handleRotate(boolean isRotate) {
		ItemUtil.setDialogRotate(isRotate);
		// The search bar shows only on the root screen when isRotate is false; in every other case
		// it is hidden.
		if (mIsRootActivity && !isRotate) {
			mLayoutSearch.setVisibility(View.VISIBLE);
		} else {
			mLayoutSearch.setVisibility(View.GONE);
		}// end if.
		super.handleRotate(isRotate);
	}// end handleRotate(...).

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The activity finishes on back. Back on the root screen also
		// relaunches RadioActivity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// On the root screen, back also opens RadioActivity and consumes the key; on other screens
		// the key then goes to the superclass.
		if (mIsFirstActivity && keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.setClass(this, RadioActivity.class);
			startActivity(intent);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}// end onKeyDown(...).

}// end class.

/*
 * Hosts the radio player screen: it wires a RadioCtrlPanel, a pop-up TuneIn menu and navigation
 * buttons, and plays outline lists delivered by later intents. onCreate registers the sleep-timer
 * receiver and may warn or jump to RadioListActivity, but the layout and every view field are
 * built only in onStart, so anything touching the panel must run after the first onStart.
 * onNewIntent receives the "data" outline list and "index", hands them to the panel and sets
 * mHasRadioPlayed, which onStart uses to show the TuneIn button. The panel reports back through
 * onNotification and onFinishGetImage.
 */
package com.gt.fidelio.activity.radio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gt.common.util.SharedPreferences;
import com.gt.fidelio.Constant;
import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.activity.FidelioActivity;
import com.gt.fidelio.activity.clock.ClockActivity;
import com.gt.fidelio.activity.equalizer.EqualizerActivity;
import com.gt.fidelio.item.ItemSettingTab;
import com.gt.fidelio.item.PopupAnimation;
import com.gt.fidelio.pojo.radio.Outline;
import com.gt.fidelio.util.ItemUtil;
import com.gt.fidelio.util.Log;
import com.philips.dockstudio.R;

import java.util.List;

public class RadioActivity extends FidelioActivity implements View.OnClickListener, RadioCtrlPanel.PlayerListerner {

	public static final String TAG = "RadioActivity";

	public boolean flag = true;

	/**
	 * Tunein function panel
	 */
	private LinearLayout mTuneinView;

	private boolean mIsTuneInMenuShowing;

	private RadioCtrlPanel mRadioCtrlPanel;

	private List<Outline> mOutlineList;
	private Button mBtnTuneinReport;
	private Button mBtnTuneinTradio;
	private PopupAnimation mTuneinAnimation;

	private Button mBtnTunein;

	private Button mBtnLogon;

	private TextView mTxtNotification;

	private ImageView mImgCover;

	private Button mBtnRadio;
	private Constant.THEME_STYLE mTheme;

	private ItemSettingTab tab;
	/**
	 * Becomes true once onNewIntent has handed the panel a list or reset it; while false,
	 * home-menu entries are redirected to RadioListActivity and the TuneIn button stays invisible.
	 */
	private boolean mHasRadioPlayed = false;

	@Override
	protected boolean isRootActivity() {
		return true;
	}

	@Override
	protected boolean needFinish() {
		return false;
	}

	/**
	 * Pauses playback when the sleep timer broadcast arrives; it dereferences mRadioCtrlPanel,
	 * which exists only after onStart has run.
	 */
	public BroadcastReceiver mSleepReceiver = new BroadcastReceiver() { 
        @Override
        public void onReceive(Context context, Intent intent) { 
        	mRadioCtrlPanel.pause();
        } 
    }; 
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, " RadioActivity onCreate >>>>>>>>..");
		getWindow().setFormat(PixelFormat.RGBA_8888);
		IntentFilter filter = new IntentFilter("BROADCAST_SLEEPTIMER_TIMEUP");
		registerReceiver(mSleepReceiver, filter);
		
		// NeverConnectedDock defaults to true, so with no stored value the alert is shown; its
		// button opens ClockActivity and closes this screen.
		SharedPreferences mSettings=new SharedPreferences(app, "Fidelio_Preferences");
		boolean never=mSettings.getBoolean("NeverConnectedDock", true);
		if(never){
			ItemUtil.showAlert(this, getResources().getString(R.string.never_dock_to_radio), getResources().getString(com.gt.bluetooth.R.string.app_name), new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(RadioActivity.this,
							ClockActivity.class);
					startActivity(intent);
					RadioActivity.this.finish();
				}
			});
		}
		// mHasRadioPlayed is still false here because this instance has just been created, so a
		// home-menu launch always opens the station list.
		boolean isFromHomeMenu = getIntent().getBooleanExtra("EXTR_FROM_HOME_MENU", false);
		if(isFromHomeMenu && !mHasRadioPlayed){
			Intent toListIntent = new Intent();
			toListIntent.setClass(this, RadioListActivity.class);
			startActivity(toListIntent);
		}
		Log.i(TAG, " RadioActivity onCreate >>>>>>>>..222222222222  isFromHomeMenu >>> "+isFromHomeMenu);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.btnLogon:
			toProductInfoActivity();
			break;
		case R.id.btnBack:
			Intent intent = new Intent();
			intent.setClass(this,
					EqualizerActivity.class);
			startActivity(intent);
			break;
		case R.id.btnTunein:
			if (mTuneinAnimation.isShowing()) {
				mTuneinAnimation.hide();
			} else {
				mTuneinAnimation.show();
			}
			break;
		case R.id.btnRadio:
			intent = new Intent();
			intent.setClass(this,
					RadioListActivity.class);
			startActivity(intent);
			break;
		case R.id.btnTuneinReport:
			intent = new Intent();
			intent.setClass(this,
					TuneinReportActivity.class);
			// The report id is optional; without it TuneinReportActivity is started with no
			// ReportId extra.
			if(mRadioCtrlPanel.getReportId()!=null){
				intent.putExtra("ReportId", mRadioCtrlPanel.getReportId());
			}
			startActivity(intent);
			break;
		case R.id.btnTuneinTradio:
			intent = new Intent();
			intent.setClass(this,
					TuneinLoginActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Each finger-down toggles the control panel and closes the TuneIn pop-up if open; the
		// event is still passed to the base class.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (mRadioCtrlPanel.isShowing()) {
				mRadioCtrlPanel.hide();
				Log.i(TAG, "Hide RadioPanel");
			} else {
				mRadioCtrlPanel.show();
				Log.i(TAG, "Show RadioPanel");
			}
			if(mTuneinAnimation.isShowing()){
				mTuneinAnimation.hide();
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onStart() {
		Log.i(TAG, "onStart  >>>>>>  ");
		Constant.THEME_STYLE theme = ((FidelioApplication) getApplication()).getSelectedTheme();
		// The layout is rebuilt only on the first start or after the application's selected theme
		// changed, because setTheme must come before setContentView to apply; otherwise the
		// existing views are reused.
		if(mTheme==null||!theme.equals(mTheme)){
			mTheme = theme;
			if(Constant.THEME_STYLE.METAL.equals(mTheme)){
				this.setTheme(R.style.ThemeMetal);
			}else{
				this.setTheme(R.style.ThemeWood);
			}
			setContentView(R.layout.radio);
			
			mTuneinView = (LinearLayout) findViewById(R.id.tuneinWindow);
			tab = (ItemSettingTab) findViewById(R.id.page_radio_tab);
			
			mTuneinAnimation = new PopupAnimation(this, mTuneinView);
			// The previous panel is passed as the last argument, null on the first build and the
			// old panel after a theme change.
			mRadioCtrlPanel = new RadioCtrlPanel(this,
					(LinearLayout) findViewById(R.id.radioPanel), tab,mRadioCtrlPanel);
			mBtnTuneinReport = (Button) mTuneinView
					.findViewById(R.id.btnTuneinReport);
			mBtnTuneinTradio = (Button) mTuneinView
					.findViewById(R.id.btnTuneinTradio);
			mBtnRadio=(Button)findViewById(R.id.btnRadio);
			mBtnTunein=(Button)findViewById(R.id.btnTunein);
			mBtnLogon=(Button)findViewById(R.id.btnLogon);
			mTxtNotification=(TextView)findViewById(R.id.txtNotification);
			mImgCover=(ImageView)findViewById(R.id.imgCover);
			tab.setRightTabClickedListener(new ItemSettingTab.OnRightTabClickedListener() {
				
				@Override
				public void onClick(View view) {
					Intent intent=new Intent(RadioActivity.this,FMActivity.class);
					startActivity(intent);
				}
			});
			mBtnRadio.setOnClickListener(this);
			mBtnLogon.setOnClickListener(this);
			mBtnTunein.setOnClickListener(this);
			mBtnTuneinReport.setOnClickListener(this);
			mBtnTuneinTradio.setOnClickListener(this);
			mRadioCtrlPanel.setPlayerListener(this);
		}
		// Runs on every start, so the button appears once a list has been played even if no
		// rebuild happened.
		if(mHasRadioPlayed){
			mBtnTunein.setVisibility(View.VISIBLE);
		}else{
			mBtnTunein.setVisibility(View.INVISIBLE);
		}
		super.onStart();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false keeps the options menu from showing; the request only toggles the TuneIn
		// pop-up.
		if (mTuneinAnimation.isShowing()) {
			mTuneinAnimation.hide();
		} else {
			mTuneinAnimation.show();
		}
		return false;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.i(TAG, " RadioActivity onNewIntent >>>>>>>>..");
		Bundle bundle = intent.getExtras();
		// An intent with no extras can only lead to the station list, and only when nothing has
		// played yet.
		if (bundle == null) {
			boolean isFromHomeMenu = intent.getBooleanExtra("EXTR_FROM_HOME_MENU", false);
			Log.i(TAG, " RadioActivity onNewIntent  isFromHomeMenu 11111 >>>>>>>>..   "+isFromHomeMenu);
			if(isFromHomeMenu){
				Log.i(TAG, " RadioActivity onNewIntent  mHasRadioPlayed 11111 >>>>>>>>..   "+mHasRadioPlayed);
				if(!mHasRadioPlayed){
					Log.i(TAG, " RadioActivity onNewIntent  start to RadioListActivity 11111 >>>>>>>>..   ");
					Intent toListIntent = new Intent();
					toListIntent.setClass(this, RadioListActivity.class);
					startActivity(toListIntent);
				}
			}
			return;
		}
		List<Outline> list = bundle.getParcelableArrayList("data");
		// A new "data" list replaces the stored one; an intent without it keeps the earlier list.
		if(list != null){
			mOutlineList = list;
		}
		if(mOutlineList == null){
			boolean isFromHomeMenu = intent.getBooleanExtra("EXTR_FROM_HOME_MENU", false);
			Log.i(TAG, " RadioActivity onNewIntent  isFromHomeMenu 2222 >>>>>>>>..   "+isFromHomeMenu);
			if(isFromHomeMenu){
				Log.i(TAG, " RadioActivity onNewIntent  mHasRadioPlayed 22222 >>>>>>>>..   "+mHasRadioPlayed);
				if(!mHasRadioPlayed){
					Log.i(TAG, " RadioActivity onNewIntent  start to RadioListActivity 2222 >>>>>>>>..   ");
					Intent toListIntent = new Intent();
					toListIntent.setClass(this, RadioListActivity.class);
					startActivity(toListIntent);
				}
			}
			return;
		}
		// With a new list of three outlines and index 2, the panel gets (list, 2) and starts
		// playing; with extras but no new list while an earlier list is stored, the panel is only
		// reset. Either way mHasRadioPlayed becomes true.
		int index = intent.getIntExtra("index", 0);
		Log.i(TAG, ">> Receive some vedio link to play : " + mOutlineList.size()+"; Index : "+index);
		if(list==null&&mOutlineList!=null){
			mRadioCtrlPanel.resetPlayInfo();
		}else{
			mRadioCtrlPanel.setPlayInfo(mOutlineList, index);
			mRadioCtrlPanel.play();
		}
		mHasRadioPlayed = true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// Volume keys are consumed by the panel and return true, so the base class never sees
		// them; other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			mRadioCtrlPanel.setVolumeDown();
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			mRadioCtrlPanel.setVolumeUp();
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	/**
	 * This function will be called when activity is destroy
	 */
	@Override
	protected void onDestroy() {
		// Balances the registerReceiver call in onCreate; the panel is then told to release its
		// resources.
		unregisterReceiver(mSleepReceiver); 
		mRadioCtrlPanel.onDestory();
		Log.e(TAG, "onDestroy...");
		super.onDestroy();
	}

	@Override
	public void onNotification(String txt) {
		mTxtNotification.setText(txt);
	}

	@Override
	public void onFinishGetImage(Bitmap bitmap) {
		mImgCover.setImageBitmap(bitmap);
	}
	
	@Override
	protected void onResume() {
		Log.i(TAG, " RadioActivity onResume >>>>>>>>..000000000000000");
		super.onResume();
		Log.i(TAG, " RadioActivity onResume >>>>>>>>..11111111111111");
		mRadioCtrlPanel.onResume();
		Log.i(TAG, " RadioActivity onResume >>>>>>>>..222222222222");
		// Records this class in the application as the last radio screen shown.
		getFidelioApplication().setLastRadioActivityClass(RadioActivity.class);
		Log.i(TAG, " RadioActivity onResume >>>>>>>>..333333333333333");
	}
	@Override
	protected void onExistApp() {
		// The panel may not exist yet if this runs before onStart, hence the null check.
		if(mRadioCtrlPanel!=null){
			mRadioCtrlPanel.pause();
		}
	}
}

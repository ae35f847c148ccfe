/*
 * Shows and edits a connected device's sound settings (preset, dbb, full sound and five EQ bands)
 * through the shared EqualizerService, with one of three layouts chosen by the service's EQ mode.
 * User actions send new values to the service, and device replies come back two ways: as
 * OnEqChangeListener callbacks and as property broadcasts decoded in mCmdBCReceiver. Both paths
 * end in the same on*Change methods, which update whichever views the current layout has and a
 * private Data cache. initContentView reapplies that cache when the layout is rebuilt, and a
 * background thread re-arms a flag every 500 ms to limit single-band EQ sends.
 */
package com.gt.fidelio.activity.equalizer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.gt.fidelio.CmdConstant;
import com.gt.fidelio.activity.FidelioActivity;
import com.gt.fidelio.activity.clock.ClockActivity;
import com.gt.fidelio.activity.setting.SettingActivity;
import com.gt.fidelio.bean.packets.RetDevPropertyParam;
import com.gt.fidelio.bean.packets.property.RetDbb;
import com.gt.fidelio.bean.packets.property.RetDsc;
import com.gt.fidelio.bean.packets.property.RetEq1;
import com.gt.fidelio.bean.packets.property.RetEq2;
import com.gt.fidelio.bean.packets.property.RetEq3;
import com.gt.fidelio.bean.packets.property.RetEq4;
import com.gt.fidelio.bean.packets.property.RetEq5;
import com.gt.fidelio.bean.packets.property.RetFull;
import com.gt.fidelio.item.ItemSettingRadioButton;
import com.gt.fidelio.item.ItemSettingTab;
import com.gt.fidelio.item.ItemSettingView;
import com.gt.fidelio.item.LoadingLayout;
import com.gt.fidelio.item.SettingListView;
import com.gt.fidelio.service.EqualizerService;
import com.gt.fidelio.socket.CmdUtil;
import com.gt.fidelio.util.ItemUtil;
import com.gt.fidelio.util.Log;
import com.philips.dockstudio.R;

import java.io.Serializable;
import java.util.Set;

public class EqualizerActivity extends FidelioActivity implements
		View.OnClickListener, EqualizerService.OnEqChangeListener,
		SettingListView.OnChoiceChangeListener,
		EqualizerPanel.OnValueChangeListener {
	public static final String TAG = "EqualizerActivity";

	private EqualizerService mEqService;
	private EqualizerPanel mEqualizerPanel;
	private Button mBtnFlat;
	private Button mBtnClass;
	private Button mBtnJazz;
	private Button mBtnRock;
	private Button mBtnPop;
	private ImageView mBtnDbb;
	private ImageView mBtnFullsnd;
	private LinearLayout mBtnGounp;
	private Button mBtnLogon;
	/**
	 * Level cycled by the dbb button (0, 1, 2, then back to 0); onDbbChange overwrites it with the
	 * device's value so the next press continues from there.
	 */
	private int mDbbLevel;

	private SettingListView mListDsc;
	private ItemSettingRadioButton mRadioDbb;
	
	/**
	 * Read once in onCreate; views belonging to the other layouts stay null, which is why many
	 * handlers null-check or branch on this mode.
	 */
	private int mEqMode;  // layout mode: 0, 1 or 2
	
	/**
	 * Cached copy of the latest known values, kept across initContentView rebuilds; it is still
	 * null during the first initContentView call in onCreate.
	 */
	private Data mData;

	private ItemSettingTab mTabView;
	/**
	 * True only between onResume and onPause; decides whether a disconnect opens ClockActivity
	 * before finishing.
	 */
	private boolean mIsShowing;
	private LoadingLayout mLoadingLayout;
    /**
     * Collects band values from the EQ1 to EQ4 broadcasts; only the EQ5 broadcast passes the whole
     * array on, after which this same array instance also backs mData.eq.
     */
    private int[] mEqValue = new int[5];
    private boolean mFlagTimeout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mEqService = getFidelioApplication().getEqualizerService();
        // The listener is registered before the mode is read, so the service can call back as soon
        // as the views exist.
        mEqService.setOnEqChangeListener(EqualizerActivity.this);
        mEqMode = mEqService.getEqMode();
        // Runs before mData is created, so the null checks inside skip reapplying cached values on
        // this first build.
        initContentView();
        mData = new Data();
		// Listens for the disconnect action plus one set-property action per property, the same
		// properties the service also reports through its callbacks.
		IntentFilter filter = new IntentFilter();
		filter.addAction("BROADCAST_BLUETOOTH_DISCONNECTED");
        filter.addAction(CmdUtil.getSetPropertyBroadCastKeyTest(CmdConstant.PropertyIndex.DBB));
    	filter.addAction(CmdUtil.getSetPropertyBroadCastKeyTest(CmdConstant.PropertyIndex.FULL));
    	filter.addAction(CmdUtil.getSetPropertyBroadCastKeyTest(CmdConstant.PropertyIndex.DSC));
    	filter.addAction(CmdUtil.getSetPropertyBroadCastKeyTest(CmdConstant.PropertyIndex.EQ1));
    	filter.addAction(CmdUtil.getSetPropertyBroadCastKeyTest(CmdConstant.PropertyIndex.EQ2));
    	filter.addAction(CmdUtil.getSetPropertyBroadCastKeyTest(CmdConstant.PropertyIndex.EQ3));
    	filter.addAction(CmdUtil.getSetPropertyBroadCastKeyTest(CmdConstant.PropertyIndex.EQ4));
    	filter.addAction(CmdUtil.getSetPropertyBroadCastKeyTest(CmdConstant.PropertyIndex.EQ5));
        registerReceiver(mCmdBCReceiver, filter);
        
        // Only the mode-one layout shows its loading overlay at start; timeOutCheck hides it after
        // 10 s if no reply has ended it earlier.
        if(mEqMode == EqualizerService.EQ_MODE_ONE) {
        	mLoadingLayout.loading();
        	timeOutCheck();
        }
        
        
        Log.i(TAG, "  show ItemUtil.showLoading  " );
        // The global loading dialog is closed after 10 s by the posted runnable, or earlier by
        // onUnknowError.
        ItemUtil.showLoading(EqualizerActivity.this);  
        
        //Delay 10s
        Handler hand = new Handler();
        hand.postDelayed(new Runnable() {

			@Override
			public void run() {
					ItemUtil.closeLoading();
			}

		}, 10000);
    	// Starts the throttle thread; onDestroy interrupts it.
    	mDelayTimeThread.start();
	}

	/**
	 * Ends the overlay 10 s after the call whether or not a reply already did, posting through the
	 * layout's own handler; callers must be in a layout that has a loadingLayout.
	 */
	public void timeOutCheck(){
		mLoadingLayout.postDelayed(new Runnable() { 
			
			@Override
			public void run() {
			    Log.i(TAG, "timeOutCheck >> mLoadingLayout.endLoading()" );
				mLoadingLayout.endLoading();
			}
		}, 10000);
	}
	

	@Override
	protected void onResume() {
		mIsShowing = true;
		super.onResume();
		// Asks the service for the current parameters and values each time the screen comes
		// forward; results arrive through the callbacks and broadcasts below.
		mEqService.getDevPropertyParamAndValue();
	}

	@Override
	protected void onPause() {
		mIsShowing = false;
		super.onPause();
	}
	
    @Override
    protected boolean needSaveContentView() {
        return true;
    }

    /**
     * Builds views for the current mode and wires listeners; also rerun from
     * onConfigurationChanged, where mData is already set and its values are pushed back into the
     * new views.
     */
    public void initContentView(){
        Log.i(TAG, "  mEqMode >.>  " + mEqMode);
        switch (mEqMode) {
        case EqualizerService.EQ_MODE_ONE:
        	setContentView(R.layout.equalizer);
			mEqualizerPanel = (EqualizerPanel) findViewById(R.id.equalizerPanel);
			mBtnFlat = (Button) findViewById(R.id.btnFlat);
			mBtnClass = (Button) findViewById(R.id.btnClass);
			mBtnJazz = (Button) findViewById(R.id.btnJazz);
			mBtnRock = (Button) findViewById(R.id.btnRock);
			mBtnPop = (Button) findViewById(R.id.btnPop);
			mBtnDbb = (ImageView) findViewById(R.id.btnDbb);
			mBtnGounp = (LinearLayout) findViewById(R.id.btnGrounp);
			mBtnFullsnd = (ImageView) findViewById(R.id.btnFullsnd);
			mLoadingLayout = (LoadingLayout) findViewById(R.id.loadingLayout);

			// Buttons for properties the device does not report as supported are disabled instead
			// of hidden.
			if (!mEqService.checkCapability(CmdConstant.PropertyIndex.DBB)) {
				mBtnDbb.setEnabled(false);
			}

			if (!mEqService.checkCapability(CmdConstant.PropertyIndex.FULL)) {
				mBtnFullsnd.setEnabled(false);
			}

			// Passing success=true only highlights the cached preset; checkError logs nothing for
			// it.
			if (mData != null) {
				onDscChange(mData.dsc, true);

				// Each band's range is applied before its value.
				for (int i = 0; i < mData.eq.length; i++) {
					mEqualizerPanel.setEqMinMaxValue(i, mData.eqRangMin[i],
							mData.eqRangMax[i]);
					mEqualizerPanel.setEqValue(i, mData.eq[i]);
				}

				mBtnDbb.setImageLevel(mData.dbb);

				mBtnFullsnd.setImageLevel(mData.full);
			}

			mBtnFlat.setOnClickListener(this);
			mBtnClass.setOnClickListener(this);
			mBtnJazz.setOnClickListener(this);
			mBtnRock.setOnClickListener(this);
			mBtnPop.setOnClickListener(this);
			mBtnDbb.setOnClickListener(this);
			mBtnFullsnd.setOnClickListener(this);
			mEqualizerPanel.setOnValueChangeListener(EqualizerActivity.this);
        	break;

        case EqualizerService.EQ_MODE_TWO:
        	setContentView(R.layout.equalizer_two);
			mListDsc = (SettingListView) findViewById(R.id.listview);
			mRadioDbb = (ItemSettingRadioButton)findViewById(R.id.radioDbb);			
			// Mode two shows dbb as on/off only: dbb 0 checks state 2, any other value checks
			// state 0.
			if (mData != null) {   //初始化数据
				if(mData.dbb == 0){    //dbb 为0 
					mRadioDbb.setCheckedState(2);
				}else{
					mRadioDbb.setCheckedState(0);
				}
				mListDsc.setSelected(mData.dsc);
			}
			mListDsc.setOnChoiceChangeListener(EqualizerActivity.this);
			mRadioDbb.setOnCheckedStateChangeListener(new ItemSettingRadioButton.OnCheckedStateChangeListener() {

				@Override
				public void onCheckedStateChange(RadioGroup radioGroup,
						int checkedId) {

					// The left radio button means on (1); any other choice sends 0.
					if (checkedId == R.id.item_setting_radio_button_left) {
						mData.dbb = 1;
					} else {
						mData.dbb = 0;
					}
					mEqService.setDbb(mData.dbb);
				}
			});        	
        	break;
        case EqualizerService.EQ_MODE_THREE:
        	setContentView(R.layout.equalizer_three);
			mLoadingLayout = (LoadingLayout) findViewById(R.id.loadingLayout);
			mBtnDbb = (ImageView) findViewById(R.id.btnDbb);
			mBtnFullsnd = (ImageView) findViewById(R.id.btnFullsnd);
			
			mBtnDbb.setOnClickListener(this);
			mBtnFullsnd.setOnClickListener(this);
			
			if (!mEqService.checkCapability(CmdConstant.PropertyIndex.DBB)) {
				mBtnDbb.setEnabled(false);
			}

			if (!mEqService.checkCapability(CmdConstant.PropertyIndex.FULL)) {
				mBtnFullsnd.setEnabled(false);
			}
			
			if (mData != null) {
				mBtnDbb.setImageLevel(mData.dbb);
				mBtnFullsnd.setImageLevel(mData.full);
			}        	
        	break;
        default:
            break;
        }
        // Shared by all layouts, so each layout must contain btnLogon and page_setting_tab.
        mBtnLogon = (Button) findViewById(R.id.btnLogon);
        mBtnLogon.setOnClickListener(this);
        mTabView = (ItemSettingTab) findViewById(R.id.page_setting_tab);
        mTabView.setRightTabClickedListener(new ItemSettingTab.OnRightTabClickedListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(EqualizerActivity.this, SettingActivity.class);
				startActivity(intent);
			}
		});
    }

	@Override
	protected void onDestroy() {
		// Stops the throttle thread, stops broadcasts and detaches the service listener so nothing
		// calls into the finished screen.
		mDelayTimeThread.interrupt();
		unregisterReceiver(mCmdBCReceiver);
		mEqService.setOnEqChangeListener(null);
		super.onDestroy();
	}

	/**
	 * Preset buttons set dsc codes (flat 0, pop 1, rock 2, jazz 3, classical 4) and break to the
	 * shared tail below; every other case returns early.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnFlat:
			mData.dsc = 0;
			break;
		case R.id.btnClass:
			mData.dsc = 4;
			break;
		case R.id.btnJazz:
			mData.dsc = 3;
			break;
		case R.id.btnRock:
			mData.dsc = 2;
			break;
		case R.id.btnPop:
			mData.dsc = 1;
			break;
		case R.id.btnFullsnd:
			// Full sound toggles between 0 and 1, updating the image right away instead of waiting
			// for onFullChange.
			if (mData.full == 0) {
				mEqService.setFull(1);
				mData.full = 1;
				mBtnFullsnd.setImageLevel(1);
			} else {
				mEqService.setFull(0);
				mData.full = 0;
				mBtnFullsnd.setImageLevel(0);
			}
			return;
		case R.id.btnDbb:
			mLoadingLayout.loading();
			timeOutCheck();
			// E.g. at level 2 a press shows image 0 and sends setDbb(0).
			switch (mDbbLevel) {
			case 0:
				mBtnDbb.setImageLevel(1);
				mDbbLevel = 1;
				break;
			case 1:
				mBtnDbb.setImageLevel(2);
				mDbbLevel = 2;
				break;
			case 2:
				mBtnDbb.setImageLevel(0);
				mDbbLevel = 0;
				break;
			default:
				break;
			}
			mEqService.setDbb(mDbbLevel);
			return;
		case R.id.btnLogon :
			toProductInfoActivity();
			return;
		}

		// Disables the pressed preset button to mark it, shows loading and sends the chosen
		// preset.
		changeBtnStatus(v);
		mLoadingLayout.loading();
		timeOutCheck();
		mEqService.setDsc(mData.dsc);
	}

	/**
	 * Marks a selection by disabling the matching child and enabling all others; a null view
	 * enables every child, which is how the custom preset is shown.
	 */
	public void changeBtnStatus(View view) {
		if (mBtnGounp == null) {
			return;
		}
		int count = mBtnGounp.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = mBtnGounp.getChildAt(i);
			if (view != null && child.getId() == view.getId()) {
				child.setEnabled(false);
			} else {
				child.setEnabled(true);
			}
		}
	}

	@Override
	public void onEqChange(int[] eq) {
		// Replies to any sent value end the overlay; the band array is stored and shown only when
		// the mode-one panel exists.
		if (mLoadingLayout != null) {
			mLoadingLayout.endLoading();
		}
		if (mEqualizerPanel != null) {
			mData.eq = eq;
			mEqualizerPanel.setEq(eq);
		}
	}

	@Override
	public void onChoiceChange(SettingListView parent, ItemSettingView item,
			int which, Set<Integer> checkedItems) {
		// In mode two the list position is used directly as the dsc code.
		mData.dsc = which;
		mEqService.setDsc(mData.dsc);
	}

	@Override
	public void onValueChange(int which, int value, boolean isMoving) {
        // Moving a slider while a preset is active switches to custom (dsc 5): it sends the new
        // preset, records the band, clears the preset highlight and sends all five bands.
        if(mData.dsc != 5) {
	        mData.dsc = 5;
	        mEqService.setDsc(mData.dsc);
            mData.eq[which] = value;
            changeBtnStatus(null);
            mEqService.setEq(mData.eq);
        }else{
            // Once custom is active, a move event is always sent, while a non-moving event is sent
            // only if the throttle thread has re-armed the flag since the last send; e.g. two such
            // events 100 ms apart usually send only the first.
            if(mCanChangeEqValue || isMoving) {
            	mEqService.setEq(which, value, isMoving);
            	mCanChangeEqValue = false;
            	mData.eq[which] = value;
            }
        }
	}

	@Override
	public void onEqChange(int index, int value, boolean success) {
	    Log.i(TAG, "OnEqChangeListener >> onEqChange index : " + index +"; value : " + value);
        // Panel and cache are updated only in the mode-one layout.
        if(mEqualizerPanel != null) {
        	mEqualizerPanel.setEqValue(index, value);
        	mData.eq[index] = value;
        }
		checkError(success);
	}

	@Override
	public void onDbbChange(int dbb, boolean success) {
	    Log.i(TAG, "OnEqChangeListener >> onDbbChange dbb : " + dbb);
		if(mEqMode == EqualizerService.EQ_MODE_TWO){
			if (dbb == 0) {
				mRadioDbb.setCheckedState(2);
			}else{
				mRadioDbb.setCheckedState(0);
			}
		}else{
			// Keeps image, mDbbLevel and cache in step so the next dbb press cycles from the
			// device's value.
			mBtnDbb.setImageLevel(dbb);
			mDbbLevel = dbb;
			mData.dbb = dbb;
		}

		checkError(success);
	}

	@Override
	public void onSetEqMinMaxValue(RetDevPropertyParam[] rdps) {
        // Entry i holds band i's range; null entries are skipped, and ranges are cached so a
        // rebuilt panel gets them back.
        for(int i=0; i<rdps.length; i++){
        	RetDevPropertyParam rdp = rdps[i];
        	if(rdp != null) {
        		mEqualizerPanel.setEqMinMaxValue(i, rdp.getMin(), rdp.getMax());
        		mData.eqRangMax[i] =  rdp.getMax();
                mData.eqRangMin[i] =  rdp.getMin();
        	}
        }
    }

	@Override
	public void onDscChange(int dsc, boolean success) {
	    Log.i(TAG, "OnEqChangeListener >> onDscChange dsc : " + dsc);
	    if(mEqMode == EqualizerService.EQ_MODE_TWO){
	    	// The listener is detached while selecting so setSelected does not come back through
	    	// onChoiceChange and resend setDsc.
	    	mListDsc.setOnChoiceChangeListener(null);
	    	mListDsc.setSelected(dsc);
	    	mListDsc.setOnChoiceChangeListener(EqualizerActivity.this);
	    }else{
			View img = null;
			// Inverse of the onClick mapping; dsc 5 or any other code leaves img null, so every
			// preset button is enabled.
			switch (dsc) {
			case 0:
				img = mBtnFlat;
				break;
			case 1:
				img = mBtnPop;
				break;
			case 2:
				img = mBtnRock;
				break;
			case 3:
				img = mBtnJazz;
				break;
			case 4:
				img = mBtnClass;
				break;
			}
			mData.dsc = dsc;
			changeBtnStatus(img);
			checkError(success);
	    }
	}

	@Override
	public void onFullChange(int full, boolean success) {
	    Log.i(TAG, "OnEqChangeListener >> onFullChange full : " + full);
		// The button exists only in modes one and three, but the cache is updated in every mode.
		if (mBtnFullsnd != null) {
			mBtnFullsnd.setImageLevel(full);
		}
		mData.full = full;
		checkError(success);
	}

	/**
	 * Failures are only logged; nothing is retried or shown to the user.
	 */
	private void checkError(boolean isSuccess) {
		if (!isSuccess) {
			Log.e(TAG, "Unknow Error");
		}

	}

	@Override
	public void onUnknowError(boolean isFirst) {
		if (mLoadingLayout != null) {
			mLoadingLayout.endLoading();
		}
		ItemUtil.closeLoading();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.i(TAG, "onConfigurationChanged");
		super.onConfigurationChanged(newConfig);
		// Rebuilds the views for the new configuration and refills them from mData.
		initContentView();
	}

    private BroadcastReceiver mCmdBCReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On disconnect the screen always finishes, opening ClockActivity first only if it is
            // visible.
            if (intent.getAction().equals("BROADCAST_BLUETOOTH_DISCONNECTED")) {
                if (mIsShowing) {
                    Intent intent2 = new Intent();
                    intent2.setClass(EqualizerActivity.this, ClockActivity.class);
                    startActivity(intent2);
                }
                finish();
                Log.i(TAG,"mCmdBCReceiver >> BROADCAST_BLUETOOTH_DISCONNECTED");
            } else {
                // Property replies carry their result under "retobj"; each is handled as a
                // success.
                Bundle b = intent.getExtras();
                Serializable obj = b.getSerializable("retobj");

                // DscChange
                if (obj instanceof RetDsc) {
                    RetDsc param = (RetDsc) obj;
                    onDscChange(param.getDsc(), true);
                } else if (obj instanceof RetDbb) {
                    RetDbb param = (RetDbb) obj;
                    onDbbChange(param.getDbb(), true);
                } else if (obj instanceof RetFull) {
                    RetFull param = (RetFull) obj;
                    onFullChange(param.getFullSound(), true);
                } else if(obj instanceof RetEq1) {
                	Log.i(TAG, "EQ1 VALUE : "+((RetEq1)obj).getBand());
                	mEqValue[0] =((RetEq1)obj).getBand();
                } else if(obj instanceof RetEq2) {
                	Log.i(TAG, "EQ2 VALUE : "+((RetEq2)obj).getBand());
                	mEqValue[1] = ((RetEq2)obj).getBand();
                } else if(obj instanceof RetEq3) {
                	Log.i(TAG, "EQ3 VALUE : "+((RetEq3)obj).getBand());
                	mEqValue[2] = ((RetEq3)obj).getBand();
                } else if(obj instanceof RetEq4) {
                	Log.i(TAG, "EQ4 VALUE : "+((RetEq4)obj).getBand());
                	mEqValue[3] = ((RetEq4)obj).getBand();
                } else if(obj instanceof RetEq5) {
                	Log.i(TAG, "EQ5 VALUE : "+((RetEq5)obj).getBand());
                	Log.i(TAG, "------------------------------------------");
                	mEqValue[4] = ((RetEq5)obj).getBand();
                	// EQ5 flushes the collected bands, except while the custom preset is active,
                	// so the panel keeps the user's own values.
                	if(mData.dsc != 5) {
                		onEqChange(mEqValue);
                	}
                }
                
            }
        }
    };

    /**
     * Set true by the background thread every 500 ms and cleared after each single-band send in
     * onValueChange.
     */
    private boolean mCanChangeEqValue = true;
    // Re-allows sending a single EQ value every 500 ms
    private Thread mDelayTimeThread = new Thread() {
    	
    	@Override
    	public void run() {
    		// Exits on interrupt, including an interrupt that arrives during sleep.
    		while(!isInterrupted()) {
    			try {
    				mCanChangeEqValue = true;
					sleep(500);
				} catch (InterruptedException e) {
					break;
				}
    		}
    	}
    };
    
	/**
	 * Latest known device values; the three arrays hold one slot per band, five in all.
	 */
	private class Data {
		public int full;
		public int dsc;
		public int dbb;
		public int[] eq = new int[5];
		public int[] eqRangMin = new int[5];
		public int[] eqRangMax = new int[5];
	}
}

/*
 * Test screen that sends single device command packets from buttons and runs a property unit test
 * over the device's supported property indexes on a background task. It also lets a caller block
 * until property-change replies settle. Button handlers build a packet and hand it to the
 * application's command service, and synchronous sends return typed reply beans. Two broadcast
 * receivers are registered only between onResume and onPause. One shows raw command bytes in an
 * alert; the other feeds RetFmtune and RetFmauto replies into fields that
 * reSetToWaitSetAppRetFmtune polls. That wait must run off the main thread, because the receivers
 * are delivered there and could not run while it blocks.
 */
package com.gt.fidelio.test.lk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.gt.common.http.ConnectionException;
import com.gt.common.http.InvalidNetworkException;
import com.gt.fidelio.CmdConstant;
import com.gt.fidelio.activity.FidelioActivity;
import com.gt.fidelio.bean.HandshakeResult;
import com.gt.fidelio.bean.packets.AppInit;
import com.gt.fidelio.bean.packets.AppTerminate;
import com.gt.fidelio.bean.packets.GetDevCapability;
import com.gt.fidelio.bean.packets.GetDevFWVersion;
import com.gt.fidelio.bean.packets.GetDevName;
import com.gt.fidelio.bean.packets.GetDevPropertyParam;
import com.gt.fidelio.bean.packets.GetDevPropertyValue;
import com.gt.fidelio.bean.packets.PhilipsAppAck;
import com.gt.fidelio.bean.packets.RetDevCapability;
import com.gt.fidelio.bean.packets.RetDevPropertyValue;
import com.gt.fidelio.bean.packets.property.GetChar;
import com.gt.fidelio.bean.packets.property.RetChar;
import com.gt.fidelio.bean.packets.property.RetFmauto;
import com.gt.fidelio.bean.packets.property.RetFmtune;
import com.gt.fidelio.service.BroadcastReceiverService;
import com.gt.fidelio.socket.ByteUtil;
import com.gt.fidelio.socket.CmdUtil;
import com.gt.fidelio.socket.FidelioLogger;
import com.gt.fidelio.util.FidelioAsyncTask;
import com.gt.fidelio.util.ItemUtilOld;
import com.gt.fidelio.util.Log;
import com.philips.dockstudio.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LKTestActivity extends FidelioActivity{

	private Button testConverRetDevPropertyBtn=null;
	private Button unitestPropertyValueBtn=null;
	private Button unitestPropertyValueNoSearchBtn=null;
	private Button handshakeWithDEVBtn=null;
	private Button appInitBtn=null;
	private Button philipsAppAckBtn=null;
	private Button getDevCapabilityBtn=null;
	private Button getDevNameBtn=null;
	private Button appTerminateBtn=null;
	private Button getDevPropertyValueBtn=null;
	private Button getDevFWVersionBtn=null;
	/**
	 * Picks which terminate reason the terminate button sends next; it is flipped after each
	 * successful send.
	 */
	private boolean  flag1=false;
	private Button getDevPropertyParamBtn=null;
	private Spinner m_Spinner=null;
	private Spinner m2_Spinner=null;
	private Button gotoSetDevPropertyValueBtn=null;
	private ArrayAdapter<String> adapter = null;
	private ArrayAdapter<String> adapter_vol = null;
	private Spinner m3_Spinner_value=null;
	private Spinner m3_Spinner=null;
	/**
	 * RetFmtune replies collected since recording started; only its size is read, as the sign that
	 * a first reply has arrived.
	 */
	private List<RetFmtune> retSetRetFmtune=new ArrayList<RetFmtune>();
	/**
	 * Most recent RetFmtune seen while recording; the next reply is compared with it by frequency
	 * to detect a repeat.
	 */
	private RetFmtune lastRetSetRetFmtune=null;
	/**
	 * Set by the receiver once two consecutive RetFmtune replies carry the same frequency.
	 */
	private boolean isSameRetFmtune=false;
	/**
	 * Gate for the receiver: RetFmtune and RetFmauto replies that arrive while this is false are
	 * ignored.
	 */
	private boolean startRecRetFmtune=false;
	/**
	 * Last RetFmauto seen while recording; a non-null value ends the optional third wait.
	 */
	private RetFmauto lastRetSetRetFmauto=null;
	/**
	 * @param sec_timeoutStartRec           wait timeout after send set property command second
	 * @param sec_timeOutEndRec             wait timeout when received consecutive same set RetFmtune
	 * @param isCheckFMAUTO            	    also wait for the end of RetFmauto
	 * @return reset and wait to set App to receive RetFmtune data after set app value.
	 */
	public TestResult reSetToWaitSetAppRetFmtune(int sec_timeoutStartRec,int sec_timeOutEndRec,boolean isCheckFMAUTO){
		new BaseAdapter() {
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return null;
			}
			
			@Override
			public long getItemId(int position) {
				return 0;
			}
			
			@Override
			public Object getItem(int position) {
				return null;
			}
			
			@Override
			public int getCount() {
				return 0;
			}
			
		};
		boolean isSuccess=false;
		String errmsg="";
		int timeout_startRec=sec_timeoutStartRec;
		int timeout_endRec=sec_timeOutEndRec;
		// Clears anything left from an earlier run before recording is switched on, so old replies
		// cannot satisfy the waits.
		initSetAppRetRetFmtune();
		// All three waits measure from this one start time, so sec_timeOutEndRec is a total since
		// the call, not extra time after the first reply; e.g. start 5 and end 10 means the first
		// reply must come by about 5 s and the repeat by about 10 s after the call.
		long starttime=System.currentTimeMillis();
		// Recording is enabled only after the reset, so the receiver drops anything that arrived
		// before this point.
		startRecRetFmtune=true;
		// Elapsed time is truncated to whole seconds and compared with <=, so a timeout of 5 keeps
		// polling every 50 ms until 5999 ms have passed (5999/1000 = 5).
		while(((System.currentTimeMillis()-starttime)/1000)<=timeout_startRec&&retSetRetFmtune.size()==0){
			try {
				Thread.sleep(50);
				
			} catch (Exception e) {
			
				e.printStackTrace();
			}
		}
		if(retSetRetFmtune.size()==0){
			errmsg="Wait to receive set app RetFmtune timeout";
			// Every exit resets the state, which also turns recording off so later broadcasts are
			// ignored.
			initSetAppRetRetFmtune();
			return new TestResult(isSuccess, errmsg);
		}
		// Second phase waits for a frequency repeat; e.g. replies of 8750, 8760, 8760 set the flag
		// on the third one.
		while(((System.currentTimeMillis()-starttime)/1000)<=timeout_endRec&&isSameRetFmtune==false){
			try {
				Thread.sleep(50);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(isSameRetFmtune==false){
			errmsg="Wait to receive consecutive same set app RetFmtune  timeout";
			initSetAppRetRetFmtune();
			return new TestResult(isSuccess, errmsg);
		}
		if(isCheckFMAUTO){
			// Third phase reuses the end timeout from the same start time, so time already spent
			// in phase two shortens it.
			while(((System.currentTimeMillis()-starttime)/1000)<=timeout_endRec&&lastRetSetRetFmauto==null){
				try {
					Thread.sleep(50);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(lastRetSetRetFmauto==null){
				errmsg="Wait to receive the end of RetFmauto  timeout";
				initSetAppRetRetFmtune();
				return new TestResult(isSuccess, errmsg);
			}else{
				isSuccess=true;
				TestResult tr=new TestResult(isSuccess, errmsg);
				// The reply is attached before the reset, which nulls lastRetSetRetFmauto;
				// reversing the order would return a null user object.
				tr.setUserObj(lastRetSetRetFmauto);
				initSetAppRetRetFmtune();
				return tr;
			}
		}else{
		 	isSuccess=true;
			TestResult tr=new TestResult(isSuccess, errmsg);
			// Without the RetFmauto check, the result carries the last RetFmtune, attached before
			// the reset clears it.
			tr.setUserObj(lastRetSetRetFmtune);
			initSetAppRetRetFmtune();
			return tr;
		}
	}
	/**
	 * Resets all recording state and turns recording off; it runs before the waits start and at
	 * every exit from them.
	 */
	private void initSetAppRetRetFmtune(){
		this.isSameRetFmtune=false;
		this.startRecRetFmtune=false;
		this.retSetRetFmtune.clear();
		this.lastRetSetRetFmtune=null;
		this.lastRetSetRetFmauto=null;
	}
	/**
	 * Runs on the main thread and writes the fields that the waiting thread polls; a RetFmtune or
	 * RetFmauto reply counts only while recording is on.
	 */
	private BroadcastReceiver cmdBCReceiverCMDDebugSuit=new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			Serializable retBean=bundle.getSerializable("retobj");
			if(retBean instanceof RetFmtune&&startRecRetFmtune){
				RetFmtune rf=(RetFmtune) retBean;
				retSetRetFmtune.add(rf);
				// An equal frequency with the previous reply marks the tune as settled; the first
				// reply never sets the flag because there is no previous one.
				if(lastRetSetRetFmtune!=null&&rf.getFrequency()==lastRetSetRetFmtune.getFrequency()){
					isSameRetFmtune=true;
				}
				lastRetSetRetFmtune=rf;
			}
			if(retBean instanceof RetFmauto&&startRecRetFmtune){
				RetFmauto rto=(RetFmauto) retBean;
				lastRetSetRetFmauto=rto;
			}
		}
	};
	/**
	 * Shows the raw bytes from the "bs" extra and the "type" extra in an alert, while the screen
	 * is in the foreground.
	 */
	private BroadcastReceiver cmdBCReceiver=new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			byte[] bs=(byte[]) bundle.getSerializable("bs");
			String type=bundle.getString("type");
			ItemUtilOld.showAlert(LKTestActivity.this,ByteUtil.getPrintByteArrayString(bs), type+" - "+FidelioLogger.getFormatDateString(new Date()));

			
		}
	};
	@Override
	protected void onPause() {
		super.onPause();
		// Unregisters both receivers registered in onResume, so they are registered only while the
		// screen is in the foreground.
		unregisterReceiver(cmdBCReceiverCMDDebugSuit);
		unregisterReceiver(cmdBCReceiver);
	}
	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter filter2=new IntentFilter();
		// Subscribes to the set-property broadcast keys that CmdUtil gives for indexes 0 to 25.
		for(int i=0;i<26;i++){
			filter2.addAction(CmdUtil.getSetPropertyBroadCastKeyTest(i));
		}
		registerReceiver(cmdBCReceiverCMDDebugSuit, filter2);
		// Raw-byte alerts listen on the CMD_BCASE action.
		registerReceiver(cmdBCReceiver, new IntentFilter("CMD_BCASE"));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_lk);
		LinearLayout root=(LinearLayout) findViewById(R.id.testlkroot2);
		testConverRetDevPropertyBtn=(Button) root.findViewById(R.id.testConverRetDevPropertyBtn);
		unitestPropertyValueBtn =(Button) root.findViewById(R.id.unitestPropertyValueBtn);
		unitestPropertyValueNoSearchBtn=(Button) root.findViewById(R.id.unitestPropertyValueNoSearchBtn);
		handshakeWithDEVBtn=(Button) root.findViewById(R.id.handshakeWithDEVBtn);
		appInitBtn=(Button) root.findViewById(R.id.appInitBtn);
		philipsAppAckBtn=(Button) root.findViewById(R.id.philipsAppAckBtn);
		getDevCapabilityBtn=(Button) root.findViewById(R.id.getDevCapabilityBtn);
		getDevNameBtn=(Button) root.findViewById(R.id.getDevNameBtn);
		appTerminateBtn=(Button) root.findViewById(R.id.appTerminateBtn);
		getDevPropertyValueBtn=(Button) root.findViewById(R.id.getDevPropertyValueBtn);
		getDevPropertyParamBtn=(Button) root.findViewById(R.id.getDevPropertyParamBtn);
		getDevFWVersionBtn=(Button) root.findViewById(R.id.getDevFWVersionBtn);
		gotoSetDevPropertyValueBtn=(Button) root.findViewById(R.id.gotoSetDevPropertyValueBtn);
		m_Spinner = (Spinner)root.findViewById(R.id.spinner1);
		m2_Spinner = (Spinner)root.findViewById(R.id.spinner2);

		// Both property spinners share one adapter over the property index names, so a spinner
		// position is used directly as the property index sent.
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, CmdConstant.PropertyIndex.indexNames);
		// 设置样式
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 加载适配器
		m_Spinner.setAdapter(adapter);
		m2_Spinner.setAdapter(adapter);

		
		testConverRetDevPropertyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new RetChar();
				final GetChar gchar=new GetChar();
				// The blocking send runs on a background task; a missing reply is printed as null.
				new FidelioAsyncTask<Void, Void, String>(LKTestActivity.this, true) {
					@Override
					protected void doOnSuccess(String result) {
					}
					@Override
					protected String doInBackground(Void params) throws ConnectionException, InvalidNetworkException {
						// Blocks for a RetDevPropertyValue reply to the get-property packet built
						// by GetChar, then prints it.
						RetDevPropertyValue rd=(RetDevPropertyValue) getFidelioApplication().getCmdService().sendSyncCmdPacket(gchar.genPacketGetDevPropertyValue(), RetDevPropertyValue.class);
						System.out.println(String.valueOf(rd));
						return "ok";
					}
				}.execute();
			
				
			}
		});
		unitestPropertyValueNoSearchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
			 new FidelioAsyncTask<Void, Void, String>(LKTestActivity.this, true) {
				@Override
				protected void doOnSuccess(String result) {
				}
				@Override
				protected String doInBackground(Void params) throws ConnectionException, InvalidNetworkException {
					// Every index from 0 to 27 except 17 and 19, run with needUpdateFlagMode true;
					// 16 has no test and is logged as failed.
					int [] indexs=new int[]{
					 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 18, 20, 21, 22, 23, 24, 25, 26, 27
					};
					LKTestActivity.this.startPropertyUniTest(indexs, true);
					
					return "ok";
				}
			}.execute();
					
					
			}
		});
		
		unitestPropertyValueBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
			 new FidelioAsyncTask<Void, Void, String>(LKTestActivity.this, true) {
				@Override
				protected void doOnSuccess(String result) {
				}
				@Override
				protected String doInBackground(Void params) throws ConnectionException, InvalidNetworkException {
					// Only the 17 and 19 tests, run with needUpdateFlagMode false.
					int [] indexs=new int[]{
					 17, 19
					};
					LKTestActivity.this.startPropertyUniTest(indexs, false);
					
					return "ok";
				}
			}.execute();
					
					
			}
		});
		gotoSetDevPropertyValueBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LKTestActivity.this.startActivity(new Intent(LKTestActivity.this, LKTestSetPropertyActivity.class));
				
			}
		});
		getDevFWVersionBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// This and the other single-packet buttons send through sendCmdPacket without
					// waiting for a reply here; a failure is only printed.
					GetDevFWVersion getDevFWVersion=new GetDevFWVersion();
					 getFidelioApplication().getCmdService().sendCmdPacket(getDevFWVersion);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		getDevPropertyParamBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				try {
					Log.i("COM","m2_Spinner item size [" + m_Spinner.getCount() + "] selectIndex[" + m2_Spinner.getSelectedItemPosition() + "]");
					GetDevPropertyParam getDevPropertyParam=new GetDevPropertyParam();
					// Sends the selected index, then advances the spinner by one and wraps to 0
					// past the end, so repeated clicks step through every property; e.g. with 10
					// items, position 9 sends 9 and selects 0.
					int index=m2_Spinner.getSelectedItemPosition();
					getDevPropertyParam.setIndex(index);
					index++;
					if(index>=m2_Spinner.getCount()){
						index=0;
					}
					m2_Spinner.setSelection(index);
					 getFidelioApplication().getCmdService().sendCmdPacket(getDevPropertyParam);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
		getDevPropertyValueBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					Log.i("COM","m_Spinner item size [" + m_Spinner.getCount() + "] selectIndex[" + m_Spinner.getSelectedItemPosition() + "]");
					GetDevPropertyValue getDevPropertyValue=new GetDevPropertyValue();
					// Same step-and-wrap as the parameter button, driven by the first spinner.
					int index=m_Spinner.getSelectedItemPosition();
					getDevPropertyValue.setIndex(index);
					index++;
					if(index>=m_Spinner.getCount()){
						index=0;
					}
					m_Spinner.setSelection(index);
					 getFidelioApplication().getCmdService().sendCmdPacket(getDevPropertyValue);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
		appTerminateBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				try {
					AppTerminate appTerminate=new AppTerminate();
					// alternate between the two terminate reasons on each click
					int res=AppTerminate.REASON_NORESPONSE;
					if(flag1){
						res=AppTerminate.REASON_VERSION_MISMATCH;
					}
					appTerminate.setAppTerminateReason(res);
					getFidelioApplication().getCmdService().sendCmdPacket(appTerminate);
					// Flipped only after a successful send, so a failed send repeats the same
					// reason on the next click.
					flag1=!flag1;
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
		getDevNameBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					GetDevName getDevName=new GetDevName();
					 getFidelioApplication().getCmdService().sendCmdPacket(getDevName);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		getDevCapabilityBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					GetDevCapability getDevCapability=new GetDevCapability();
					 getFidelioApplication().getCmdService().sendCmdPacket(getDevCapability);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
		
		philipsAppAckBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					PhilipsAppAck philipsAppAck=new PhilipsAppAck();
					philipsAppAck.setAppAckStatus(PhilipsAppAck.STATUS_OK);
					 getFidelioApplication().getCmdService().sendCmdPacket(philipsAppAck);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
		
		appInitBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					AppInit cmdAppInit =new  AppInit();
					// Announces application protocol version 1.2 (major 1, minor 2).
					cmdAppInit.setAppProtocolMajorVer((byte)1);
					cmdAppInit.setAppProtocolMinorVer((byte)2);
					 getFidelioApplication().getCmdService().sendCmdPacket(cmdAppInit);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		handshakeWithDEVBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// Runs the handshake directly in the click handler rather than on a background
					// task, and titles the alert by its success flag.
					HandshakeResult res=getFidelioApplication().getCmdService().handshakeWithDEV();
					if(res.isSuccess()){
						ItemUtilOld.showAlert(LKTestActivity.this, res.toString(), "HandshakeResult Success");
					}else{
						ItemUtilOld.showAlert(LKTestActivity.this, res.toString(), "HandshakeResult Fail");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		
	}

	/**
	 * Uses blocking sends on the caller's thread, which is why both buttons start it from
	 * doInBackground.
	 */
	private void startPropertyUniTest(int[] pindexs, boolean needUpdateFlagMode){
		String unitestTag="CMD_PROPERTY_UNITEST";
		// Tags log output for this run; the finally block restores SOCKET_IO even after an
		// exception.
		FidelioLogger.logtag=unitestTag;
		LKPropertyUniTest ts=new LKPropertyUniTest(getFidelioApplication().getCmdService(),LKTestActivity.this, needUpdateFlagMode);
		try {
			Log.i(unitestTag, "Start cmd property unit test");
			Log.i(unitestTag, "Test Mode："+ts.getTestFlagMod());
			Log.i(unitestTag, "----------------------------------------------");
			
			Log.i(unitestTag, "Get dev capability ...");
			RetDevCapability rdc=null;
			GetDevCapability getDevCapability=new GetDevCapability();
			// Asks the device which property indexes it supports and blocks for the reply.
			rdc = (RetDevCapability) getFidelioApplication().getCmdService().sendSyncCmdPacket(getDevCapability, RetDevCapability.class);
			
			Log.i(unitestTag, "Dev capability string res = ["+rdc.getCapabilityBitString()+"]");
			List<Integer> hasCbIndexList=new ArrayList<>();
			StringBuffer testPropertyName=new StringBuffer();
			for(int i=0;i<pindexs.length;i++){
				// Requested indexes the device lacks are skipped without a per-item log; e.g.
				// requesting 17 and 19 when only 19 is supported runs just the 19 test.
				if(rdc.checkCapability(pindexs[i])){
					testPropertyName.append(CmdConstant.PropertyIndex.indexNames[pindexs[i]]+" , ");
					hasCbIndexList.add(pindexs[i]);
				}
			}
			Log.i(unitestTag, "Dev has capability = ["+testPropertyName.toString()+"]");
			int testIndex=0;
			for(int i=0;i<hasCbIndexList.size();i++){
				 testIndex=hasCbIndexList.get(i);
				Log.i(unitestTag, "       ");
				Log.i(unitestTag, " ====================================================================");
				Log.i(unitestTag, "Test item : "+CmdConstant.PropertyIndex.indexNames[testIndex]);
				String showLog="Test Success!";
				TestResult res=null;
				// Each case runs the LKPropertyUniTest method for that index; index 16 and any
				// index outside the cases leave res null.
				switch (testIndex) {
				case 0  : res=ts.test_0_VOLUME();    break;
				case 1  : res=ts.test_1_DSC();       break;
				case 2  : res=ts.test_2_DBB();       break;
				case 3  : res=ts.test_3_TREBLE();    break;
				case 4  : res=ts.test_4_BASS();      break;
				case 5  : res=ts.test_5_FULL();      break;
				case 6  : res=ts.test_6_CHAR();      break;
				case 7  : res=ts.test_7_BATT();      break;
				case 8  : res=ts.test_8_DATETIME();  break;
				case 9  : res=ts.test_9_EQ1();       break;
				case 10 : res=ts.test_10_EQ2();      break;
				case 11 : res=ts.test_11_EQ3();      break;
				case 12 : res=ts.test_12_EQ4();      break;
				case 13 : res=ts.test_13_EQ5();      break;
				case 14 : res=ts.test_14_ALMVOL();   break;
				case 15 : res=ts.test_15_AC_DC_POWER_MODE();break;
				case 16 : showLog="No Implement!";   break;
				case 17 : res=ts.test_17_FMSRCH();   break;
				case 18 : res=ts.test_18_FMTUNE();   break;
				case 19 : res=ts.test_19_FMAUTO();   break;
				case 20 : res=ts.test_20_FMMNPG();   break;
				case 21 : res=ts.test_21_FMPRESET();   break;
				case 22 : res=ts.test_22_DOCKALM1(); break;
				case 23 : res=ts.test_23_DOCKALM2(); break;
				case 24 : res=ts.test_24_ALMLED();   break;
				case 25 : res=ts.test_25_SRC();      break;  
				case 26 : res=ts.test_26_APPALM();   break;
				case 27 : res=ts.test_27_RCAPPSC();   break;
				default:
					break;
				}
				if(res!=null){
					if(!res.isSuccess()){
						showLog=res.getMessage();
					}
				}
				// A null result counts as a failure, so index 16 is logged as failed with the
				// message No Implement!.
				boolean success=res!=null&&res.isSuccess();
				Log.i(unitestTag, (success?"TEST SUCCESS":"TEST FAILED!!!!!!!!!!!!!!"));
				Log.i(unitestTag, (success?"":"Error Message : "+showLog));
				Log.i(unitestTag, " ===== End Test " +CmdConstant.PropertyIndex.indexNames[testIndex]+" ====");
				Log.i(unitestTag, "       ");
			}
			Log.i(unitestTag, "----------------------------------------------");
			Log.i(unitestTag, "End cmd property unit test");
		}  catch (Exception r) {
			r.printStackTrace();
			Log.i(unitestTag, "PropertyUniTest Exception Stop ["+r.getMessage()+"]");
			return;
		}finally{
			FidelioLogger.logtag="SOCKET_IO";
		}
	}

	/**
	 * Starts BroadcastReceiverService with EXTRA_TYPE 0; onUnDock sends 1, and the service acts on
	 * the value.
	 */
	public void onDock(View view){
        Intent serviceIntent = new Intent(this, BroadcastReceiverService.class);
        serviceIntent.putExtra("EXTRA_TYPE", 0);
        startService(serviceIntent);
    }

    public void onUnDock(View view){
        Intent serviceIntent = new Intent(this, BroadcastReceiverService.class);
        serviceIntent.putExtra("EXTRA_TYPE", 1);
        startService(serviceIntent);
    }
}

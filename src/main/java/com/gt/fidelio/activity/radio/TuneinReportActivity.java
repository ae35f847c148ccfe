/*
 * Shows a list of radio outlines fetched from the radio service, either a report's root list or
 * the entries behind one outline's URL. onCreate chooses the action from whether a "data" outline
 * extra is present, then GetReportTask fills mOutlineList in the background and doOnSuccess either
 * shows the list or a no-data message. Item clicks on audio entries open RadioActivity with every
 * audio entry of the list and the clicked one's index. Other entries that are not text open a new
 * instance of this activity for that outline. On the root page, back leads to RadioActivity.
 */
package com.gt.fidelio.activity.radio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gt.common.http.ConnectionException;
import com.gt.common.http.InvalidNetworkException;
import com.gt.fidelio.activity.FidelioActivity;
import com.gt.fidelio.pojo.radio.Outline;
import com.gt.fidelio.service.RadioService;
import com.gt.fidelio.util.FidelioAsyncTask;
import com.gt.fidelio.util.Log;
import com.philips.dockstudio.R;

import java.util.ArrayList;
import java.util.List;

public class TuneinReportActivity extends FidelioActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	
	public static final String TAG = "TuneinReportActivity";

	public static final String EXTRA_REPORT_ID = "ReportId";
	
	/**
	 * Chosen once in onCreate; doInBackground switches on it to pick which service call fills
	 * mOutlineList.
	 */
	private static final int ACTION_GET_LIST = 0;
	private static final int ACTION_GET_LIST_BY_URI = 1;

	/**
	 * Result codes passed from doInBackground to doOnSuccess; they are unrelated to the action
	 * codes above.
	 */
	private static final int MSG_FINISH_GET_DATA = 2;
	private static final int MSG_DATA_NULL = 3;
	
	private RadioListView mRadioListView;
	private Button mBtnBack;
	private TextView mTxtResult;
	private ProgressBar mLoadingProgress;
	
	private RadioService mRadioService;
	private String mReportId;
	private int mAction;
	
	/**
	 * Written on the background thread, then handed to the list view in doOnSuccess; onItemClick
	 * indexes it by the clicked position, which relies on the view showing this same list in the
	 * same order.
	 */
	private List<Outline> mOutlineList;
	/**
	 * True only when no outline extra was passed, so the back key and back button return to
	 * RadioActivity only from the root page.
	 */
	private boolean mIsFirstActivity;

	private Outline mOutline;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tunein_problem_list);
		mRadioListView = (RadioListView) findViewById(R.id.lstTuneinProblem);
		mBtnBack = (Button) findViewById(R.id.btnBack);
		mTxtResult = (TextView) findViewById(R.id.txtResultInfo);
		mLoadingProgress = (ProgressBar) findViewById(R.id.loadingProgress);
		
		mBtnBack.setOnClickListener(this);
		mRadioListView.setOnItemClickListener(this);

		mRadioService = getFidelioApplication().getRadioService();
		Intent intent = getIntent();
		mReportId = intent.getStringExtra(EXTRA_REPORT_ID);
		mOutline = intent.getParcelableExtra("data");

		// Without an outline this is the root report page, otherwise a drill-down page.
		if(mOutline == null){
			mIsFirstActivity = true;
			mAction = ACTION_GET_LIST;
		}else {
			mAction = ACTION_GET_LIST_BY_URI;
		}
		new GetReportTask(TuneinReportActivity.this).execute((Void) null);

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key on the root page so the default back handling does not run.
		if (mIsFirstActivity && keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.setClass(TuneinReportActivity.this, RadioActivity.class);
			startActivity(intent);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnBack:
			finish();
			if (mIsFirstActivity) {
				Intent intent = new Intent();
				intent.setClass(TuneinReportActivity.this, RadioActivity.class);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Puts the outline under "data", which the new instance reads in onCreate to switch to
	 * ACTION_GET_LIST_BY_URI.
	 */
	public void startActivity(Outline data) {
		Intent intent = new Intent();
		intent.putExtra("data", data);
		intent.setClass(this, TuneinReportActivity.class);
		startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.i(TAG, ">>>Clicked item : "+position);
		RadioItemView subItem = (RadioItemView) view;
		Outline data = subItem.getData();
		// Text entries are not navigable; the click only logs.
		if (data.getType().equals(Outline.Type.TEXT.toString())) {
			Log.e(TAG, "");
		}else if(data.getType().equals(Outline.Type.AUDIO.toString())){
			Intent intent = new Intent();
			Bundle bundle=new Bundle(); 
			ArrayList<Outline> audiolist=new ArrayList<Outline>();
			// Collect only audio entries and remember where the clicked one ends up.
			for(int i=0;i<mOutlineList.size();i++){
				Outline outline = mOutlineList.get(i);
				if(outline.getType().equals(Outline.Type.AUDIO.toString())){
					audiolist.add(outline);
					// The index is the clicked entry's place among audio entries only; for types
					// [AUDIO, other, AUDIO] and position 2, audiolist has size 2 when matched, so
					// "index" is 1.
					if( i==position){
						intent.putExtra("index", audiolist.size()-1);
					}
				}
			}
			bundle.putParcelableArrayList("data", audiolist);
			intent.putExtras(bundle);
			intent.setClass(TuneinReportActivity.this, RadioActivity.class);
			startActivity(intent);
		} else {
			this.startActivity(data);
		}
	}
	
	public class GetReportTask extends FidelioAsyncTask<Void, Void, Integer> {

		 public GetReportTask(Context context) {
			super(context,false);
		}
		 
		@Override
		protected Integer doInBackground(Void params) throws ConnectionException,
				InvalidNetworkException {
			switch (mAction) {
			case ACTION_GET_LIST:
				mOutlineList = mRadioService.getReportList(mReportId);
				Log.i(TAG, ">>>Get radio list");
				break;
			case ACTION_GET_LIST_BY_URI:
				mOutlineList = mRadioService.getOutlineListByUrl(mOutline.getURL());
				Log.i(TAG, ">>>Get radio list by url : "+mOutline.getURL());
				break;
			default:
				break;
			}
			 // A null or empty list gives MSG_DATA_NULL; at least one entry gives
			 // MSG_FINISH_GET_DATA.
			 return mOutlineList != null && mOutlineList.size() >= 1 ? new Integer(MSG_FINISH_GET_DATA) : new Integer(MSG_DATA_NULL);
		}
		
		@Override
		protected void doOnSuccess(Integer result) {
			// The spinner is hidden for either result code.
			mLoadingProgress.setVisibility(View.GONE);
			switch (result.intValue()) {
			case MSG_FINISH_GET_DATA:
				mRadioListView.setData(mOutlineList);
				mRadioListView.notifyDataSetChanged();
				mTxtResult.setVisibility(View.GONE);
				break;
			case MSG_DATA_NULL:
				mTxtResult.setText(R.string.radio_no_data);
				mTxtResult.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	}

}

/*
 * Shows the places matching a search keyword and lets the user pick one. onCreate starts a
 * background query through WeatherService and attaches CAdapter at once. The adapter reads
 * list_locations each time it draws, so it shows zero rows until the query's success callback
 * fills the list and notifies it. Tapping a row saves that place with selectLocation, broadcasts
 * BROADCAST_LOCATION_CHANGE and shows a dialog whose confirmation returns to SettingActivity.
 */
package com.gt.fidelio.activity.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gt.common.http.ConnectionException;
import com.gt.common.http.InvalidNetworkException;
import com.gt.fidelio.activity.FidelioActivity;
import com.gt.fidelio.pojo.weather.Location;
import com.gt.fidelio.service.WeatherService;
import com.gt.fidelio.util.FidelioAsyncTask;
import com.gt.fidelio.util.ItemUtil;
import com.gt.fidelio.util.Log;
import com.philips.dockstudio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置地区结果页面.
 */
public class SettingLocationResultActivity extends FidelioActivity {
	
	/** 返回按钮. */
	private Button btn_back;
	/** listview. */
	private ListView view_list;
	/** 进度条. */
	private ProgressBar view_progressbar;
	
	/** 具体列表结果. */
	private List<Location> list_locations;
	/** 布局管理. */
	private LayoutInflater inflater;
	
	private WeatherService weatherService;
	/** The msg dialog. */
	private Dialog msgDialog;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		weatherService = getFidelioApplication().getWeatherService();
		initViews();
		// Keyword put into the intent by SettingLocationActivity's search button.
		final String keyword = getIntent().getStringExtra("KEY_SEARCH_CUTE");
		view_progressbar.setVisibility(View.VISIBLE);
		try {
			new FidelioAsyncTask<Void, Void, String>(this, false, true) {

				// Holds the background result until doOnSuccess copies it to list_locations on the
				// UI thread, where the adapter reads it.
				private List<Location> queried;

				@Override
				protected String doInBackground(Void params) throws ConnectionException, InvalidNetworkException {
					// This runs in the background. The result is kept here and only assigned to
					// the list field in doOnSuccess, on the UI thread.
					queried = weatherService.queryLocation(keyword);
					return "ok";
				}
				
				@Override
				protected void doOnSuccess(String result) {
					// A null result becomes an empty list, so the adapter and the click handler
					// can index it without null checks.
					list_locations = queried;
					if (list_locations == null) {
						list_locations = new ArrayList<Location>();
					}
					view_progressbar.setVisibility(View.GONE);
					// The null check covers the adapter not yet being attached; once it is,
					// notifying it redraws the rows from the new list.
					BaseAdapter adapter = (BaseAdapter)view_list.getAdapter();
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				
					// With no matches the list stays empty and an alert says nothing matched.
					if (list_locations == null || list_locations.size() == 0) {
						ItemUtil.showAlert(SettingLocationResultActivity.this, 
							SettingLocationResultActivity.this.getString(R.string.setting_location_no_match));
					}
				}
			}.execute();
		}catch (Exception e) {
			Toast.makeText(this, getResources().getString(R.string.page_setting_loction_result_neterror), Toast.LENGTH_LONG).show();
		}
		// Attached right after the task starts; getCount returns 0 until list_locations is set.
		view_list.setAdapter(new CAdapter());
		view_list.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row position indexes list_locations directly, matching the order getView
				// used.
				final Location location = list_locations.get(position);
				weatherService.selectLocation(location);
				Log.i("shu","location city id >> " + location.getCityId());
				Intent intent = new Intent("BROADCAST_LOCATION_CHANGE");
				sendBroadcast(intent);
				String locationStr = location.getCountry() + "," + location.getCity();
				String message = getResources().getString(R.string.page_setting_loction_message3, locationStr);
				// The dialog is kept in msgDialog so its own confirm listener can dismiss it
				// before leaving.
				msgDialog = ItemUtil.showAlert(SettingLocationResultActivity.this, message, null, new OnClickListener() {
					@Override
					public void onClick(View v) {
						msgDialog.dismiss();
						Intent tosetting = new Intent(SettingLocationResultActivity.this, SettingActivity.class);
						startActivity(tosetting);
						finish();
					}
				});
			}
		});
	}
	
	/**
	 * 初始化view.
	 */
	private void initViews() {
		setContentView(R.layout.page_setting_location_result);
		btn_back = (Button)findViewById(R.id.page_setting_location_result_bt_back);
		view_list = (ListView)findViewById(R.id.page_setting_location_result_listview);
		view_progressbar = (ProgressBar) findViewById(R.id.page_setting_location_result_progressbar);
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		ImageView logo = (ImageView) findViewById(R.id.page_setting_location_result_logo);
		logo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toProductInfoActivity();	
			}
		});
	}
	
	/**
	 * The Class CAdapter.
	 */
	private class CAdapter extends BaseAdapter {

		/**
		 * (non-Javadoc)
		 * @see android.widget.Adapter#getCount()
		 */
		@Override
		public int getCount() {
			// list_locations is null until the query succeeds, so the list starts empty.
			return list_locations == null ? 0 : list_locations.size();
		}

		/**
		 * (non-Javadoc)
		 * @see android.widget.Adapter#getItem(int)
		 */
		@Override
		public Object getItem(int position) {
			// Returns the position, not the Location; callers read list_locations themselves.
			return position;
		}

		/**
		 * (non-Javadoc)
		 * @see android.widget.Adapter#getItemId(int)
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * (non-Javadoc)
		 * @see android.widget.Adapter#getView(int, android.view.View,
		 * android.view.ViewGroup)
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Location location = list_locations.get(position);
			Hold hold;
			// Recycled rows reuse the TextView found the first time, stored as the view's tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_setting_location_list, null);
				hold = new Hold();
				hold.text = (TextView) convertView.findViewById(R.id.item_setting_location_list_text);
				convertView.setTag(hold);
			} else {
				hold = (Hold) convertView.getTag();
			}
			hold.text.setText(location.getCountry() + "," + location.getCity());
			
			// 设置listview中单个item的背景.
			int size = list_locations.size();
			// Rounded backgrounds frame the list: a single row rounds all four corners, the first
			// row the top and the last row the bottom. Example: with 3 rows, row 0 gets the top
			// background and row 2 the bottom. Row 1 gets no background set here.
			if (size == 1) {
				convertView.setBackgroundResource(R.drawable.location_list_item_fourround_bg);
			}
			else if (position == 0) {
				convertView.setBackgroundResource(R.drawable.location_list_item_topround_bg);
			}
			else if (position == size - 1) {
				convertView.setBackgroundResource(R.drawable.location_list_item_bottomround_bg);
			}

			return convertView;
		}

		/**
		 * The Class Hold.
		 */
		class Hold {
			TextView text;
		}

	}
}

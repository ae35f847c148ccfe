/*
 * Supplies rows for one LifeStyleList pane from a list of strings, inflating the lifestyle_list
 * layout or reusing a recycled row. The selected row gets a highlight background. Left-pane rows
 * also show an icon picked by position from ResArray.IMG_RES_LIFESTYLE.
 */
package com.gt.fidelio.activity.clock.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gt.fidelio.activity.clock.helper.ResArray;
import com.philips.dockstudio.R;

import java.util.ArrayList;

/**
 * 自定义Adapter
 * 
 */
public class LifeStyleListAdapter extends BaseAdapter {
	private static final String TAG = "LifeStyleListAdapter";

	private Context mContext;

	private ArrayList<String> dataList;
	private int selectedIndex = 0;
	private boolean isLeftList = false;

	public LifeStyleListAdapter(Context context, ArrayList<String> data,
			boolean leftList) {
		mContext = context;
		dataList = data;
		isLeftList = leftList;
	}

	/**
	 * Reads the caller's list by reference, so changes to it appear after notifyDataSetChanged.
	 */
	public int getCount() {
		return dataList.size();
	}

	public Object getItem(int position) {
		return dataList.get(position);
	}

	public long getItemId(int position) {
		// Every row reports id 0; selection is tracked by position instead.
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// 传递进来的convertView可以理解为是缓存
		LinearLayout itemLayout = (LinearLayout) convertView;
		// 如果缓存为null，那么重新new一个listItem，否则直接重用
		if (convertView == null) {
			itemLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(
					R.layout.lifestyle_list, null);
		}
		// 设置文本显示的内容
		android.widget.TextView tv = (android.widget.TextView) itemLayout.findViewById(R.id.text);
		tv.setText(dataList.get(position));
		if (isLeftList) {
			ImageView iv = (ImageView) itemLayout.findViewById(R.id.icon);
			// Row positions index the icon array, so the left data must not be longer than that
			// array or this lookup fails.
			iv.setBackgroundResource(ResArray.IMG_RES_LIFESTYLE[position]);
			iv.setVisibility(View.VISIBLE);
		}
		// Both branches set the background because a recycled row still carries the one from its
		// last position.
		if (selectedIndex == position) {
			itemLayout.setBackgroundResource(R.drawable.alarm_lifestyle_selected);
		} else {
			itemLayout.setBackgroundColor(Color.TRANSPARENT);
		}

		return itemLayout;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public boolean isLeftList() {
		return isLeftList;
	}

	public void setLeftList(boolean isLeftList) {
		this.isLeftList = isLeftList;
	}

}

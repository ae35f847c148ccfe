/*
 * Two-pane picker: a narrow left list with icons and a wider right list, each backed by a
 * LifeStyleListAdapter over the string lists passed in. A click in either pane stores that pane's
 * index, tells its adapter to highlight the row and redraw, then reports both current indices to
 * the listener. The programmatic setters update the index and highlight the same way but never
 * call the listener. Both indices start at 0, so the first row of each pane is highlighted before
 * any click.
 */
package com.gt.fidelio.activity.clock.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.philips.dockstudio.R;

import java.util.ArrayList;

public class LifeStyleList extends LinearLayout {
	public static final String TAG = "LifeStyleList";
	private ListView leftList;
	private ListView rightList;
	private int leftSelectedIndex = 0;
	private int rightSelectedIndex = 0;
	private Context mContext;
	/**
	 * Optional: clicks call it only when it is set, and setting null stops the reports.
	 */
	private OnItemSelectedIndexListener onItemSelectedIndexListener = null;
	private ArrayList<String> leftListData;
	private ArrayList<String> rightListData;
	private LifeStyleListAdapter leftAdapter;
	private LifeStyleListAdapter rightAdapter;

	public LifeStyleList(Context context, ArrayList<String> left,
			ArrayList<String> right) {
		super(context);
		mContext = context;
		leftListData = left;
		rightListData = right;
		// The boolean marks the left adapter, the only one that draws icons.
		leftAdapter = new LifeStyleListAdapter(mContext, leftListData, true);
		rightAdapter = new LifeStyleListAdapter(mContext, rightListData, false);
		setup();
	}

	private void setup() {
		LinearLayout.LayoutParams mainLp = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		setLayoutParams(mainLp);
		// Descendants, including both lists, cannot take focus; only this layout can hold it.
		setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		setBackgroundColor(0xFF000000);

		// Zero width with weights 1 and 2 gives the left pane one third of the width and the right
		// pane two thirds; the two 1 px margins leave a 2 px strip of the black background as a
		// divider.
		LinearLayout.LayoutParams leftLp = new LinearLayout.LayoutParams(
				0, LayoutParams.FILL_PARENT);
		leftLp.weight = 1;
		leftLp.rightMargin = 1;

		LinearLayout.LayoutParams rightLp = new LinearLayout.LayoutParams(
				0, LayoutParams.FILL_PARENT);
		rightLp.weight = 2;
		rightLp.leftMargin = 1;

		leftList = new ListView(mContext);
		leftList.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 把选中背景透明掉
		leftList.setBackgroundResource(R.drawable.sleep_list_fad);
		leftList.setCacheColorHint(0);
		leftList.setDivider(new ColorDrawable(Color.TRANSPARENT)); // 把分割线透明掉
		leftList.setDividerHeight(0);
		leftList.setAdapter(leftAdapter);

		rightList = new ListView(mContext);
		rightList.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 把选中背景透明掉
		rightList.setBackgroundResource(R.drawable.sleep_list_fad);
		rightList.setCacheColorHint(0);
		rightList.setDivider(new ColorDrawable(Color.TRANSPARENT)); // 把分割线透明掉
		rightList.setDividerHeight(0);
		rightList.setAdapter(rightAdapter);

		leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter's index drives the highlight and this field drives what the listener
				// sees; both are set before the callback, so it reads the new value.
				leftAdapter.setSelectedIndex(position);
				leftAdapter.notifyDataSetChanged();
				leftSelectedIndex = position;
				if (onItemSelectedIndexListener != null) {
					onItemSelectedIndexListener.onSelected(leftSelectedIndex,
							rightSelectedIndex);
				}
			}

		});

		rightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Same steps as the left pane; the left index is reported unchanged.
				rightAdapter.setSelectedIndex(position);
				rightAdapter.notifyDataSetChanged();
				rightSelectedIndex = position;
				if (onItemSelectedIndexListener != null) {
					onItemSelectedIndexListener.onSelected(leftSelectedIndex,
							rightSelectedIndex);
				}
			}

		});

		this.addView(leftList, leftLp);
		this.addView(rightList, rightLp);
	}

	public OnItemSelectedIndexListener getOnItemSelectedIndexListener() {
		return onItemSelectedIndexListener;
	}

	public void setOnItemSelectedIndexListener(
			OnItemSelectedIndexListener onItemSelectedIndexListener) {
		this.onItemSelectedIndexListener = onItemSelectedIndexListener;
	}

	public int getLeftSelectedIndex() {
		return leftSelectedIndex;
	}

	/**
	 * Accepts any int; a value outside the list matches no row, so no row is highlighted, and the
	 * listener is not called.
	 */
	public void setLeftSelectedIndex(int leftSelectedIndex) {
		this.leftSelectedIndex = leftSelectedIndex;
		leftAdapter.setSelectedIndex(this.leftSelectedIndex);
		leftAdapter.notifyDataSetChanged();
	}

	public int getRightSelectedIndex() {
		return rightSelectedIndex;
	}

	public void setRightSelectedIndex(int rightSelectedIndex) {
		this.rightSelectedIndex = rightSelectedIndex;
		rightAdapter.setSelectedIndex(this.rightSelectedIndex);
		rightAdapter.notifyDataSetChanged();
	}

	public interface OnItemSelectedIndexListener {
		void onSelected(int leftIndex, int rightIndex);
	}

}

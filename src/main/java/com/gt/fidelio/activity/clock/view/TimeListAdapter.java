/*
 * List adapter that shows each string in large black text beside a tick image, which is visible
 * only on the row at mItemIndex. Every getView call builds a fresh row, with the tick aligned to
 * the left and the text placed to its right.
 */
package com.gt.fidelio.activity.clock.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.philips.dockstudio.R;

import java.util.ArrayList;

public class TimeListAdapter extends BaseAdapter {

	private Context mContext;

	private ArrayList<String> textList;
	/**
	 * Row that shows the tick; the adapter does not notify on change, so callers of setItemIndex
	 * must refresh the list themselves.
	 */
	private int mItemIndex = 0;

	public TimeListAdapter(Context context, ArrayList<String> stringList) {
		mContext = context;
		textList = stringList;
	}

	public int getCount() {
		return textList.size();
	}

	public Object getItem(int position) {
		// Items are not exposed: every position returns null here and id 0 below.
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		RelativeLayout layout = new RelativeLayout(mContext);
		layout.setPadding(10, 0, 10, 0);
		android.widget.TextView text = new android.widget.TextView(mContext);
		text.setPadding(0, 0, 0, 0);
		text.setTextSize(30);
		text.setTextColor(mContext.getResources().getColor(R.color.black));
		text.setText(textList.get(position));
		ImageView image = new ImageView(mContext);
		// Invisible rather than gone, so the tick still takes its width and the texts line up
		// across rows.
		image.setVisibility(View.INVISIBLE);
		// The RIGHT_OF rule below needs an id; for example, position 3 gets id 103.
		image.setId(position + 100);
		image.setBackgroundResource(R.drawable.ico_tick);
		RelativeLayout.LayoutParams imageLp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// -1 is the value RelativeLayout uses for true in rules that take no anchor.
		imageLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		imageLp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		layout.addView(image, imageLp);
		RelativeLayout.LayoutParams textLp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		textLp.addRule(RelativeLayout.RIGHT_OF, image.getId());
		textLp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		layout.addView(text, textLp);
		if (mItemIndex == position) {
			if (image == null) {
				image = (ImageView) ((RelativeLayout) convertView)
						.getChildAt(0);
			}
			image.setVisibility(View.VISIBLE);
		}

		return layout;
	}

	public int getItemIndex() {
		return mItemIndex;
	}

	public void setItemIndex(int itemIndex) {
		mItemIndex = itemIndex;
	}
}

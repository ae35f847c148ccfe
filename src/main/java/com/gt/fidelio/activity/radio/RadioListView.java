package com.gt.fidelio.activity.radio;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.gt.fidelio.pojo.radio.Outline;
import com.philips.dockstudio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView of RadioItemView rows that draws top, middle, bottom or single backgrounds by position
 * and forwards delete taps to an OnItemDeleteClickListener.
 */
public class RadioListView extends ListView implements View.OnClickListener {

	public static final String TAG = "RadioListView";
	private RadioListAdapter mAdapter;
	private List<Outline> mOutlineList;
	private List<RadioItemView> mOutlineViewList;
	private boolean mIsEnableEditMode;
	
	private OnItemDeleteClickListener mListener;
	
	public RadioListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// The selector is fully transparent and the dividers are white at alpha 80 of 255, one
		// pixel high.
		setSelector(new ColorDrawable(Color.argb(0, 255, 255, 255)));
		setDivider(new ColorDrawable(Color.argb(80, 255, 255, 255)));
		setDividerHeight(1);
		setCacheColorHint(Color.parseColor("#00000000"));
		setFocusable(false);
		setItemsCanFocus(true);
		
		setFooterDividersEnabled(false);
		
		mAdapter = new RadioListAdapter(getContext());
		setAdapter(mAdapter);
		
	}//end constructor.
	
	public void setData(List<Outline> outlineList) {
		mAdapter.setData(outlineList);
	}//end setData(...).
	
	public void notifyDataSetChanged() {
		mAdapter.notifyDataSetChanged();
	}//end notifyDataSetChanged(...).
	
	public void setOnItemDeleteClickListener(OnItemDeleteClickListener listener) {
		mListener = listener;
	}//end setOnItemDeleteClickListener(...).
	
	/**
	 * Only rows already shown are switched. mOutlineViewList holds the views shown since the
	 * last setData; rows shown later take the mode when they are bound.
	 */
	public void enableEditMode(boolean enable) {
		mIsEnableEditMode = enable;
		if (enable) {
			if(mOutlineViewList != null) {
				for (RadioItemView itemView : mOutlineViewList) {
					itemView.enableEdit(true);
				}//end for loop.
			}//end if.
		} else {
			if(mOutlineViewList != null) {
				for (RadioItemView itemView : mOutlineViewList) {
					itemView.enableEdit(false);
				}//end for loop.
			}//end if.
		}//end if.
	}//end enableEditMode(...).
	
	/**
	 * Passes the shared list instance so the listener can remove the item from the same list the
	 * adapter shows.
	 */
	public void onClick(View v) {
		RadioItemView itemView = (RadioItemView) v;
		if (mListener != null) {
			Outline outline = itemView.getData();
			mListener.onItemDeleteClick(outline.getGuideId(), mOutlineList, outline);
		}//end if.
	}//end onClick(...).
	
	private class RadioListAdapter extends BaseAdapter {
		
		private int mListBgTop;
		private int mListBgBottom;
		private int mListBgMid;
		private int mListBgOne;
		
		private Context mContext;
		private RadioItemView mView;
				
		public RadioListAdapter(Context context) {
			mContext = context;
			TypedArray a = context.getTheme().obtainStyledAttributes(
					R.styleable.Theme);
			// The background drawables are read by styleable index. When an attribute is missing,
			// -1 is returned.
			mListBgTop = a.getResourceId(8, -1);
			mListBgBottom = a.getResourceId(5, -1);
			mListBgMid = a.getResourceId(6, -1);
			mListBgOne = a.getResourceId(7, -1);
			a.recycle();
		}

		/**
		 * The list reference is shared, not copied. The view list is reset only for non-null data,
		 * so a null list keeps the old views.
		 */
		public void setData(List<Outline> outlineList) {
			mOutlineList = outlineList;
			if(outlineList != null) {
				mOutlineViewList = new ArrayList<RadioItemView>(outlineList.size());
			}
		}

		public int getCount() {
			return (mOutlineList != null ? mOutlineList.size() : 0);
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {

			// Only newly created rows are given the delete listener. Every row is recorded and
			// shows the current edit mode.
			if (convertView == null) {
				
				convertView = mView = new RadioItemView(mContext, mOutlineList.get(position));
				mOutlineViewList.add(mView);
				mView.enableEdit(mIsEnableEditMode);
				
				mView.setDeleteListener(RadioListView.this);
				
			} else {
				
				((RadioItemView) convertView)
						.setData(mOutlineList.get(position));
				if (!mOutlineViewList.contains(convertView)) {
					mOutlineViewList.add((RadioItemView) convertView);
				}
				((RadioItemView) convertView).enableEdit(mIsEnableEditMode);
				
			}//end if.
			
			//set background item.
			if (position == 0 && mOutlineList.size() == 1) {
				convertView.setBackgroundResource(mListBgOne);
			} else if (position == 0) {
				convertView.setBackgroundResource(mListBgTop);
			} else if (position == mOutlineList.size() - 1) {
				convertView.setBackgroundResource(mListBgBottom);
			} else {
				convertView.setBackgroundResource(mListBgMid);
			}//end if.
			
			return convertView;
		}//end getView(...).

	}//end inner class.
	
	/**
	 * Listen for delete item in list of radio.
	 */
	public interface OnItemDeleteClickListener {
		public void onItemDeleteClick(String id, List<Outline> outlineList, Outline outline);
	}
	
}//end class.

/*
 * A ListView that fills its own rows from a string array resource named in its layout attributes,
 * and marks rows with an image according to one of three choice modes. The constructor reads the
 * view's attributes and the theme's row backgrounds, then installs SettingAdapter, which builds a
 * new ItemSettingView for every row. Selection is kept in mSelected for single choice and in
 * mSelectedList for multiple choice. getView, the setSelected overloads and onItemClick all read
 * or write this state, and each click is then reported to the optional OnChoiceChangeListener.
 */
package com.gt.fidelio.item;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.philips.dockstudio.R;

import java.util.HashSet;
import java.util.Set;

public class SettingListView extends ListView implements
		AdapterView.OnItemClickListener {
	
	/**
	 * Called after every click in any mode; selectedList is the live set, which is null unless the
	 * mode is CHOICE_MULTIPLE.
	 */
	public static interface OnChoiceChangeListener {
		public void onChoiceChange(SettingListView settingList, ItemSettingView item,int position,Set<Integer> selectedList);
	}

	public static final String TAG = "SettingListView";
	public static final int CHOICE_NONE = 0;
	public static final int CHOICE_SINGLE = 1;
	public static final int CHOICE_MULTIPLE = 2;

	private boolean mShowImage;
	private int mImage;
	private int mChoiceMode;
	private int mSelected;//当mChoiceMode为SINGLE时，指定当前选中的ITEM
	private Set<Integer> mSelectedList;//当mChoiceMode为MULTIPLE时，指定当前选中的ITEM
	private TypedArray mTextArray;
	/**
	 * Row count, fixed at construction from the text array's length.
	 */
	private int mCount;
	
	/**
	 * Row backgrounds taken from the theme; getView picks one by the row's place in the list.
	 */
	private int mListBgTop,mListBgBottom,mListBgMid,mListBgOne;
	private Context mContext;
	private OnChoiceChangeListener mChoiceChangeListener;

	/**
	 * Rows are never recycled: convertView is ignored, and getItem and getItemId carry no data, so
	 * the text array and the selection state are the only source of row content.
	 */
	public class SettingAdapter extends BaseAdapter {

		private SettingAdapter() {
		}

		@Override
		public int getCount() {
			return mCount;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemSettingView item = new ItemSettingView(mContext);
			item.setImage(mImage);
			item.setText(mTextArray.getString(position));
			switch(mChoiceMode){
			case CHOICE_NONE:				
				item.setImageVisible(mShowImage);
				break;
			case CHOICE_SINGLE:
				if(position==mSelected){
					item.setImageVisible(true);
				}else{
					item.setImageVisible(false);
				}
				break;
			// Membership is tested by unboxing each set entry and comparing it with position; rows
			// not in the set are not touched here.
			case CHOICE_MULTIPLE:
				if(mSelectedList!=null){
					for(Integer i:mSelectedList){
						if(i == position){
							item.setImageVisible(true);
							break;
						}
					}
				}else{
					item.setImageVisible(false);
				}
				break;
			}
			
			// With mCount 1 the only row gets the single-row background; with mCount 4, row 0 gets
			// top, row 3 gets bottom, and rows 1 and 2 get middle.
			if (position == 0 && mCount == 1) {
				item.setBackgroundResource(mListBgOne);
			} else if (position == 0) {
				item.setBackgroundResource(mListBgTop);
			} else if (position == mCount - 1) {
				item.setBackgroundResource(mListBgBottom);
			} else {
				item.setBackgroundResource(mListBgMid);
			}
			return item;
		}

	}

	public SettingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// A transparent selector keeps pressed rows from being highlighted; dividers are 1 px
		// white at alpha 80.
		setSelector(new ColorDrawable(Color.argb(0, 255, 255, 255)));
		setDivider(new ColorDrawable(Color.argb(80, 255, 255, 255)));
		this.setDividerHeight(1);
		// 设置选定的列表项背景颜色的提示,默认值为空或透明
		this.setCacheColorHint(Color.parseColor("#00000000"));
		// 设置此视图是否可以取得焦点。
		this.setFocusable(false);
		// 是否允许子对象获得焦点
		this.setItemsCanFocus(true);
		//是否绘制页脚的分隔条 false表示不绘制
		this.setFooterDividersEnabled(false);
		
		Resources res = context.getResources();
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.SettingListView);
		// Indexes into R.styleable.SettingListView as used here: 0 is the row image, 1 the
		// show-image flag, 2 the text array and 3 the choice mode.
		mShowImage = ta.getBoolean(1, false);
		
		mImage = ta.getResourceId(0, -1);
		mChoiceMode = ta.getInt(3, 0);
		int temp = ta.getResourceId(2, -1);
		
		// The text array attribute is required, since -1 is not a resource id; the array is kept
		// because getView reads one string from it for each row.
		mTextArray = res.obtainTypedArray(temp);
		ta.recycle();
		mCount = mTextArray.length();
		if(mChoiceMode==CHOICE_MULTIPLE){
			mSelectedList=new HashSet(mCount);
		}
		this.setAdapter(new SettingAdapter());
		this.setOnItemClickListener(this);
		
		ta = context.getTheme().obtainStyledAttributes(
				R.styleable.Theme);
		// Theme indexes 8, 5, 6 and 7 give the top, bottom, middle and single-row backgrounds,
		// with -1 when unset.
		mListBgTop = ta.getResourceId(8, -1);
		mListBgBottom = ta.getResourceId(5, -1);
		mListBgMid = ta.getResourceId(6, -1);
		mListBgOne = ta.getResourceId(7, -1);
		ta.recycle();
	}

	/**
	 * Only in multiple mode: hides the image on every visible child, replaces the set with the
	 * given positions, and shows the image on each child whose index equals a given position;
	 * positions at or past the child count are still stored for getView.
	 */
	public void setSelected(int[] selectedList){
		if(this.mChoiceMode == CHOICE_MULTIPLE){
			int count = getChildCount();
			for(int i=0;i<count;i++){
				((ItemSettingView)this.getChildAt(i)).setImageVisible(false);
			}
			mSelectedList = new HashSet<Integer>();
			int p=0;
			for(int i : selectedList){
				p=i;
				
				if(p<count){
					((ItemSettingView)this.getChildAt(p)).setImageVisible(true);
				}
				mSelectedList.add(new Integer(p));
			}
		}
	}
	/**
	 * Only in single mode; the position is stored even when no visible child has that index, so
	 * getView marks it once that row is built.
	 */
	public void setSelected(int position){
		if(this.mChoiceMode == CHOICE_SINGLE){
			int count = getChildCount();
			mSelected=position;
			if(position<count){
				for(int i=0;i<count;i++){
					ItemSettingView v = (ItemSettingView)this.getChildAt(i);
					if(i==position){
						v.setImageVisible(true);
					}else{
						v.setImageVisible(false);
					}
				}
			}	
		}
	}
	/**
	 * mSelected starts at 0, so in single mode the first row is marked until something else is
	 * selected.
	 */
	public int getSelected(){
		return mSelected;
	}
	/**
	 * Returns the live set, so changes made through it are seen by getView and by clicks.
	 */
	public Set<Integer> getSelectedList(){
		return mSelectedList;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ItemSettingView v = (ItemSettingView)view;
		
		switch(mChoiceMode){
		case CHOICE_NONE:								
			break;
		// Only the visible rows are updated; mSelected records the clicked position, so getSelected
		// and rebuilt rows follow clicks.
		case CHOICE_SINGLE:
			mSelected=position;
			int count = getChildCount();
			for(int i=0;i<count;i++){
				if(getChildAt(i) == v){
					v.setImageVisible(true);				
				}else{
					((ItemSettingView)getChildAt(i)).setImageVisible(false);
				}
			}
			break;
		case CHOICE_MULTIPLE:
			// Toggles by the row's current image state rather than by looking in the set.
			if(v.isShowImage()){
				v.setImageVisible(false);
				// The loop stops right after remove, because going on with the for-each over a set
				// it has just changed would throw ConcurrentModificationException.
				for(Integer i:this.mSelectedList){
					if(i == position){
						this.mSelectedList.remove(i);
						break;
					}
				}
			}else{
				v.setImageVisible(true);
				mSelectedList.add(new Integer(position));
			}			
			break;
		}
		if(mChoiceChangeListener!=null){
			mChoiceChangeListener.onChoiceChange(this, v, position, mSelectedList);
		}
	}
	
	public void setOnChoiceChangeListener(OnChoiceChangeListener l){
		this.mChoiceChangeListener = l;
	}

}

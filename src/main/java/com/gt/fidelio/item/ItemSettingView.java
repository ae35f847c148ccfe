/*
 * Settings row text view that uses its right padding to leave room for an optional image, drawn at
 * the right edge, vertically centered and beneath the text. Default styling (text size, white
 * color, vertical centering, padding and a fixed row height) is applied by init, which the
 * attribute constructor skips when the default-config attribute is false. The image id and the
 * show flag come from attributes or setters and are read on each draw.
 */
package com.gt.fidelio.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.TextView;

import com.gt.fidelio.util.UnitUtil;
import com.philips.dockstudio.R;

/**
 * 这个是设置菜单的ITEM。依赖padding在右侧绘制一张图片作为画面的一部分
 */
public class ItemSettingView extends TextView {

	private int mPadding;
	private int mImageId;

	private boolean mIsShowImage;		// 是否显示图片
	private boolean mIsSetDefaultConfig; // 是否设置为默认的设置

	public ItemSettingView(Context context, AttributeSet attrs) {
		super(context, attrs);

		final TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.ItemSettingView);

		// Index 0 is the image id, 1 the default-config flag (default true), and 2 the show-image
		// flag (default false).
		mImageId = a.getResourceId(0, -1);
		mIsShowImage = a.getBoolean(2, false);
		mIsSetDefaultConfig = a.getBoolean(1, true);

		//初始化默认设置
		if(mIsSetDefaultConfig){
			init();
		}

		a.recycle();
	}


	public ItemSettingView(Context context) {
		super(context);
		init();
	}

	private void init() {

		//设置这个Item标题的颜色和大小
		setTextSize(16);
		setGravity(Gravity.CENTER_VERTICAL);
		setTextColor(getResources().getColor(R.color.white));

		// 设置左右内边距，右侧留出图片的位置
		mPadding = (int) UnitUtil.dip2px(getContext(), 10);
		// Right padding is twice the left so the text stops before the image; mPadding is also the
		// image's gap from the right edge, and it stays 0 if init never ran.
		setPadding(mPadding, 0, mPadding * 2, 0);

		// 布局参数规定LayoutParams
		int height = (int) UnitUtil.dip2px(getContext(), 45);
		// AbsListView params are the type a ListView expects for its rows; the height is 45 dip
		// converted to pixels.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, height);
		setLayoutParams(lp);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// Example bounds: width 300, mPadding 20, a 24x24 image and height 90 give right 280, left
		// 256, top 45-12=33 and bottom 57. Drawing before super.onDraw puts the text over the
		// image.
		if (mIsShowImage) {
			// 在右侧垂直居中绘制图片
			final Drawable image = getResources().getDrawable(mImageId);
			final Rect bounds = new Rect();
			bounds.right = getMeasuredWidth() - mPadding;
			bounds.left = bounds.right - image.getIntrinsicWidth();
			bounds.top = getMeasuredHeight() / 2
					- image.getIntrinsicHeight() / 2;
			bounds.bottom = bounds.top + image.getIntrinsicHeight();
			image.setBounds(bounds);
			image.draw(canvas);
		}
		super.onDraw(canvas);
	}

	//启动或者禁用图片显示
	public void setImageVisible(boolean isShow){
		mIsShowImage = isShow;
		invalidate();
	}

	// 设置图片
	public void setImage(int resourceId){
		mImageId = resourceId;
	}
	
	public boolean isShowImage(){
		return mIsShowImage;
	}
}

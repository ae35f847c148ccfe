/*
 * Draws a horizontally centered row of page dots, one per count, with the "on" bitmap at the
 * selected index and the "off" bitmap elsewhere. ScrollViewGrounp drives it through
 * IndicatorControl. setSelected redraws at once, while setCount only stores the count.
 */
package com.gt.fidelio.activity.info;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.gt.fidelio.item.ScrollViewGrounp;
import com.philips.dockstudio.R;

public class IndicatorView extends View implements ScrollViewGrounp.IndicatorControl {
	private Bitmap	mIndicationOff;
	private Bitmap	mIndicationOn;
	private int		mCount;
	private int		mSelection;
	private int		mSpace	= 10;

	public IndicatorView(Context context) {
		super(context);
	}

	public IndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attributes are read by position: index 0 gives the off bitmap and index 1 the on bitmap.
		// Both must resolve to BitmapDrawables.
		TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ScrollViewGrounp);
		int drawableId = ta.getResourceId(0, 0);
		Resources res = getResources();
		Drawable d = res.getDrawable(drawableId);
		BitmapDrawable bd = (BitmapDrawable) d;
		mIndicationOff = bd.getBitmap();
		
		drawableId = ta.getResourceId(1, 0);
		d = res.getDrawable(drawableId);
		bd = (BitmapDrawable) d;
		mIndicationOn = bd.getBitmap();
		ta.recycle();
	}

	@Override
	public void setCount(int count) {
		mCount = count;
	}

	@Override
	public int getCount() {
		return mCount;
	}

	@Override
	public void setSelected(int index) {
		mSelection = index;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mCount >= 1) {
			// Example: 20-pixel dots, count 3 and space 10 give 60 + 20 = 80, so on a 200-wide
			// view the row starts at x 60.
			int length = mIndicationOff.getWidth() * mCount + mSpace * (mCount - 1);
			int start = (getMeasuredWidth() - length) / 2;
			// Vertical centering uses the on bitmap's height for every dot.
			int height = getMeasuredHeight() / 2 - mIndicationOn.getHeight() / 2;
			for (int i = 0; i < mCount; i++) {
				if (mSelection == i) {
					// The selected bitmap is drawn in place of the unselected one at this spot.
					canvas.drawBitmap(mIndicationOn, start, height, null);
				} else {
					canvas.drawBitmap(mIndicationOff, start, height, null);
				}
				start += mIndicationOff.getWidth() + mSpace;
			}
		}
	}
}

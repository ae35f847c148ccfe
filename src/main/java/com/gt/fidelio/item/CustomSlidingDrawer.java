/*
 * SlidingDrawer that reports how far it is open by hooking invalidate(Rect). It turns the top of
 * each dirty rectangle into a percentage of the measured height and passes it to a registered
 * listener before normal invalidation proceeds.
 */
package com.gt.fidelio.item;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.SlidingDrawer;

import com.gt.fidelio.util.Log;

public class CustomSlidingDrawer extends SlidingDrawer {
	public static final String TAG = "CustomSlidingDrawer";
	public interface OnHeightChangeListener {
		/**
		 * Receives a percentage, not a pixel position.
		 */
		public void onHeightChange(int y);
	}

	private OnHeightChangeListener mListener;

	private int mLastValue = -20; 

	public CustomSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnHeightChangeListener(OnHeightChangeListener listener) {
		mListener = listener;
	}

	@Override
	public void invalidate(Rect dirty) {
		if (mListener != null) {
			// Skipped until the view has been measured, so the division below never uses a zero
			// height.
			if (getMeasuredHeight() != 0) {
				// Uses integer math: a height of 400 and a top of 100 give 100 − 25 = 75.
				int percent = 100 - (dirty.top * 100 / getMeasuredHeight());
				mLastValue = percent;
				mListener.onHeightChange(percent);
				Log.i(TAG, "percent:" + percent);
			}
		}
		super.invalidate(dirty);
	}
}

/*
 * RelativeLayout that overlays a centered progress bar while loading and swallows all touch events
 * until endLoading is called. The bar is created on the first loading call and reused afterwards,
 * only switched between visible and gone.
 */
package com.gt.fidelio.item;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class LoadingLayout extends RelativeLayout {
	private ProgressBar mProgressBar;
	private boolean mIsLoading = false;

	public LoadingLayout(Context context) {
		super(context);
	}

	public LoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows a centered progress bar; touches are blocked while loading.
	 */
	public void loading() {
		// Repeated calls while already loading do nothing, and the null check means only one bar
		// is ever added.
		if (!mIsLoading) {
			if (mProgressBar == null) {
				mProgressBar = new ProgressBar(getContext());
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.addRule(CENTER_IN_PARENT);
				addView(mProgressBar, lp);
			}
			mIsLoading = true;
			mProgressBar.setVisibility(VISIBLE);
		}
	}

	public void endLoading() {
		mIsLoading = false;
		if (mProgressBar != null) {
			mProgressBar.setVisibility(GONE);
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {

		super.dispatchDraw(canvas);
		if (mIsLoading) {
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Returning true marks every touch as handled, so no child receives it while loading.
		if (!mIsLoading) {
			return super.dispatchTouchEvent(ev);
		}

		else
			return true;
	}
}

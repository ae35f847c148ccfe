/*
 * Fades a view in and out: show() makes the view visible before the fade-in starts, and hide()
 * starts the fade-out, after which the listener makes the view invisible.
 */
package com.gt.fidelio.item;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.philips.dockstudio.R;

public class PopupAnimation implements Animation.AnimationListener {

	private View mView;
	private Context mContext;
	private Animation mAnimationIn;
	private Animation mAnimationOut;
	private boolean mIsShowing;

	public PopupAnimation(Context context, View view) {
		mView = view;
		mContext = context;
		mAnimationIn = AnimationUtils.loadAnimation(mContext, R.anim.fade_in);
		mAnimationOut = AnimationUtils.loadAnimation(mContext, R.anim.fade_out);
		// Only the fade-out reports to this listener, so onAnimationEnd hides the view after
		// hide() and never after show().
		mAnimationOut.setAnimationListener(this);
	}

	public void show() {
		mView.setVisibility(View.VISIBLE);
		mView.startAnimation(mAnimationIn);
		mIsShowing = true;
	}

	public void hide() {
		mIsShowing = false;
		mView.startAnimation(mAnimationOut);
	}

	public boolean isShowing() {
		return mIsShowing;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		mView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}

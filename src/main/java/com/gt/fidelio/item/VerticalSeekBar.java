/*
 * A seek bar drawn turned by -90 degrees so its value runs from bottom to top, with touch,
 * measuring, padding and D-pad keys remapped to match. Touch and setProgress feed
 * onProgressRefresh, which stores mScale for drawing, derives mProgress and tells the listener,
 * tagging each call with mIndex. setRange can set an offset that makes reported values wrap past
 * 65536, and convertValue maps such values back to bar positions. onDraw needs setThumb and
 * setProgressDrawable to have been called, and it uses the sizes saved by onMeasure.
 */
package com.gt.fidelio.item;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.AbsSeekBar;

import com.gt.fidelio.util.Log;
import com.gt.fidelio.util.UnitUtil;

public class VerticalSeekBar extends AbsSeekBar {

	/**
	 * Every callback carries the index set by setIndex, so one listener can tell several bars
	 * apart.
	 */
	public static interface OnSeekBarChangeListener {
		void onProgressChanged(int index,VerticalSeekBar seekBar, int progress,
				boolean fromUser);

		void onStartTrackingTouch(int index,VerticalSeekBar seekBar, int progress);

		void onStopTrackingTouch(int index,VerticalSeekBar seekBar, int progress);
	}

	/**
	 * Track thickness in dp; getProcessWidth converts it to pixels.
	 */
	private int mProcessWidth = 6;
	private OnSeekBarChangeListener mOnSeekBarChangeListener;
	public static final String TAG = "VerticalSeekBar";
	private float mScale;
	private int mProgress;
	private int mProgressValue;
	private int mHeight;
	private int mWidth;
	private int mInnerPadding;
	private Drawable mThumb;
	private Drawable mProgressDrawable;
	private int mProgressOffset;
	private int mMin;
	private int mIndex;

	public VerticalSeekBar(Context context) {
		this(context, null);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.seekBarStyle);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
		mOnSeekBarChangeListener = l;
	}

	void onStartTrackingTouch(int progress) {
		if (mOnSeekBarChangeListener != null) {
			mOnSeekBarChangeListener.onStartTrackingTouch(mIndex,this, progress);
		}
	}

	void onStopTrackingTouch(int progress) {
		if (mOnSeekBarChangeListener != null) {
			mOnSeekBarChangeListener.onStopTrackingTouch(mIndex,this, progress);
		}
	}
	public int getProcessWidth() {
		return (int) UnitUtil.dip2px(getContext(),mProcessWidth);
	}
	public int getProgressValue(){
		return mProgressValue;
	}
	/**
	 * Only values above 1 are clamped. After setRange(65526, 10), which gives offset 10 and max
	 * 20: scale 0.75 gives 15, minus 10 is 5; scale 0.25 gives 5, which is below the offset, so
	 * the result is 5 + 65536 - 10 = 65531.
	 */
	void onProgressRefresh(float scale, boolean fromUser) {
		if(scale>1.0f){
			scale = 1.0f;
		}
		mScale = scale;
		invalidate();
		mProgress = (int) (getMax() * scale);
		if(mProgressOffset>0){
			if((mProgress-mProgressOffset)>=0){
				mProgress-=mProgressOffset;
			}else{
				mProgress+=65536;
				mProgress-=mProgressOffset;
			}
		}
		if (mOnSeekBarChangeListener != null) {
			mOnSeekBarChangeListener.onProgressChanged(mIndex,this, mProgress,
					fromUser);
		}
	}
	/**
	 * Undoes the wrap in onProgressRefresh: with mMin 65526 and offset 10, 65531 maps to 5 and 5
	 * maps to 15, the bar positions those values came from.
	 */
	public int convertValue(int value){		
		if (value>32767){
			return value-mMin;
		}else{
		   return mProgressOffset+value;		
		}
	}

	@Override
	public void setProgress(int progress,boolean fromUser) {
		// User values are first converted as in convertValue, then divided by max to get the
		// scale.
		if(fromUser){
			if (progress>32767){
				progress-=mMin;
			}else{
				progress+=mProgressOffset;
			}
		}		
		onProgressRefresh(progress * 1.0f / getMax(), fromUser);
	}
	@Override
	public synchronized void setProgress(int progressValue){
		mProgressValue = progressValue;
		// The value is stored here and the base setProgress is called, while getProgress returns
		// mProgress, so the two can differ. The platform no longer calls onProgressRefresh, so it
		// is called here to keep mProgress and the listener in step with the bar.
		super.setProgress(progressValue);
		onProgressRefresh(getMax() > 0 ? progressValue / (float) getMax() : 0f, false);
	}
	public void setIndex(int index){
		mIndex=index;
	}
	/**
	 * A min above 32767 sets an offset so the bar runs from 0 to offset plus max; for example, min
	 * 65526 and max 10 give offset 10 and max 20.
	 */
	public void setRange(int min,int max){
		if(min>32767){
			mMin=min;
			mProgressOffset=65536-min;		
		}else{
			mMin=min;
		}
		Log.i(TAG, "setRange >> min:"+mMin+"; max:"+(mProgressOffset+max));
		setMax(mProgressOffset+max);
	}

	@Override
	public int getProgress() {
		return mProgress;
	}
	@Override
	public void setProgressDrawable(Drawable d) {
		mProgressDrawable = d;
		super.setProgressDrawable(d);
	}

	@Override
	protected synchronized void onDraw(Canvas c) {
		// After the rotation, translating by -mHeight puts the view's bottom at x 0, so x runs up
		// the view's height and y runs across its width, which calculateBounds assumes.
		c.rotate(-90);
		c.translate(-mHeight, 0);
		calculateBounds();
		mProgressDrawable.draw(c);
		mThumb.draw(c);
	}

	/**
	 * With zero padding, mHeight 200 and a 20 px thumb (mInnerPadding 10), the available length is
	 * 180, so mScale 0.5 puts the thumb from 90 to 110; the track runs from 3 dp to mHeight minus
	 * 3 dp and is centred across mWidth.
	 */
	private void calculateBounds() {
		int width = mThumb.getIntrinsicWidth();
		int availableWidth = mHeight - getPaddingTop() - getPaddingBottom()
				- mInnerPadding * 2;
		int left = (int) (mScale * availableWidth) + getPaddingBottom();
		Rect r = new Rect();
		r.left = left;
		r.right = left + width;
		r.top = mWidth / 2 - mInnerPadding;
		r.bottom = r.top + width;
		if (r.right > mHeight) {
			r.right = mHeight;
			r.left = r.right - width;
		}
		mThumb.setBounds(r);
		r = new Rect();
		r.left = (int) UnitUtil.dip2px(getContext(), 3);
		r.right = mHeight - (int) UnitUtil.dip2px(getContext(), 3);
		r.top = mWidth / 2 - getProcessWidth() / 2;
		r.bottom = r.top + getProcessWidth();
		mProgressDrawable.setBounds(r);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec) {
		// Takes the spec sizes whatever their mode and keeps them for drawing.
		mHeight = MeasureSpec.getSize(heightMeasureSpec);
		mWidth = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(mWidth, mHeight);
	}

	@Override
	public void setThumb(Drawable thumb) {
		mThumb = thumb;
		super.setThumb(mThumb);
		mInnerPadding = mThumb.getIntrinsicWidth() / 2;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Width and height are swapped before the base class sees them, to match the rotated
		// drawing.
		super.onSizeChanged(h, w, oldw, oldh);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (!isEnabled()) {
			return false;
		}

		switch (event.getAction()) {
		// Start is reported with the value from before this touch moves the thumb; UP tracks the
		// final point before reporting stop, and CANCEL reports stop without moving.
		case MotionEvent.ACTION_DOWN:
			setPressed(true);
			onStartTrackingTouch(mProgress);

			trackTouchEvent(event);

			break;

		case MotionEvent.ACTION_MOVE:
			trackTouchEvent(event);
			attemptClaimDrag();

			break;

		case MotionEvent.ACTION_UP:
			trackTouchEvent(event);
			onStopTrackingTouch(mProgress);
			setPressed(false);
			break;

		case MotionEvent.ACTION_CANCEL:
			onStopTrackingTouch(mProgress);
			setPressed(false);
			break;
		}
		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}

	/**
	 * y grows downward, so the scale is measured up from the bottom inset. With height 200, no
	 * padding and mInnerPadding 10, y 100 gives (200 - 10 - 100) / 180 = 0.5; y past 190 gives 0,
	 * and y under 10 gives 1.
	 */
	private void trackTouchEvent(MotionEvent event) {

		final int height = getHeight();
		final int availableHeight = height - getPaddingBottom()
				- getPaddingTop() - mInnerPadding * 2;
		final int y = (int) event.getY();
		float scale;
		if (y > height - getPaddingBottom() - mInnerPadding) {
			scale = 0.0f;
		} else if (y < getPaddingTop() + mInnerPadding) {
			scale = 1.0f;
		} else {
			scale = (float) (height - getPaddingBottom() - mInnerPadding - y)
					/ availableHeight;
		}
		final int max = getMax();
		mScale = scale;
		// Goes through the one-argument setProgress, so mProgressValue and mProgress are both
		// updated and the listener sees fromUser false.
		setProgress((int) (scale * max));

	}

	private void attemptClaimDrag() {
		if (getParent() != null) {
			// Stops scrolling parents from taking over the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	// Remaps the D-pad keys to follow the rotated, vertical orientation.
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		boolean handled = false;
		// Only down events are remapped and dispatched, each as a new event holding just the
		// action and key code; up events are not dispatched and return false.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			KeyEvent e = null;
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_DPAD_UP:
				e = new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_DPAD_RIGHT);
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				e = new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_DPAD_LEFT);
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				e = new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_DPAD_DOWN);
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				e = new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_DPAD_UP);
				break;

			default:
				e = new KeyEvent(KeyEvent.ACTION_DOWN, event.getKeyCode());
				break;
			}
			handled = e.dispatch(this);
		}
		return handled;
	}

	/**
	 * Padding is turned for the rotation: setPadding(1, 2, 3, 4) stores left 4, top 1, right 2 and
	 * bottom 3 in the base view, and the getters below then report top 4, bottom 2, left 3 and
	 * right 1.
	 */
	public void setPadding(int left, int top, int right, int bottom) {
		super.setPadding(bottom, left, top, right);
	}
	public int getPaddingTop(){
		return super.getPaddingLeft();
	}
	public int getPaddingBottom(){
		return super.getPaddingRight();
	}
	public int getPaddingLeft(){
		return super.getPaddingBottom();
	}
	public int getPaddingRight(){
		return super.getPaddingTop();
	}
}

/*
 * Horizontal slider drawn from two bitmaps: a background stretched over the view and a thumb
 * placed according to value within [min, max]. XML attributes supply the bitmaps and the range,
 * and dt holds max − min for mapping in both directions. Dragging maps the touch x back to a value
 * snapped to FREQUENCY_STEP, clamps it and redraws. The listener is told with type 2 while moving
 * and type 1 on release. The thumb's vertical bounds are computed on the first draw and cached
 * until a new thumb is set.
 */
package com.gt.fidelio.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.gt.fidelio.util.ImageUtil;
import com.gt.fidelio.util.Log;
import com.philips.dockstudio.R;

public class FrequencyBar extends View{

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnValueChangedListener onValueChangedListener;
	private Bitmap frequencyBackground, thumb;
	/**
	 * dt divides in getThumbLeftByValue and sets the step count in setValueByTouch.
	 */
	private float min = 0.0f, max = 100.0f, value = 0.0f, dt = 100.0f;// left:min, right:max
	private int paddingLeft, paddingRight;
	/**
	 * A thumb_b of 0 means the thumb's vertical bounds have not been computed yet.
	 */
	private int step, thumb_w, thumb_h, thumb_t, thumb_b;
	/**
	 * Static and not final, so changing it alters snapping for every bar.
	 */
	public static float FREQUENCY_STEP = 0.1f;

	/**
	 * This constructor reads no attributes, leaving no bitmaps, a 0–100 range and zero cached
	 * padding until the setters are used.
	 */
	public FrequencyBar(Context context) {
		super(context);
	}

	public FrequencyBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.FrequencyBar);

		// Attributes are read by position: 0 background, 1 thumb, 2 max, 3 min, 4 value; -1 marks
		// a missing resource.
		int res_f = ta.getResourceId(0, -1);
		int res_t = ta.getResourceId(1, -1);
		max = ta.getFloat(2, 100.0f);
		min = ta.getFloat(3, 0.0f);
		value = ta.getFloat(4, 0.0f);
		// dt is computed here and recomputed by setMin and setMax.
		dt = max - min;
		if (res_f != -1)
			frequencyBackground = ImageUtil.readBitMap(getContext(), res_f);
		if (res_t != -1)
			thumb = ImageUtil.readBitMap(getContext(), res_t);
		if(thumb!=null){
			thumb_w = thumb.getWidth();
			thumb_h = thumb.getHeight();
		}
		// Padding is cached once here. Later padding changes still affect getContenWidth, which
		// reads the live padding, but not these fields.
		paddingLeft = getPaddingLeft();
		paddingRight = getPaddingRight();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (frequencyBackground != null) {
			canvas.drawBitmap(frequencyBackground,
					new Rect(0, 0, frequencyBackground.getWidth(),
							frequencyBackground.getHeight()), new RectF(0, 0,
							getMeasuredWidth(), getMeasuredHeight()), paint);
		} else {
			// Shown on every draw for as long as no background is set.
			Toast.makeText(getContext(), "frequencyBackground",
					Toast.LENGTH_LONG).show();
		}
		drawThumb(canvas);
	}

	private void drawThumb(Canvas canvas) {
		if (thumb != null) {
			Rect originR = new Rect(0, 0, thumb.getWidth(), thumb.getHeight());
			int left = getThumbLeftByValue();
			// Deferred to drawing time because it needs the measured height.
			if (thumb_b == 0) {
				calculateThumbTop();
			}
			Rect destR = new Rect(left, thumb_t, left + thumb_w, thumb_b);
			canvas.drawBitmap(thumb, originR, destR, paint);
		}
	}

	private void calculateThumbTop() {
		if (thumb_h > getMeasuredHeight()) {
			thumb_h = getMeasuredHeight();
		}
		// Centres the thumb vertically: a height of 60 with a thumb of 40 gives top 10 and bottom
		// 50. A thumb taller than the view is squashed to the view's height.
		thumb_t = (getMeasuredHeight() - thumb_h) / 2;
		thumb_b = (thumb_t + thumb_h);
	}

	/**
	 * @return the left value of thumb
	 */
	private int getThumbLeftByValue() {
		// Example: with min 87.5 and max 108 (dt 20.5), a value of 97.75 gives f = 0.5. A content
		// width of 400 then gives 200, and with a 30-pixel thumb and padding 10 the left edge is
		// 200 − 15 + 10 = 195, centring the thumb on the value.
		float f = (value - min) / dt;
		int left = Math.round(getContenWidth() * f);
		left = left - thumb_w / 2 + paddingLeft;
		// Keeps the thumb fully inside the padded area at both ends.
		if (left < paddingLeft) {
			left = paddingLeft;
		} else if (left >= getMeasuredWidth() - thumb_w - paddingRight) {
			left = getMeasuredWidth() - thumb_w - paddingRight;
		}
		return left;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Replaces the size super.onMeasure recorded with the mode-based size below.
		setMeasuredDimension(measureWidth(widthMeasureSpec),
				measureHeight(heightMeasureSpec));
	}

	private int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		// AT_MOST uses the background's natural width, capped at the limit; EXACTLY takes the
		// given size; any other mode falls back to the bitmap width, or 100 px without one.
		if (MeasureSpec.AT_MOST == specMode) {
			Log.e("AT_MOST", "" + specSize);
			result = specSize;
			if (frequencyBackground != null) {
				result = Math.min(frequencyBackground.getWidth(), specSize);
			}
		} else if (MeasureSpec.EXACTLY == specMode) {
			Log.e("EXACTLY", "" + specSize);
			result = specSize;
		} else {
			if (frequencyBackground != null) {
				Log.e("else", "" + specSize);
				result = frequencyBackground.getWidth();
			} else {
				Log.e("else,else", "100");
				result = 100;
			}
		}
		return result;
	}

	private int measureHeight(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		// Height follows the same three cases as width, using the background's height.
		if (MeasureSpec.AT_MOST == specMode) {
			Log.e("hAT_MOST", "" + specSize);
			result = specSize;
			if (frequencyBackground != null) {
				result = Math.min(frequencyBackground.getHeight(), specSize);
			}
		} else if (MeasureSpec.EXACTLY == specMode) {
			Log.e("hEXACTLY", "" + specSize);
			result = specSize;
		} else {
			if (frequencyBackground != null) {
				Log.e("helse", "" + specSize);
				result = frequencyBackground.getHeight();
			} else {
				Log.e("helse,helse", "100");
				result = 100;
			}
		}
		return result;
	}

	/**
	 * @return the width of the part to slide
	 */
	private int getContenWidth() {
		int w = this.getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		if (w < 0)
			w = 0;
		return w;
	}

	private void setValueByTouch(float touchX) {
		float startLeft = touchX - paddingLeft;// value=0，对应的x值
		float w = getContenWidth();// 有效长度
		if (startLeft < 0) {
			startLeft = 0;
		}else if (startLeft > getMeasuredWidth() - paddingRight) {
			startLeft = getMeasuredWidth() - paddingRight;
		}
		// j is the number of steps across the range: 20.5 / 0.1 = 205.
		float j = dt / FREQUENCY_STEP;
		// snap the touch position to a whole number of steps
		int d = Math.round(startLeft / w * j);
		// Example: with w 400 and startLeft 200, 0.5 × 205 = 102.5 rounds to 103, giving 87.5 +
		// 10.3 = 97.8, subject to float rounding.
		float changeReturn = min + d* FREQUENCY_STEP;
		this.setValue(changeReturn);
	}

	/**
	 * Clamps to [min, max] and redraws but does not notify the listener; only touch moves and
	 * releases do that.
	 */
	public void setValue(float v) {
		if (v < min) {
			value = min;
		} else if (v > max) {
			value = max;
		} else {
			value = v;
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			float x = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			float nx = event.getX();
			setValueByTouch(nx);
			if (onValueChangedListener != null) {
				onValueChangedListener.onValueChanged(value, 2);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (onValueChangedListener != null) {
				// The value is not recomputed from the release position, so the listener gets the
				// value from the last move.
				onValueChangedListener.onValueChanged(value, 1);
			}
			break;
		}
		// Returning true claims the gesture from ACTION_DOWN, so the later MOVE and UP events keep
		// arriving here.
		return true;
	}

	public Bitmap getFrequencyBackground() {
		return frequencyBackground;
	}

	public void setFrequencyBackground(Bitmap frequencyBackground) {
		// Nothing is invalidated or re-measured here, so the new bitmap appears on the next draw
		// and any size change waits for the next layout pass.
		this.frequencyBackground = frequencyBackground;
	}

	public Bitmap getThumb() {
		return thumb;
	}

	public void setThumb(Bitmap thumb) {
		this.thumb = thumb;
		if (thumb != null) {
			thumb_w = thumb.getWidth();
			thumb_h = thumb.getHeight();
		}
		// Clearing thumb_b makes the next draw recompute the vertical bounds for the new thumb's
		// height.
		thumb_b = 0;
	}

	public float getMin() {
		return min;
	}

	public void setMin(float min) {
		// dt is recalculated, so positions use the new range.
		this.min = min;
		// value is neither reclamped nor redrawn here; call setValue to bring it into the new
		// range.
		dt = max - min;
	}

	public float getMax() {
		return max;
	}

	public void setMax(float max) {
		// dt is recalculated, so positions use the new range.
		this.max = max;
		// As with setMin, the current value may now lie outside [min, max] until setValue is
		// called.
		dt = max - min;
	}

	public float getValue() {
		return value;
	}

	public OnValueChangedListener getOnValueChangedListener() {
		return onValueChangedListener;
	}

	public void setOnValueChangedListener(
			OnValueChangedListener onValueChangedListener) {
		this.onValueChangedListener = onValueChangedListener;
	}

	public interface OnValueChangedListener {

		/**
		 * @param type 2 while moving, 1 on release
		 */
		void onValueChanged(float value, int type);
	}

	public String getStringValue() {
		// Uses the float's default text form, so 97.8f gives "97.8".
		String str_value = value + "";
		return str_value;
	}

}

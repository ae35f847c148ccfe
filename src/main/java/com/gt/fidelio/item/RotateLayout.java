/*
 * Lays out its children like a LinearLayout but can turn them 180 degrees. When rotation is on,
 * dispatchDraw flips the canvas, and dispatchTouchEvent mirrors each touch coordinate so that
 * touches land on the children drawn under the finger. The mirroring writes into MotionEvent's
 * private sample array through reflection, using index constants that the static block reads once
 * when the class loads. In full-screen mode, the default, onMeasure takes the whole offered size.
 */
package com.gt.fidelio.item;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.gt.fidelio.util.Log;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class RotateLayout extends LinearLayout {

    public static final String TAG = "RotateLayout";

    private static Class mMotionEventClass;
    // Offsets of the x and y values within one sample record, and the record length, in
    // MotionEvent's sample array; if the static block cannot read them they stay 0.
    private static int SAMPLE_X, SAMPLE_Y, NUM_SAMPLE_DATA;
    static {
        try {
            mMotionEventClass = Class.forName("android.view.MotionEvent");
            Field SAMPLE_X_Field = mMotionEventClass.getDeclaredField("SAMPLE_X");
            SAMPLE_X_Field.setAccessible(true);
            SAMPLE_X = SAMPLE_X_Field.getInt(MotionEvent.class);

            SAMPLE_X_Field = mMotionEventClass.getDeclaredField("SAMPLE_Y");
            SAMPLE_X_Field.setAccessible(true);
            SAMPLE_Y = SAMPLE_X_Field.getInt(MotionEvent.class);

            SAMPLE_X_Field = mMotionEventClass.getDeclaredField("NUM_SAMPLE_DATA");
            SAMPLE_X_Field.setAccessible(true);
            NUM_SAMPLE_DATA = SAMPLE_X_Field.getInt(MotionEvent.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean mIsRotate = false;
    // True for the two standard constructors; the boolean constructor lets a wrapper such as
    // RotateDialog's measure normally.
    private boolean mIsFullScreen = true;

    public RotateLayout(Context context) {
        super(context);
    }

    public RotateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateLayout(Context context, boolean isFullScreen) {
        super(context);
        mIsFullScreen = isFullScreen;
    }

    public void setRotate(boolean isRotate) {
        mIsRotate = isRotate;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mIsRotate) {
            canvas.rotate(180);
            // Rotating about the origin sends (x, y) to (-x, -y), and the translation shifts the
            // result back into view, so in a 480 by 800 layout a child point at (10, 20) is drawn
            // at (470, 780).
            canvas.translate(-getMeasuredWidth(), -getMeasuredHeight());
            super.dispatchDraw(canvas);
            invalidate();
        } else {
            super.dispatchDraw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!mIsFullScreen)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        else {
            // Takes the full offered size whatever the spec mode, and passes the same specs to the
            // first child only.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                    MeasureSpec.getSize(heightMeasureSpec));
            try {
                if (getChildAt(0) != null) {
                    getChildAt(0).measure(widthMeasureSpec, heightMeasureSpec);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mIsRotate) {
            try {
                Field NUM_POINTERS_Field = mMotionEventClass.getDeclaredField("mNumPointers");
                NUM_POINTERS_Field.setAccessible(true);
                int NUM_POINTERS = NUM_POINTERS_Field.getInt(event);

                NUM_POINTERS_Field = mMotionEventClass.getDeclaredField("mNumSamples");
                NUM_POINTERS_Field.setAccessible(true);
                int NUM_SAMPLE = NUM_POINTERS_Field.getInt(event);

                NUM_POINTERS_Field = mMotionEventClass.getDeclaredField("mDataSamples");
                NUM_POINTERS_Field.setAccessible(true);
                Object mDataSample = NUM_POINTERS_Field.get(event);

                // Total number of floats to walk: with 2 pointers and 3 samples, the loop visits 6
                // records, each starting at a multiple of NUM_SAMPLE_DATA.
                int n = NUM_POINTERS * NUM_SAMPLE * NUM_SAMPLE_DATA;
                int measuredWidth = getMeasuredWidth();
                int measuredHeihgt = getMeasuredHeight();

                // mirror every sample point for the 180 degree rotation
                for (int i = 0; i < n; i += NUM_SAMPLE_DATA) {
                    // Each x becomes width minus x and each y becomes height minus y, matching the
                    // drawing flip: in a 480 by 800 layout a touch at (470, 780) reaches the
                    // children as (10, 20).
                    Array.set(mDataSample, i + SAMPLE_X, new Float(measuredWidth
                            - (Float) Array.get(mDataSample, SAMPLE_X + i)));
                    Array.set(mDataSample, i + SAMPLE_Y, new Float(measuredHeihgt
                            - (Float) Array.get(mDataSample, SAMPLE_Y + i)));
                }

                NUM_POINTERS_Field.set(event, mDataSample);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // With rotation off, or when the private fields cannot be read, the event passes on
        // unchanged.
        return super.dispatchTouchEvent(event);
    }

    // Logs each pointer's historical positions, then each pointer's current position.
    void printSamples(MotionEvent ev) {
        final int historySize = ev.getHistorySize();
        final int pointerCount = ev.getPointerCount();

        Log.d(TAG, "historySize:" + historySize + "; pointerCount:" + pointerCount);

        for (int h = 0; h < historySize; h++) {
            for (int p = 0; p < pointerCount; p++) {
                Log.d(TAG, "  pointer " + ev.getPointerId(p) + ": (" + ev.getHistoricalX(p, h)
                        + "," + ev.getHistoricalY(p, h) + ")");
            }
        }
        Log.d(TAG, "----------------------------------------------------");

        System.out.printf("At time %d:", ev.getEventTime());

        for (int p = 0; p < pointerCount; p++) {
            Log.d(TAG,
                    "  pointer " + ev.getPointerId(p) + ": (" + ev.getX(p) + "," + ev.getY(p) + ")");
        }

    }
}

/*
 * Draws an analog clock whose hour, minute and second hand bitmaps rotate about the view's centre
 * over a themed dial background. setup loads the dial and hand images from theme attributes. It
 * then starts a thread that, once a second, recomputes the hand angles from the system time in
 * initRotate and asks for a redraw; onDraw then rotates each bitmap by its angle. destory must be
 * called when the view is dropped: it interrupts that thread and recycles the bitmaps, after which
 * onDraw draws nothing.
 */
package com.gt.fidelio.activity.clock.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.gt.fidelio.Constant;
import com.gt.fidelio.activity.FidelioActivity;
import com.gt.fidelio.util.Log;
import com.gt.fidelio.util.UnitUtil;
import com.philips.dockstudio.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ClockView extends ImageView {
    private static final String TAG = "ClockView";

    private Bitmap mSecond, mMinite, mHour;

    private Matrix mMatrix;

    private Paint mPaint;

    // task status control
    private boolean isRunning = true;

    // init rotation value
    private float mRotateS, mRotateM, mRotateH;
    // default theme: metal
    private Constant.THEME_STYLE currentTheme = Constant.THEME_STYLE.METAL;

    /**
     * Time of the last tick. getTime and getDate report this value, not the current time.
     */
    private long time = System.currentTimeMillis();

    private Context mContext;

    // running thread
    private Thread runningThread;

    public ClockView(Context context) {
        super(context);
        try {
            // Only this constructor reads the selected theme. The attribute-set constructors keep
            // METAL, which changes the second hand's offset in onDraw.
            currentTheme = ((FidelioActivity) context).getFidelioApplication().getSelectedTheme();
        } catch (Exception e) {
            Log.e(TAG, "get clock theme failed,use default theme: " + currentTheme);
            e.printStackTrace();
        }
        mContext = context;
        setup();
    }

    public ClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setup();
    }

    public ClockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        setup();
    }

    private void setup() {
        /* setup */
        TypedArray a = mContext.getTheme().obtainStyledAttributes(R.styleable.Theme);

        // Indexes 1 to 4 of the Theme styleable give the dial, hour, minute and second images.
        // Each falls back to its default drawable when the theme leaves it unset.
        final int clockRes = a.getResourceId(1, R.drawable.clock);
        final int clockSPRes = a.getResourceId(4, R.drawable.clock_sec);
        final int clockMPRes = a.getResourceId(3, R.drawable.clock_min);
        final int clockHPRes = a.getResourceId(2, R.drawable.clock_hr);

        setBackgroundResource(clockRes);

        mSecond = BitmapFactory.decodeResource(mContext.getResources(), clockSPRes);
        mMinite = BitmapFactory.decodeResource(mContext.getResources(), clockMPRes);
        mHour = BitmapFactory.decodeResource(mContext.getResources(), clockHPRes);
        mMatrix = new Matrix();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        mPaint.setShadowLayer(5f, 4f, 4f, Color.TRANSPARENT);

        // The loop ends only when interrupt makes sleep throw InterruptedException, which destory
        // triggers.
        runningThread = new Thread() {
            @Override
            public void run() {
                try {
                    while (true) {
                        initRotate();
                        mRotateS = mRotateS + 6;
                        mRotateM = mRotateM + 0.1f;
                        mRotateH = mRotateH + 1 / 600f;
                        // postInvalidate is used because this runs off the UI thread; onDraw runs
                        // later on the UI thread.
                        ClockView.this.postInvalidate();
                        sleep(1000);
                    }
                } catch (InterruptedException e) {
                    Log.d(TAG, "stoped");
                }
            }
        };
        runningThread.start();

    }

    /**
     * destory
     */
    public void destory() {
        // Cleared first so that any later onDraw skips the recycled bitmaps and the nulled matrix
        // and paint.
        isRunning = false;
        mSecond.recycle();
        mMinite.recycle();
        mHour.recycle();
        mMatrix = null;
        mPaint = null;
        if (runningThread != null) {
            runningThread.interrupt();
        }
        Log.d(TAG, "destory~");

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isRunning) {
            int cw = getWidth() / 2;
            int ch = getHeight() / 2;
            // The origin moves to the view centre, so every hand rotates about the middle of the
            // dial.
            canvas.translate(cw, ch);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG
                    | Paint.ANTI_ALIAS_FLAG));

            // draw hour hand dial
            mMatrix.setTranslate(-mHour.getWidth() / 2, 0);
            // Each hand is shifted left by half its width, so it is centred on the x axis and
            // hangs downward from the pivot. postRotate then turns it about the centre.
            mMatrix.postRotate(mRotateH);
            canvas.drawBitmap(mHour, mMatrix, mPaint);

            // draw minite hand dial
            mMatrix.setTranslate(-mMinite.getWidth() / 2, 0);
            mMatrix.postRotate(mRotateM);
            canvas.drawBitmap(mMinite, mMatrix, mPaint);
            // draw second hand dial
            mMatrix.setTranslate(-mSecond.getWidth() / 2,
                    (currentTheme.equals(Constant.THEME_STYLE.METAL)) ? 0 : -UnitUtil
                            .dip2px(mContext, 25));
            // For themes other than METAL, the second hand is first raised 25 dp so that it
            // reaches past the pivot.
            mMatrix.postRotate(mRotateS);
            canvas.drawBitmap(mSecond, mMatrix, mPaint);
        }

    }

    /**
     * initRotate: computes the hand angles from the current time.
     */
    private void initRotate() {
        // hh is the 12-hour field, 01 to 12, so 12 o'clock gives 180 + 360 degrees, which is the
        // same as 180.
        SimpleDateFormat sdf = new SimpleDateFormat("hh-mm-ss");
        time = System.currentTimeMillis();
        String[] ti = sdf.format(new Date(time)).split("-");
        // 180 is added because an unrotated hand points down. For 03:15:30 the second hand gets
        // 180 + 30*6 = 360, the minute hand 180 + 90 + 3 = 273 and the hour hand 180 + 90 + 7.5 =
        // 277.5.
        mRotateS = 180 + Float.parseFloat(ti[2]) * 6;
        mRotateM = 180 + Float.parseFloat(ti[1]) * 6 + (Float.parseFloat(ti[2]) / 60) * 6;
        mRotateH = 180 + Float.parseFloat(ti[0]) * 30 + (Float.parseFloat(ti[1]) / 60) * 30;

    }

    public long getTime() {
        return time;
    }

    public Date getDate() {
        return new Date(time);
    }

}

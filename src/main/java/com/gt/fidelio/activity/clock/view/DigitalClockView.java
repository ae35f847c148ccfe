/*
 * Draws the current time as digit images in a two-row table: hours, a blinking separator and
 * minutes on top, and an AM/PM image below the last minute digit. A background thread posts an
 * empty message every 500 ms. The handler runs on the thread that built the view, flips the
 * separator, re-reads the clock through setTime and repaints with updateUI. setTime parses the
 * hour and minute, then updateImgShowing maps them to drawables in imgShowing, which updateUI
 * copies onto the image views. Calling destory interrupts the ticking thread.
 */
package com.gt.fidelio.activity.clock.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.gt.fidelio.util.Log;
import com.philips.dockstudio.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DigitalClockView extends TableLayout {

	/**
	 * Digit images sit at indices 0 to 9, so a digit value indexes its own image; index 10 is the
	 * AM image, 11 the PM image and 12 the separator.
	 */
	private static int[] IMG_RES = {R.drawable.num_0, R.drawable.num_1,
			R.drawable.num_2, R.drawable.num_3, R.drawable.num_4,
			R.drawable.num_5, R.drawable.num_6, R.drawable.num_7,
			R.drawable.num_8, R.drawable.num_9, R.drawable.am,
			R.drawable.pm, R.drawable.dots,};

	/**
	 * Only the hour and minute fields of this pattern are read: splitting the result on ':' gives
	 * them at indices 0 and 1.
	 */
	private static final String DATE_FORMAT = "HH:mm:ss";
	private static final int INDEX_HOUR_STRING = 0;
	private static final int INDEX_MINITE_STRING = 1;
	
	/**
	 * Blink phase: true means the next tick shows the separator, false means it hides it, so one
	 * on-off cycle takes two ticks, about one second.
	 */
	private boolean showDot = true;

	private static final String TAG = "DigitalClockView";
	/**
	 * Five drawable ids filled by updateImgShowing: hour tens, hour units, minute tens, minute
	 * units, then AM/PM.
	 */
	private int[] imgShowing = new int[5];
	private int hour;

	private boolean isAm;

	private int minite;

	private long time;

	private Context mContext;
	private TableRow tr1;
	private TableRow tr2;
	private ImageView mDot;
	private ImageView mHour1;
	private ImageView mHour2;
	private ImageView mMinite1;
	private ImageView mMinite2;
	private ImageView mAmPm;
	
	private Thread runningThread;
	
	/**
	 * Created while the view is constructed, so it handles messages on that thread and may touch
	 * the views; any exception is printed and that tick is skipped.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				if (showDot) {
					showDot = false;
					mDot.setVisibility(View.VISIBLE);
				} else {
					showDot = true;
					mDot.setVisibility(View.INVISIBLE);
				}
				setTime(System.currentTimeMillis());
				updateUI();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	public DigitalClockView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		setup();
	}


	public DigitalClockView(Context context) {
		super(context);
		mContext = context;
		setup();
	}

	private void setup() {
		//根据系统设置确定时钟类型
		is24HourMode();

		tr1 = new TableRow(mContext);
		tr2 = new TableRow(mContext);

		mHour1 = new ImageView(mContext);
		mHour2 = new ImageView(mContext);
		mDot = new ImageView(mContext);
		mMinite1 = new ImageView(mContext);
		mMinite2 = new ImageView(mContext);
		mAmPm = new ImageView(mContext);
		
		// Must come after the image views are created, because updateImgShowing sets the
		// visibility of mHour1 and mAmPm.
		setTime(System.currentTimeMillis());
		mAmPm.setBackgroundResource(IMG_RES[11]);
		
		tr1.addView(mHour1);
		tr1.addView(mHour2);
		tr1.addView(mDot);
		tr1.addView(mMinite1);
		tr1.addView(mMinite2);

		// Four empty cells push mAmPm into the fifth table column, so it sits under the minute
		// units digit.
		tr2.addView(new android.widget.TextView(mContext));
		tr2.addView(new android.widget.TextView(mContext));
		tr2.addView(new android.widget.TextView(mContext));
		tr2.addView(new android.widget.TextView(mContext));
		tr2.addView(mAmPm);

		addView(tr1);
		addView(tr2);
		
		updateUI();
		// start the thread
		runningThread=new Thread(){
			public void run() {
				try{
				// Loops until interrupted; an interrupt during sleep ends the loop through the
				// catch below.
				while(true){
					Thread.sleep(500);
					handler.sendEmptyMessage(0);
				}
				}catch (InterruptedException ex) {
					Log.d(TAG, "stoped");
				}
			}
		};
		runningThread.start();
	}
	
	public void destory(){
		if(runningThread!=null){
			runningThread.interrupt();
		}
		mDot=null;
		mAmPm=null;
		mHour1=null;
		mHour2=null;
		mMinite1=null;
		mMinite2=null;
		System.gc();
		Log.d(TAG, "destory~");
		
	}
	
	/**
	 * Reapplies every image on each tick, including the fixed separator image, so the views always
	 * mirror imgShowing.
	 */
	private void updateUI() {
		mHour1.setBackgroundResource(imgShowing[0]);
		mHour2.setBackgroundResource(imgShowing[1]);
		mDot.setBackgroundResource(IMG_RES[12]);
		mMinite1.setBackgroundResource(imgShowing[2]);
		mMinite2.setBackgroundResource(imgShowing[3]);
		mAmPm.setBackgroundResource(imgShowing[4]);
	}
	
	private void updateImgShowing() {
		int tmp = 0;
		try {
			if (is24HourMode()) {
				mHour1.setVisibility(View.VISIBLE);
				mAmPm.setVisibility(View.GONE);
				imgShowing[0] = IMG_RES[hour / 10];
				imgShowing[1] = IMG_RES[hour % 10];
			} else {

				// In 12-hour mode, hours above 12 drop by 12, so 15 becomes 3; a tens digit of 0
				// hides mHour1 and leaves a single digit, while 12 stays 12.
				if(hour>12){
					tmp=(hour-12);
				}else{
					tmp=hour;
				}
				if(tmp/10==0){
					mHour1.setVisibility(View.GONE);
				}else{
					mHour1.setVisibility(View.VISIBLE);
				}
				mAmPm.setVisibility(View.VISIBLE);
				imgShowing[0] = IMG_RES[tmp / 10];
				imgShowing[1] = IMG_RES[tmp % 10];
			}

			imgShowing[2] = IMG_RES[minite / 10];
			imgShowing[3] = IMG_RES[minite % 10];
			imgShowing[4] = isAm ? IMG_RES[10] : IMG_RES[11];
		} catch (Exception e) {
			Log.e(TAG, "更新imgShowing数组出错");
			imgShowing[0] = IMG_RES[0];
			imgShowing[1] = IMG_RES[0];
			imgShowing[2] = IMG_RES[0];
			imgShowing[3] = IMG_RES[0];
			e.printStackTrace();
		}
	}



	public boolean isAm() {
		return isAm;
	}

	public int getMinite() {
		return minite;
	}

	public int getHour() {
		return hour;
	}

	public long getTime() {
		return time;
	}

	private void setTime(long time) {
		this.time = time;
		// HH gives 0 to 23, so for 14:05:09 the split yields "14" and "05", which parse to hour 14
		// and minute 5, and isAm becomes false.
		SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
		String[] dateStringArray = dateFormat.format(new Date(this.time))
				.split(":");
		try {
			this.hour = Integer.parseInt(dateStringArray[INDEX_HOUR_STRING]);
			this.minite = Integer
					.parseInt(dateStringArray[INDEX_MINITE_STRING]);
			if (hour >= 0 && hour < 12) {
				this.isAm = true;
			} else {
				this.isAm = false;
			}
		} catch (Exception e) {
			Log.e(TAG, "time convert failed!");
			e.printStackTrace();
		}
		// Runs even when parsing failed; it then draws from the previous hour and minute.
		updateImgShowing();
	}


	public boolean is24HourMode() {
		return DateFormat.is24HourFormat(mContext);
	}
}

/*
 * Shows a minutes-and-seconds countdown as five images: two minute digits, a blinking separator
 * and two second digits. start launches two threads: one lowers totalSecond once a second and
 * posts WHAT_UPDATE, and the other posts WHAT_SHOW_DOTS every half second. handler runs both
 * messages on the thread whose looper it was created with, repainting the digits or flipping the
 * separator. setTotalSecond must be called before start, because stop resets the count to zero.
 * When the count reaches 0:00 while counting and an OnFinishCountingListener is set, updateUi
 * notifies it and calls stop.
 */
package com.gt.fidelio.activity.clock.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gt.fidelio.util.Log;
import com.philips.dockstudio.R;

public class CountDownView extends LinearLayout {

    private static final String TAG = "CountDownView";
    private static final int WHAT_UPDATE = 1;
    private static final int WHAT_SHOW_DOTS = 2;

    private OnFinishCountingListener onFinishCountingListener;
    // resources
    private static final int[] IMG_RES = {
            R.drawable.num_0, 
            R.drawable.num_1,
            R.drawable.num_2, 
            R.drawable.num_3, 
            R.drawable.num_4, 
            R.drawable.num_5,
            R.drawable.num_6, 
            R.drawable.num_7, 
            R.drawable.num_8, 
            R.drawable.num_9,
            R.drawable.am, 
            R.drawable.pm,
            R.drawable.dots };

    /**
     * The views are added left to right in this order: minute tens, minute units, separator,
     * second tens, second units. In IMG_RES, index n is digit n for 0 to 9, and index 12 is the
     * separator.
     */
    private ImageView min1, min2, dots, sec1, sec2;

    /**
     * Guards start, so a second call while counting does not start more threads.
     */
    private boolean isCounting = false;
    private boolean showDots = true;

    /**
     * Both threads are replaced on each start and told to stop by stop; desotry also tells them
     * to stop before dropping references.
     */
    public NumTimerThread numTimer;
    public DotsTimerThread dotsTimer;
    
    // minute
    private int minite;
    // second
    private int second;
    // total seconds
    private int totalSecond;

    public CountDownView(Context context) {
        super(context);
        setup();
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    private void setup() {
        min1 = new ImageView(getContext());
        min2 = new ImageView(getContext());
        dots = new ImageView(getContext());
        sec1 = new ImageView(getContext());
        sec2 = new ImageView(getContext());

        min1.setBackgroundResource(IMG_RES[0]);
        min2.setBackgroundResource(IMG_RES[0]);
        dots.setBackgroundResource(IMG_RES[12]);
        sec1.setBackgroundResource(IMG_RES[0]);
        sec2.setBackgroundResource(IMG_RES[0]);

        setOrientation(LinearLayout.HORIZONTAL);

        addView(min1);
        addView(min2);
        addView(dots);
        addView(sec1);
        addView(sec2);
    }

    public void start() {
        if (!isCounting) {
            numTimer = new NumTimerThread();
            dotsTimer = new DotsTimerThread();
            // Recomputes minite and second from totalSecond, so the first frame shows the starting
            // value before any tick.
            setTotalSecond(totalSecond);
            updateUi();
            numTimer.start();
            dotsTimer.start();
            isCounting = true;
        }

    }

    public void stop() {
        // The count goes back to zero, so a later start shows 00:00 unless setTotalSecond is
        // called again.
        totalSecond = 0;
        if (numTimer != null) {
            // The threads check their flag only between ticks, so each may finish its current
            // sleep and post one more message.
            numTimer.setFlag(false);
        }
        if (dotsTimer != null) {
            dotsTimer.setFlag(false);
        }
        isCounting = false;
    }

    public void desotry() {
        stop();
        // Drops queued update and blink messages, so none of them reaches the views cleared below.
        handler.removeCallbacksAndMessages(null);
        numTimer = null;
        dotsTimer = null;
        min1 = null;
        min2 = null;
        dots = null;
        sec1 = null;
        sec2 = null;
    }

    public void setTotalSecond(int sec) {
        // Zero or negative input clamps to 0. For example, 125 gives minite 2 and second 5, shown
        // as 02:05.
        if (sec <= 0) {
            totalSecond = 0;
        } else {
            totalSecond = sec;
        }
        minite = totalSecond / 60;
        second = totalSecond % 60;
    }

    public int getTotalSecond() {
        return totalSecond;
    }

    private class NumTimerThread extends Thread {
        private boolean flag = true;

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        @Override
        public void run() {
            try {
                while (flag) {
                    try {
                        sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Each tick goes through setTotalSecond, so the count stops at 0 instead of
                    // going negative.
                    setTotalSecond(totalSecond - 1);

                    // Views are changed only in handler, never on this thread.
                    handler.sendEmptyMessage(WHAT_UPDATE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private class DotsTimerThread extends Thread {
        private boolean flag = true;

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        @Override
        public void run() {
            try {
                while (flag) {
                    // One message every 500 ms flips the separator, so it is visible for half of
                    // each second.
                    handler.sendEmptyMessage(WHAT_SHOW_DOTS);
                    try {
                        sleep(500);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {

                case WHAT_UPDATE:
                    updateUi();
                    break;

                case WHAT_SHOW_DOTS:
                    // showDots names the state to show next: true makes the separator visible and
                    // then flips to false.
                    if (showDots) {
                        showDots = false;
                        dots.setVisibility(View.VISIBLE);
                    } else {
                        showDots = true;
                        dots.setVisibility(View.INVISIBLE);
                    }
                    break;

                default:
                    break;

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    };

    private void updateUi() {
        // minute
        if (minite >= 0 && minite < 10) {
            // Minutes 0 to 99 are drawn as two digits. A value of 100 or more leaves the minute
            // images as they were.
            min1.setBackgroundResource(IMG_RES[0]);
            min2.setBackgroundResource(IMG_RES[minite]);
        } else if (minite >= 10 && minite < 100) {
            min1.setBackgroundResource(IMG_RES[minite / 10]);
            min2.setBackgroundResource(IMG_RES[minite % 10]);
        }
        // second
        if (second >= 0 && second < 10) {
            // second is always 0 to 59, because setTotalSecond takes it modulo 60.
            sec1.setBackgroundResource(IMG_RES[0]);
            sec2.setBackgroundResource(IMG_RES[second]);
        } else if (second >= 10 && second < 60) {
            sec1.setBackgroundResource(IMG_RES[second / 10]);
            sec2.setBackgroundResource(IMG_RES[second % 10]);
        }

        // auto stop mechanism
        if (minite <= 0 && second <= 0 && onFinishCountingListener != null && isCounting) {
            // This runs only when a listener is set. Without one, the threads keep running at 0:00
            // until stop is called.
            onFinishCountingListener.finishCounting();
            Log.i(TAG, " finishCounting >>>>>>>>.  ");
            stop();
        }

    }

    public interface OnFinishCountingListener {
        void finishCounting();
    }

    public OnFinishCountingListener getOnFinishCountingListener() {
        return onFinishCountingListener;
    }

    public void setOnFinishCountingListener(OnFinishCountingListener onFinishCountingListener) {
        this.onFinishCountingListener = onFinishCountingListener;
    }

    public boolean isCounting() {
        return isCounting;
    }
}

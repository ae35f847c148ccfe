/*
 * Pages horizontally through its children, laying them side by side as screens. It intercepts each
 * gesture at ACTION_DOWN and handles it in onTouchEvent. Dragging moves the scroll position
 * directly, and lifting the finger animates through the Scroller to the nearest page, or after a
 * fling to the neighbouring page that onFling picked. computeScroll drives that animation frame by
 * frame, and when it ends it tells an optional IndicatorControl which page is selected.
 */
package com.gt.fidelio.item;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.gt.fidelio.util.Log;

/**
 * 自定義ScrollView
 */
public class ScrollViewGrounp extends ViewGroup implements GestureDetector.OnGestureListener {

    public static final String tag = "CScrollView";
    public static final int TOUCH_STATUS_NORMAL = 0;
    public static final int TOUCH_STATUS_FLING = 1;
    public static final int TOUCH_STATUS_SCROLLING = 2;
    public static final int TOUCH_STATUS_MOVING = 3;
    public int mStatus = TOUCH_STATUS_NORMAL;
    private static final int SCROLL_ANIMATION_TIME = 1000;
    // 移動模擬值
    private static final int SCREEN_OFFSET = 100;

    protected Scroller mScroller;
    private int mCurrentPosX = 0;
    private int mLastPosX;
    private int mCurrentScreen = 0;
    private int mDownPosX = 0;
    private IndicatorControl mIndicatorControl;

    protected GestureDetector mGestureDetector = new GestureDetector(this);

    public ScrollViewGrounp(Context context) {
        super(context);
        mScroller = new Scroller(context);
    }

    public ScrollViewGrounp(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
    }

    public void setIndicatorControl(IndicatorControl indicatorControl) {
        mIndicatorControl = indicatorControl;
        if (mIndicatorControl != null)
            indicatorControl.setCount(getChildCount());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int currentPos = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE)
                continue;
            int childWidth = child.getMeasuredWidth();
            child.layout(currentPos, 0, currentPos + childWidth, child.getMeasuredHeight());
            currentPos += childWidth;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int count = getChildCount();
        // Each child gets this view's own specs, so with an exact width every page is as wide as
        // this view, which scrolling by multiples of getMeasuredWidth() relies on.
        for (int i = 0; i < count; i++)
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                return true;
            default:
                return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int x = (int)event.getX();
        // The detector gets the event first, so on a fling onFling sets TOUCH_STATUS_FLING and the
        // new mCurrentScreen before the ACTION_UP case below reads them.
        mGestureDetector.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mStatus = TOUCH_STATUS_MOVING;
                mLastPosX = mCurrentPosX;
                mDownPosX = x;
                // falls through
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises the position: starting at 480, a finger moving
                // from x 300 to x 100 gives 680. On the fall-through from ACTION_DOWN, x equals
                // mDownPosX, so nothing moves.
                int newPos = mLastPosX + mDownPosX - x;
                mCurrentPosX = newPos;
                // Keeps the position within SCREEN_OFFSET pixels beyond either end: with width 480
                // and 3 pages, between -100 and 1060.
                mCurrentPosX = Math.max(
                        Math.min(newPos, getMeasuredWidth() * (getChildCount() - 1)
                                + SCREEN_OFFSET), -SCREEN_OFFSET);
                scrollTo(mCurrentPosX, 0);
                break;
            case MotionEvent.ACTION_UP:
                // Without a fling, the nearest page wins, because calculateScreen rounds the
                // position.
                if (mStatus != TOUCH_STATUS_FLING)
                    mCurrentScreen = calculateScreen(mCurrentPosX);
                scrollTo(mCurrentScreen);
            default:
                break;
        }

        return true;
    }

    public void scrollTo(int moveToScreen) {
        int currentPosX = moveToScreen * getMeasuredWidth();
        Log.d(tag, "getMeasuredWidth = " + getMeasuredWidth());
        // Passed as the duration: a full page width takes 1000 ms, so 240 pixels on a 480-wide
        // page takes 500 ms.
        int velocity = Math.abs(mCurrentPosX - getMeasuredWidth() * moveToScreen)
                * SCROLL_ANIMATION_TIME / getMeasuredWidth();
        mStatus = TOUCH_STATUS_SCROLLING;
        mScroller.startScroll(mCurrentPosX, 0, currentPosX - mCurrentPosX, 0, velocity);
        computeScroll();
    }

    @Override
    public void computeScroll() {
        // Runs during each draw; while the Scroller is still moving, each frame scrolls and posts
        // another redraw, which calls this method again.
        if (mStatus == TOUCH_STATUS_SCROLLING && mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            mCurrentPosX = mScroller.getCurrX();
            postInvalidate();
        } else if (mStatus == TOUCH_STATUS_SCROLLING) {
            // Once the Scroller is done, the status returns to normal and the indicator gets the
            // page under the final position.
            mStatus = TOUCH_STATUS_NORMAL;
            mCurrentPosX = mScroller.getCurrX();
            if (mIndicatorControl != null) {
                mIndicatorControl.setSelected(calculateScreen(mCurrentPosX));
            }
        }
    }

    private int calculateScreen(int curPos) {
        // Rounds to the nearest page and clamps to valid pages: with width 480, position 700 gives
        // page 1 because 220 is not over 240, position 730 gives page 2, and position -50 gives
        // page 0.
        int curScreen = curPos / getMeasuredWidth();
        if (curPos - getMeasuredWidth() * curScreen > getMeasuredWidth() / 2)
            curScreen++;
        return Math.min(Math.max(0, curScreen), getChildCount() - 1);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        mStatus = TOUCH_STATUS_FLING;
        // A positive x velocity means the finger moved right, so the previous page is chosen; each
        // fling moves at most one page.
        if (velocityX > 0)
            mCurrentScreen = Math.max(mCurrentScreen - 1, 0);
        else
            mCurrentScreen = Math.min(mCurrentScreen + 1, getChildCount() - 1);
        return false;
    }

    public void requestInvalidate(int oldWidth) {
        // Jumps without animation to the start of the current page, measured with the old width.
        int currentPos = mCurrentScreen * oldWidth;
        mCurrentPosX = currentPos;
        scrollTo(mCurrentPosX, 0);
    }

    /**
     * Implemented by a page indicator: setCount receives the page count, and setSelected receives
     * the page reached after each animated scroll.
     */
    public interface IndicatorControl {
        public int getCount();

        public void setCount(int count);

        public void setSelected(int position);
    }
}

/*
 * Drives a row of VerticalSeekBar children as equalizer bands. setEq animates each band from its
 * current progress to its target value. A background thread does this by posting one-step messages
 * to a handler bound to the thread that created the panel. The handler sets each step's progress
 * with the band's listener detached, so animated steps raise no value-change callback. onLayout
 * gathers the children, gives each its index and this panel as listener, and replays any values
 * given before layout.
 */
package com.gt.fidelio.activity.equalizer;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.gt.fidelio.item.VerticalSeekBar;

import java.util.ArrayList;
import java.util.List;

public class EqualizerPanel extends LinearLayout implements VerticalSeekBar.OnSeekBarChangeListener {
	public static final String	TAG = "EqualizerPanel";

	public interface OnValueChangeListener {
		void onValueChange(int index, int value, boolean istrackingTouch);
	}

	/**
	 * Holds values passed to setEq before the first layout, since the bands are not collected
	 * until onLayout.
	 */
	private int[]									mEqValues;
	// set expected value
	private int[]									mFrequency				= new int[5];
	private List<VerticalSeekBar>					mFrequencySeekBar;
	/**
	 * One entry per band whose progress differs from its target; rebuilt on each setEq call.
	 */
	private List<FrequencyInfo>						mTaskList				= new ArrayList<FrequencyInfo>();

	private AnimationHandler	mHandler	= new AnimationHandler();
	private OnValueChangeListener					mListener;
	// animation control
	private AnimationCtrl						animationCtrl		= new AnimationCtrl();
	/**
	 * Incremented on every animated setEq, so each animation carries a new id for its messages.
	 */
	private int										mTaskId;

	public EqualizerPanel(Context context) {
		super(context);
	}

	public EqualizerPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVerticalSeekBarListener(VerticalSeekBar.OnSeekBarChangeListener listener) {
		for (VerticalSeekBar v : mFrequencySeekBar) {
			v.setOnSeekBarChangeListener(listener);
		}
	}

	public void setOnValueChangeListener(OnValueChangeListener listener) {
		mListener = listener;
	}

	// use animation to play indicator.
	public void setEq(int[] eqValues) {
		// Before the first layout the band list is null, so the values wait for onLayout to apply
		// them.
		if (mFrequencySeekBar == null) {
			mEqValues = eqValues;
		} else {
			mEqValues = null;
			mTaskList.clear();
			for (int i = 0; i < eqValues.length; i++) {
				mFrequency[i] = mFrequencySeekBar.get(i).convertValue(eqValues[i]);
				int progress = mFrequencySeekBar.get(i).getProgressValue();
				// Example: a band at 10 with target 14 gets a 10 to 14 task; a band already at its
				// target gets none and does not move.
				if (progress != mFrequency[i]) {
					FrequencyInfo task = new FrequencyInfo();
					task.fromValue = mFrequencySeekBar.get(i).getProgressValue();
					task.toValue = mFrequency[i];
					task.index = i;
					mTaskList.add(task);
				}
			}

			// Any running animation thread is interrupted before a new one starts, each with its own
			// AnimationCtrl. The new task id makes the handler drop messages still queued from the
			// old thread.
			if (!animationCtrl.isFinish) {
				animationCtrl.stopAnimation();
			}
			animationCtrl = new AnimationCtrl();
			animationCtrl.startAnimation(this, mTaskList, mHandler, mTaskId++);
		}
	}

	public void setEqMinMaxValue(int index, int min, int max) {
		// Indices at or past the child count are ignored.
		if (index < getChildCount()) {
			VerticalSeekBar child = (VerticalSeekBar) getChildAt(index);
			child.setRange(min, max);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		// The list is rebuilt on every layout pass, so children added later are picked up on the
		// next one.
		mFrequencySeekBar = new ArrayList<VerticalSeekBar>(childCount);
		for (int i = 0; i < childCount; i++) {
			VerticalSeekBar child = (VerticalSeekBar) getChildAt(i);
			mFrequencySeekBar.add(child);
			child.setIndex(i);
			child.setOnSeekBarChangeListener(this);
			if (View.GONE == child.getVisibility()) ;
		}
		// The else branch of setEq clears mEqValues, so stored values are replayed only once.
		if (mEqValues != null) {
			setEq(mEqValues);
		}
		super.onLayout(changed, l, t, r, b);
	}

	// get seekbar, set sub seekbar value and display it
	public void setEqValue(int index, int value) {
		if (index < getChildCount()) {
			((VerticalSeekBar) getChildAt(index)).setProgress(value,true);
		}
	}

	@Override
	public void onProgressChanged(int index, VerticalSeekBar seekBar, int progress, boolean fromUser) {
		// Progress changes not flagged as from the user are forwarded with istrackingTouch false;
		// a user drag is reported once, at touch end.
		if (mListener != null && fromUser == false) {
			mListener.onValueChange(index, progress, false);
		}
	}

	@Override
	public void onStartTrackingTouch(int index, VerticalSeekBar seekBar, int progress) {
	}

	@Override
	public void onStopTrackingTouch(int index, VerticalSeekBar seekBar, int progress) {
		if (mListener != null) {
			mListener.onValueChange(index, progress, true);
		}
	}

	/**
	 * One band's animation: the band index and the progress values to move between.
	 */
	private class FrequencyInfo {
		public int	index;
		public int	fromValue;
		public int	toValue;
	}

	private static class AnimationCtrl implements Runnable {
		private List<FrequencyInfo>				taskList;
		private Handler							handler;
		private FrequencyInfo					frequencyInfo;
		private Thread							animationCtrl;
		private int								currentValue;
		private static int						taskId;

		public void startAnimation(EqualizerPanel instance, List<FrequencyInfo> mTaskList, AnimationHandler mHandler, int mTaskId) {
			// The list is copied, so clearing mTaskList in a later setEq leaves this run's tasks
			// alone.
			taskList = new ArrayList<FrequencyInfo>(mTaskList);
			handler = mHandler;
			taskId = mTaskId;
			mHandler.taskId = mTaskId;
			animationCtrl = new Thread(this);
			animationCtrl.start();

		}

		public void stopAnimation() {
			animationCtrl.interrupt();
			isFinish = true;
		}

		/**
		 * Starts true, so the first setEq does not interrupt a thread that was never started.
		 */
		public boolean	isFinish	= true;

		@Override
		public void run() {
			try {
				isFinish = false;
				// Tasks are consumed from this run's own copy of the list; setEq interrupts the
				// thread to end this loop early.
				while (taskList.size() > 0) {
					frequencyInfo = taskList.get(0);
					currentValue = frequencyInfo.fromValue;
					// Moves one unit per 5 ms. Example: from 10 to 7 sends 9, 8 and 7, about 15
					// ms. Bands are animated one after another, not together.
					while (!(currentValue == frequencyInfo.toValue)) {
						if (frequencyInfo.fromValue > frequencyInfo.toValue) {
							currentValue--;
						} else {
							currentValue++;
						}
						Thread.sleep(5);
						Message msg = new Message();
						msg.what = taskId;
						msg.arg1 = frequencyInfo.index;
						msg.arg2 = currentValue;
						handler.sendMessage(msg);
					}
					if (taskList.size() > 0)
						taskList.remove(0);
				}
				isFinish = true;
			} catch (InterruptedException e) {
				;
			}
		}
	};

	private class AnimationHandler extends Handler {
		public int	taskId;

		@Override
		public void handleMessage(Message msg) {
			// Messages still queued from an older animation carry a stale id and are dropped.
			if (taskId == msg.what) {
				// Detaching the listener keeps animated steps out of onProgressChanged and away
				// from mListener.
				mFrequencySeekBar.get(msg.arg1).setOnSeekBarChangeListener(null);
				mFrequencySeekBar.get(msg.arg1).setProgress(msg.arg2);
				mFrequencySeekBar.get(msg.arg1).setOnSeekBarChangeListener(EqualizerPanel.this);
			}
		}
	};
}

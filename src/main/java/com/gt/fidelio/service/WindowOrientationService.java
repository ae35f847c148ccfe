/*
 * Turns accelerometer readings into a screen rotation and reports it to a registered callback. The
 * service registers its nested sensor listener as soon as it is constructed. Each reading becomes
 * a tilt angle and an orientation angle, both smoothed by low-pass filters. How strong the
 * smoothing is depends on how far the reading strays from gravity and how steep the tilt is. The
 * filtered orientation is matched against per-rotation angle bands to pick a new rotation, which
 * an AsyncTask delivers on the main thread, with only one delivery pending at a time.
 */
package com.gt.fidelio.service;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.view.Surface;

import com.gt.fidelio.util.Log;

public class WindowOrientationService {

	private static final String TAG = "WindowOrientationListener";

	private static final boolean localLOGV = false;

	private SensorManager mSensorManager;
	private boolean mEnabled = false;
	private int mRate;
	private Sensor mSensor;
	private SensorEventListenerImpl mSensorEventListener;

	private OnOrientationChangeListener mOrientationListener;

	/**
	 * Receives a Surface.ROTATION_* value, both on registration and after each accepted change.
	 */
	public interface OnOrientationChangeListener {
		void onOrientationChanged(int orientation);
	}

	/**
	 * Uses the default accelerometer and starts listening at once; on a device without one,
	 * mSensor stays null and enable and disable only log.
	 */
	private WindowOrientationService(Context context, int rate) {
		mSensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		mRate = rate;
		mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		mSensorEventListener = new SensorEventListenerImpl(this);
		enable();
	}

	public WindowOrientationService(Context context) {
		this(context, SensorManager.SENSOR_DELAY_NORMAL);
	}

	/**
	 * Reports the current rotation to the new listener immediately, mapped from the internal index
	 * to a Surface value, instead of waiting for the next change.
	 */
	public void setOnOrientationChangeListener(OnOrientationChangeListener listener) {
		mOrientationListener = listener;
		int currentRotation = mSensorEventListener.mRotation;
		mOrientationListener.onOrientationChanged(SensorEventListenerImpl.INTERNAL_TO_SURFACE_ROTATION[currentRotation]);
	}
	
	/**
	 * The mEnabled guard makes repeated calls register the listener only once.
	 */
	public void enable() {
		if (mSensor == null) {
				Log.i(TAG, "Cannot detect sensors. Not enabled");
		} else if (mEnabled == false) {
			mSensorManager.registerListener(mSensorEventListener, mSensor, mRate);
			mEnabled = true;
		}
	}

	public void disable() {
		if (mSensor == null) {			
				Log.i(TAG, "Cannot detect sensors. Invalid disable");
		} else if (mEnabled == true) {
			mSensorManager.unregisterListener(mSensorEventListener);
			mEnabled = false;
		}
	}

	/**
	 * While disabled, the caller's value comes back unchanged; otherwise the nested listener may
	 * adopt lastRotation as its own when tilt is distrusted.
	 */
	public int getCurrentRotation(int lastRotation) {
		return mEnabled ? mSensorEventListener.getCurrentRotation(lastRotation) : lastRotation;
	}

	public boolean canDetectOrientation() {
		return mSensor != null;
	}

	static class SensorEventListenerImpl implements SensorEventListener {
		private static final int _DATA_X = 0;
		private static final int _DATA_Y = 1;
		private static final int _DATA_Z = 2;

		private static final int ROTATION_0 = 0;
		private static final int ROTATION_90 = 1;
		private static final int ROTATION_270 = 2;
		private static final int ROTATION_180 = 3;

		private static final int SAMPLING_PERIOD_MS = 200;

		private static final int DEFAULT_TIME_CONSTANT_MS = 100;
		private static final int TILTED_TIME_CONSTANT_MS = 500;
		private static final int ACCELERATING_TIME_CONSTANT_MS = 2000;

		/**
		 * alpha = 200 / (timeConstant + 200), which gives about 0.67 for 100 ms, 0.29 for 500 ms
		 * and 0.09 for 2000 ms; a smaller alpha means heavier smoothing.
		 */
		private static final float DEFAULT_LOWPASS_ALPHA = computeLowpassAlpha(DEFAULT_TIME_CONSTANT_MS);
		private static final float TILTED_LOWPASS_ALPHA = computeLowpassAlpha(TILTED_TIME_CONSTANT_MS);
		private static final float ACCELERATING_LOWPASS_ALPHA = computeLowpassAlpha(ACCELERATING_TIME_CONSTANT_MS);

		/**
		 * Readings weaker than this are dropped, and readings more than MAX_DEVIATION_FROM_GRAVITY
		 * away from standard gravity count as acceleration.
		 */
		private static final float MIN_ABS_ACCELERATION = 1.5f;
		private static final float MAX_DEVIATION_FROM_GRAVITY = 1.5f;

		private static final int PARTIAL_TILT = 50;

		private static final int MAX_TILT = 75;

		private static final float RADIANS_TO_DEGREES = (float) (180 / Math.PI);

		private static final int[] INTERNAL_TO_SURFACE_ROTATION = { Surface.ROTATION_0,
			Surface.ROTATION_90, Surface.ROTATION_270, Surface.ROTATION_180 };

		private static final int[] SURFACE_TO_INTERNAL_ROTATION = { ROTATION_0,
			ROTATION_90, ROTATION_180, ROTATION_270 };

		/**
		 * Rows are indexed by the current internal rotation, and each [low, high) band of degrees
		 * selects the same entry in ROTATE_TO_WITH_180. An angle in no band keeps the current
		 * rotation; for example, from ROTATION_0 an angle of 30 matches nothing.
		 */
		private static final int[][][] THRESHOLDS_WITH_180 = {
			/* ROTATION_0 */
			{{60, 165},
				{165, 195},
				{195, 300}},
			/* ROTATION_90 */
			{{0, 30},
				{165, 195},
				{195, 315},
				{315, 360}},
			/* ROTATION_270 */
			{{0, 45},
				{45, 165},
				{165, 195},
				{330, 360}},
			/* ROTATION_180 */
			{{0, 45},
				{45, 135},
				{225, 315},
				{315, 360}}
		};

		/**
		 * For example, ROTATION_0 with orientation 100 falls in band {60, 165} and moves to
		 * ROTATION_90.
		 */
		private static final int[][] ROTATE_TO_WITH_180 = {
			/* ROTATION_0 */
			{ROTATION_90, ROTATION_180, ROTATION_270},
			/* ROTATION_90 */
			{ROTATION_0, ROTATION_180, ROTATION_90, ROTATION_0},
			/* ROTATION_270 */
			{ROTATION_0, ROTATION_270, ROTATION_180, ROTATION_0},
			/* ROTATION_180 */
			{ROTATION_0, ROTATION_90, ROTATION_270, ROTATION_0},
		};

		/**
		 * Indexed by the target internal rotation: 75, 65, 65 and 40 degrees; a steeper tilt
		 * rejects the move.
		 */
		private static final int[] MAX_TRANSITION_TILT = {
			PARTIAL_TILT + (MAX_TILT - PARTIAL_TILT),
			PARTIAL_TILT + 15, PARTIAL_TILT + 15, 40};

		/**
		 * False while a delayed callback is pending, so only one AsyncTask is in flight at a time.
		 */
		private boolean mCanContinue = true;
		
		private int mNewRotation = -1;
		private int mRotation = ROTATION_0;
		private float mTiltAngle = 0;
		private float mOrientationAngle = 0;
		/**
		 * Both counters drop by one per calm reading. While above zero, they select heavier
		 * filtering (acceleration) or freeze orientation updates (tilt).
		 */
		private int mAccelerationDistrust = 0;
		private int mTiltDistrust = 0;

		private WindowOrientationService mOrientationListener;

		private static float computeLowpassAlpha(int timeConstant) {

			return SAMPLING_PERIOD_MS / (float) (timeConstant + SAMPLING_PERIOD_MS);
		}

		public SensorEventListenerImpl(WindowOrientationService orientationListener) {
			mOrientationListener = orientationListener;
		}

		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		/**
		 * While tilt is distrusted, the stored rotation is overwritten with the caller's Surface
		 * value, mapped back to an internal index.
		 */
		int getCurrentRotation(int lastRotation) {
			if (mTiltDistrust > 0)
				mRotation = SURFACE_TO_INTERNAL_ROTATION[lastRotation];
			return INTERNAL_TO_SURFACE_ROTATION[mRotation];
		}

		/**
		 * mRotation changes only when the orientation falls in a band and the tilt is within the
		 * target's limit. A callback is scheduled even when the target equals the current
		 * rotation, as in row 2 of ROTATION_90.
		 */
		private void calculateNewRotation(float orientation, float tiltAngle) {
			int newRotation = -1;

			int[][] orthogonalPolicy = THRESHOLDS_WITH_180[mRotation];
			int row = -1;
			for (int i = 0; i < orthogonalPolicy.length; i++) {
				if (orientation >= orthogonalPolicy[i][0]
						&& orientation < orthogonalPolicy[i][1]) {
					row = i;
					break;
				}
			}
			if (row == -1)
				return;

			newRotation = ROTATE_TO_WITH_180[mRotation][row];			

			// Check tilt angle
			if (tiltAngle > MAX_TRANSITION_TILT[newRotation]) {
				newRotation = -1;
			}

			if (newRotation != -1) {
				mRotation = newRotation;
				if(mOrientationListener.mOrientationListener != null && mCanContinue){
					mCanContinue = false;
					// The 300 ms sleep runs off the main thread, then onPostExecute runs on the UI
					// thread and reports mRotation as it is at that moment, so changes made during
					// the wait collapse into one callback.
					new AsyncTask<Void, Void, Void>() {
						@Override
						protected Void doInBackground(Void... params) {
								try {
									// Throttle successive rotation callbacks
									Thread.sleep(300);
								} catch (InterruptedException e) {
								}
							return null;
						}
						
						@Override
						protected void onPostExecute(Void result) {
							mCanContinue = true;
							Log.i(TAG,"Change oratation to :"+mRotation);							
							mOrientationListener.mOrientationListener
							.onOrientationChanged(INTERNAL_TO_SURFACE_ROTATION[mRotation]);
							super.onPostExecute(result);
						}						
					}.execute((Void)null);					
				}
				Log.i(TAG, "orientation " + orientation
						+ " gives new rotation = " + newRotation);
			}
		}

		private float lowpassFilter(float newValue, float oldValue, float alpha) {
			return alpha * newValue + (1 - alpha) * oldValue;
		}

		private float vectorMagnitude(float x, float y, float z) {
			return (float) Math.sqrt(x * x + y * y + z * z);
		}

		/**
		 * z equal to the magnitude gives 90 degrees (lying flat), and z of 0 gives 0 (upright).
		 */
		private float tiltAngle(float z, float magnitude) {
			return (float) Math.asin(z / magnitude) * RADIANS_TO_DEGREES;
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			float x = event.values[_DATA_X];
			float y = event.values[_DATA_Y];
			float z = event.values[_DATA_Z];

			// Calculate the magnitude of the acceleration vector.
			float magnitude = vectorMagnitude(x, y, z);
			float deviation = Math.abs(magnitude - SensorManager.STANDARD_GRAVITY);

			// Updated before the magnitude check, so dropped weak readings still move the counter.
			handleAccelerationDistrust(deviation);

			// This also keeps the divisor in tiltAngle away from zero.
			if (magnitude < MIN_ABS_ACCELERATION) {
				return;
			}			

			// With alpha 1, the tilt follows each reading directly; only recent acceleration
			// smooths it.
			float alpha = 1;
			if (mAccelerationDistrust > 0) {
				alpha = ACCELERATING_LOWPASS_ALPHA;
			}

			float newTiltAngle = tiltAngle(z, magnitude);
			mTiltAngle = lowpassFilter(newTiltAngle, mTiltAngle, alpha);
			float tiltAngle = Math.abs(mTiltAngle);

			checkFullyTilted(tiltAngle);

			// Only update the orientation while the tilt angle is trusted.
			if (mTiltDistrust <= 0) {
				float orientationAngle = computeNewOrientation(x, y);

				filterOrientation(tiltAngle, orientationAngle);

				calculateNewRotation(mOrientationAngle, tiltAngle);
			}
		}

		private void handleAccelerationDistrust(float deviation) {
			// Capped at 5, so after a shake five calm readings clear it.
			if (deviation > MAX_DEVIATION_FROM_GRAVITY) {
				if (mAccelerationDistrust < 5) {
					mAccelerationDistrust += 1;
				}
			} else {
				// Reduce rotation acceleration slowly
				if (mAccelerationDistrust > 0)
					mAccelerationDistrust -= 1;
			}
		}

		private void checkFullyTilted(float tiltAngle) {
			// Past 75 degrees, the orientation is reset to the current rotation's angle and
			// updates freeze for at least three readings; any rotation other than 0 or 90 resets
			// to 270.
			if (tiltAngle > MAX_TILT) {
				// Tilt angle is too great.
				// Reset state so that we can quickly recover.
				if (mRotation == ROTATION_0)
					mOrientationAngle = 0;
				else if (mRotation == ROTATION_90)
					mOrientationAngle = 90;
				else
					mOrientationAngle = 270;

				if (mTiltDistrust < 3)
					mTiltDistrust = 3;
			} else {
				// Reduce tilt acceleration slowly
				if (mTiltDistrust > 0)
					mTiltDistrust -= 1;
			}
		}

		private float computeNewOrientation(float x, float y) {
			// x 0, y 9.8 gives 0; x 9.8, y 0 gives 90; x -9.8, y 0 gives -90, which is normalized
			// to 270.
			float orientationAngle = (float) -Math.atan2(-x, y) *
					RADIANS_TO_DEGREES;
			// Normalize to 0 - 359 range.
			if (orientationAngle < 0) {
				orientationAngle += 360;
			}
			return orientationAngle;
		}

		private void filterOrientation(float tiltAngle, float orientationAngle) {
			float alpha = DEFAULT_LOWPASS_ALPHA;
			if (mAccelerationDistrust > 1) {
				// More distrust: acceleration is recent, maximum filtering
				alpha = ACCELERATING_LOWPASS_ALPHA;
			} else if (tiltAngle > PARTIAL_TILT || mAccelerationDistrust == 1) {
				// Some distrust: acceleration happened or we are tilted over a threshold
				alpha = TILTED_LOWPASS_ALPHA;
			}

			// Filter orientation.
			float diff = orientationAngle - mOrientationAngle;

			// Unwraps across 0/360 so the filter takes the short way. With old 350 and new 10,
			// diff is -340 and new becomes 370; alpha 0.67 yields 363.3, normalized to 3.3.
			if (diff > 180) {
				orientationAngle -= 360;
			} else if (diff < -180) {
				orientationAngle += 360;
			}

			mOrientationAngle = lowpassFilter(orientationAngle, mOrientationAngle, alpha);

			// Normalize to 0 - 359 range.
			if (mOrientationAngle > 360) {
				mOrientationAngle -= 360;
			} else if (mOrientationAngle < 0) {
				mOrientationAngle += 360;
			}
		}
	}
}

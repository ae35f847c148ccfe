/*
 * A View whose background alpha is set from a percentage-style level, with a flag that can freeze
 * it; while the flag is false, setAlpha does nothing.
 */
package com.gt.fidelio.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.gt.fidelio.util.Log;

	public class AlphaView extends View {

	    public static final String TAG = "AlphaView";

	    private boolean mIsChangeAlpha = true;

	    public AlphaView(Context context, AttributeSet attrs) {
	        super(context, attrs);
	    }

	    public void setChangeAlpha(boolean change) {
	        mIsChangeAlpha = change;
	    }
	    
	    public boolean getChangeAlpha() {
	        return mIsChangeAlpha;
	    }

	    @SuppressWarnings("deprecation")
		public void setAlpha(int alpha) {
	        if (mIsChangeAlpha) {
	            // Scales the level to 0–255 and then by 0.98. Alpha 99 gives 2.55 × 100 / 100 × 98
	            // = 249.9, cast to 249; alpha 0 gives 2.499, cast to 2.
	            float percent = ((float)2.55 * (alpha + 1) / 100 * 98);
	            // Requires a background drawable to be set on the view.
	            getBackground().setAlpha((int)percent);
	            Log.i(TAG, "Set alpha = " + (int)percent);
	            invalidate();
	        }
	    }
	}

/*
 * Text view that applies the bold_unicode.ttf asset font in each of its three constructors,
 * creating a new Typeface from the app's assets for every instance.
 */
package com.gt.fidelio.activity.clock.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class TextView extends android.widget.TextView {
	private static final String TAG = "TextView";
	private Context mContext;
	private static final String[] TTF_FILE_NAME = { "bold_unicode.ttf",
			"unicode.ttf", };

	public TextView(Context context) {
		super(context);
		mContext = context;
		// Runs after the super constructor, so the base view is fully set up before its typeface
		// is replaced.
		setPhilipsTypeface();
	}

	public TextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		setPhilipsTypeface();
	}

	public TextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		setPhilipsTypeface();
	}

	private void setPhilipsTypeface() {

		Typeface tf = Typeface.createFromAsset(mContext.getAssets(),
				TTF_FILE_NAME[0]);
		this.setTypeface(tf);
	}
}

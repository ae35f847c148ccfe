package com.gt.fidelio.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A navigation button (back, search, locate).
 */
public class IphoneButton extends Button {

	public IphoneButton(Context context) {
		super(context);
	}

	public IphoneButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

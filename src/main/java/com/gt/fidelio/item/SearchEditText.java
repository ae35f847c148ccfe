package com.gt.fidelio.item;

import android.content.Context;
import android.util.AttributeSet;

import com.gt.fidelio.activity.clock.view.IEditText;

/**
 * The search box: an edit text whose right drawable clears it.
 */
public class SearchEditText extends IEditText {

	public SearchEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

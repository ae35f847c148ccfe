package com.gt.fidelio.item;

import android.content.Context;

/**
 * A titled dialog without buttons around a content view; its value is taken when it is cancelled.
 */
public class CustomDialog extends BaseDialog {

	public CustomDialog(Context context) {
		super(context);
	}
}

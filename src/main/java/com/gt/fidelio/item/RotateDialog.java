/*
 * Wraps any content given to this dialog in a RotateLayout so that setRotate() can turn the whole
 * dialog 180 degrees.
 */
package com.gt.fidelio.item;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

public class RotateDialog extends Dialog {

	private RotateLayout mRotateLayout;

	public RotateDialog(Context context) {
		super(context);
		requestWindowFeature(1);
	}

	public void setRotate(boolean isRotate) {
		// Before any content is set there is no wrapper, so the call is dropped.
		if (null != mRotateLayout)
			mRotateLayout.setRotate(isRotate);
	}

	@Override
	public void setContentView(int layoutResID) {
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		// Passing false makes the wrapper measure normally, so the WRAP_CONTENT window fits the
		// content.
		mRotateLayout = new RotateLayout(getContext(), false);
		mRotateLayout.addView(view);
		super.setContentView(mRotateLayout, new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
	}
}

package com.gt.fidelio.activity.clock.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.gt.fidelio.item.RotateLayout;

public class Toast extends android.widget.Toast {
	private static final String TAG = "Toast";



	public Toast(Context context) {
		super(context);
	}

	/**
	 * With isRotate the message is rotated and shown at the top; otherwise it is shown at the
	 * bottom. Both are 120px from that edge.
	 */
	public static android.widget.Toast makeText(boolean isRotate,
			Context context, CharSequence text, int duration) {
		android.widget.Toast result = android.widget.Toast.makeText(context,text, duration);
		int gravity = isRotate ? Gravity.CENTER_HORIZONTAL | Gravity.TOP
				: Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

		 // The default toast view is wrapped in a RotateLayout, so a custom toast must not be
		 // given here.
		 // Newer platforms give a text toast no view; it is then shown as it is, unwrapped.
		 View v = result.getView();
		 if (v != null) {
	        RotateLayout rotateLayout = new RotateLayout(context,false);
	         rotateLayout.setRotate(isRotate);
	         rotateLayout.addView(v);


	         result.setView(rotateLayout);
		 }

		result.setGravity(gravity,0,120);

		return result;
	}

}

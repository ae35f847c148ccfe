/*
 * Edit text whose right compound drawable acts as a clear button: the icon is shown only while the
 * field holds text, and a touch on it empties the field. The two attribute constructors capture
 * that drawable in init and add a text watcher that toggles it. The one-argument constructor skips
 * init, so that field never captures or toggles an icon.
 */
package com.gt.fidelio.activity.clock.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.gt.fidelio.util.Log;

public class IEditText extends EditText implements View.OnTouchListener {

	private Drawable deleteIcon;

	public IEditText(Context context) {
		super(context);
		super.setOnTouchListener(this);
	}

	public IEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnTouchListener(this);
		init(context, attrs);
	}

	public IEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setOnTouchListener(this);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		final Drawable[] das = super.getCompoundDrawables();

		if (das != null) {
			Log.e("IEditText", "init>>>das.length=" + das.length);

			// Index 2 is the right drawable, kept as loaded from the layout; it is null when the
			// layout gives none, and showDeleteIcon then does nothing.
			deleteIcon = das[2];
		}

		hideDeleteIcon();
		super.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				updateDeleteIconStatus();
			}
		});
	}

	private void updateDeleteIconStatus() {
		String s = super.getEditableText().toString();
		Log.e("IEditText", "updateDeleteIconStatus>>>s=" + s);
		if (s.toString().length() > 0) {
			showDeleteIcon();
		} else {
			hideDeleteIcon();
		}
	}

	private void showDeleteIcon() {
		if (deleteIcon != null) {
			Log.e("IEditText", "showDeleteIcon>>>");
			super.setCompoundDrawables(null, null, deleteIcon, null);
		}
	}

	private void hideDeleteIcon() {
		super.setCompoundDrawables(null, null, null, null);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean flag = false;
		float fx = event.getX();
		// The icon area starts after the drawable padding inside the right compound padding; for
		// example, width 300, compound padding 40 and drawable padding 8 put its start at x 268.
		int iconStartX = super.getWidth() - super.getCompoundPaddingRight()
				+ super.getCompoundDrawablePadding();

		// Any action in that area, whether down, move or up, clears the text and consumes the
		// event; other touches return false so normal editing continues.
		if (super.getCompoundPaddingRight() > 0 && fx > iconStartX) {
			super.setText("");

			flag = true;
		}

		return flag;
	}
}

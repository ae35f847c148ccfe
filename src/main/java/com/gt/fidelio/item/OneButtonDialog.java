/*
 * Builds a dialog with a message text above a centred row holding a single button, on top of the
 * layouts BaseDialog provides. setup() adds the message to contentView, builds the button row,
 * styles both through initStyle() and places the row in mainLayout. Callers then set the button
 * text and click handler with setButtonText(), and the body with setMessage().
 */
package com.gt.fidelio.item;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class OneButtonDialog extends BaseDialog {

	private static final String TAG = "OneButtonDialog";

	private static final int ID_BUTTON_LAYOUT = 10003;

	private Button button;
	private LinearLayout buttonLayout;
	protected TextView message;

	public OneButtonDialog(Context context) {
		super(context);
	}

	@Override
	protected void initStyle() {
		super.initStyle();

		// Alpha 140 of 255 puts a white background about 55% opaque behind the button.
		buttonLayout.setBackgroundColor(Color.argb(140, 255, 255, 255));
		message.setTextSize(20);
		message.setTextColor(Color.WHITE);
	}

	@Override
	protected void setup() {
		super.setup();

		message = new TextView(mContext);

		contentView.setPadding(10, 10, 10, 10);
		contentView.addView(message);

		buttonLayout = new LinearLayout(mContext);
		buttonLayout.setPadding(0, 5, 0, 0);
		buttonLayout.setId(ID_BUTTON_LAYOUT);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonLayout.setGravity(Gravity.CENTER);

		button = new Button(mContext);
		button.setPadding(40, 0, 40, 0);

		buttonLayout.addView(button);

		// Runs only after message and buttonLayout exist, because the override styles both.
		initStyle();

		RelativeLayout.LayoutParams buttonMainLp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// place the button row below the content layout (id 10002)
		buttonMainLp.addRule(RelativeLayout.BELOW, 10002);
		mainLayout.addView(buttonLayout, buttonMainLp);
	}

	public void setButtonText(String buttonText, View.OnClickListener buttonListener) {
		button.setText(buttonText);
		// A null listener keeps any handler set earlier; only the text changes.
		if (buttonListener != null) {
			button.setOnClickListener(buttonListener);
		}
	}

	public void setMessage(CharSequence messageText) {
		message.setText(messageText);
	}

}

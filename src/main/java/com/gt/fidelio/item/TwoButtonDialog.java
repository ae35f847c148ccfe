/*
 * A dialog with a message above two equal-width buttons, plus a Builder that gathers title, icon,
 * message, buttons, rotation and key handling and applies them in create. setup adds the message
 * to contentView and a horizontal button row to mainLayout below the view with id 10002, then
 * initStyle styles both. create fills any gaps with defaults: the error icon, the app_title string
 * and a key listener that swallows the back key.
 */
package com.gt.fidelio.item;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.philips.dockstudio.R;

public class TwoButtonDialog extends BaseDialog {
	
	private static final String TAG = "TwoButtonDialog";
	/**
	 * Id given to the button row.
	 */
	private static final int ID_BUTTON_LAYOUT=10003;

	protected TextView message;
	private Button positiveButton, negativeButton;	
	
	private LinearLayout buttonLayout;

	public TwoButtonDialog(Context context) {
		super(context);
	}
	protected void setup() {
		super.setup();
		message = new TextView(mContext);
		contentView.setPadding(10, 10, 10, 10);
		contentView.addView(message);

		buttonLayout = new LinearLayout(mContext);
		buttonLayout.setPadding(0, 5, 0, 0);
		buttonLayout.setId(ID_BUTTON_LAYOUT);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		positiveButton = new Button(mContext);
		negativeButton = new Button(mContext);
		

		// initStyle runs only once buttonLayout and message exist, since it sets their colour and
		// text size; called before them, it would reach null fields.
		initStyle();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		// Equal weights split the row's width evenly between the two buttons.
		lp.weight = 1;
		buttonLayout.addView(positiveButton, lp);
		buttonLayout.addView(negativeButton, lp);
		RelativeLayout.LayoutParams mainLp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Places the button row under the view with id 10002 in mainLayout.
		mainLp.addRule(RelativeLayout.BELOW, 10002);
		mainLayout.addView(buttonLayout, mainLp);

	}

	protected void initStyle() {
		super.initStyle();
		buttonLayout.setBackgroundColor(Color.argb(140, 255, 255, 255));
		message.setTextSize(20.0f);
		message.setTextColor(Color.WHITE);
	}

	/**
	 * The text is always set, but a null listener leaves any earlier listener in place.
	 */
	public void setPositiveButton(String buttonText, View.OnClickListener positiveButtonListener) {
		positiveButton.setText(buttonText);
		if (positiveButtonListener != null) {
			positiveButton.setOnClickListener(positiveButtonListener);
		}
	}
	
	public void setNegativeButton(String buttonText, View.OnClickListener negativeButtonListener) {
		negativeButton.setText(buttonText);
		if (negativeButtonListener != null) {
			negativeButton.setOnClickListener(negativeButtonListener);
		}
	}
	
	public void setMessage(CharSequence messageText) {
		message.setText(messageText);
	}
	
	public static class Builder {
		/**
		 * -1 means no icon was chosen, so create falls back to stat_notify_error.
		 */
		private int titleIcon=-1;
		private CharSequence titleText=null;
		private CharSequence message = null;
		private String pos_btn_text = null;
		private View.OnClickListener pos_listener = null;
		private String neg_btn_text = null;
		private View.OnClickListener neg_listener = null;
		private boolean rotate = true;
		private android.content.DialogInterface.OnKeyListener onKeyListener = null;
		
		public Builder setTitleIcon(int res) {
			this.titleIcon=res;
			return this;
		}
		
		public Builder setTitle(CharSequence title){
			this.titleText = title;
			return this;
		}
		public TwoButtonDialog.Builder setMessage(CharSequence messageText) {
			this.message = messageText;
			return this;
		}
		
		public TwoButtonDialog.Builder setPositiveButton(String buttonText, View.OnClickListener positiveButtonListener) {
			this.pos_btn_text = buttonText;
			// A null text becomes "", but create only sets up a button whose listener is non-null,
			// so a button with a null listener gets neither text nor listener from the Builder.
			if (pos_btn_text == null) {
				pos_btn_text = "";
			}
			this.pos_listener = positiveButtonListener;
			return this;
		}
		
		public TwoButtonDialog.Builder setNegativeButton(String buttonText, View.OnClickListener negativeButtonListener) {
			this.neg_btn_text = buttonText;
			if (neg_btn_text == null) {
				neg_btn_text = "";
			}
			this.neg_listener = negativeButtonListener;
			return this;
		}
		
		public TwoButtonDialog.Builder setRotate(boolean rot){
			this.rotate = rot;
			return this;
		}
		
		public TwoButtonDialog.Builder OnKeyListener(DialogInterface.OnKeyListener onkey){
			this.onKeyListener = onkey;
			return this;
		}
		
		public TwoButtonDialog create(Context context){
			TwoButtonDialog dialog = new TwoButtonDialog(context);
			if (message != null) {
				dialog.setMessage(message);
			}
			if (titleIcon != -1){
				dialog.setTitleIcon(titleIcon);
			}else{
				dialog.setTitleIcon(android.R.drawable.stat_notify_error);
			}
			
			
			if (titleText!=null){
				dialog.setTitle(titleText);
			}else{
				dialog.setTitle(context.getString(R.string.app_title));
			}
			// Rotation is always passed on, and it is true unless setRotate changed it.
			dialog.setRotate(rotate);
			
			if (neg_listener!=null){
				dialog.setNegativeButton(neg_btn_text, neg_listener);
			}
			
			if (pos_listener!=null){
				dialog.setPositiveButton(pos_btn_text, pos_listener);
			}
			
			if (onKeyListener!=null){
				dialog.setOnKeyListener(onKeyListener);
			}else{
				// Back key events with repeat count 0, both down and up, return true and are
				// consumed, which keeps back from closing the dialog; all other keys return false
				// and are handled as usual.
				dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK
								&& event.getRepeatCount() == 0) {
							return true;
						} else {
							return false;
						}
					}
				});
				
			}
			
			return dialog;
		}
	}
}

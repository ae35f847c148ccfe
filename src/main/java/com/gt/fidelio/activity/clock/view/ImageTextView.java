/*
 * Vertical layout with an image button above a single-line white text label, exposed through
 * getters and simple setters. The code-built form uses a fixed platform delete icon and
 * placeholder text. The attribute form reads the image, text and size from the ImageTextView
 * styleable before setup adds both children.
 */
package com.gt.fidelio.activity.clock.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.gt.fidelio.util.UnitUtil;
import com.philips.dockstudio.R;

/**
 * 包含image button ,和text的view
 * 
 */
public class ImageTextView extends LinearLayout {
	private static final String TAG = "ImageTextView";
	private Context mContext;
	private ImageButton mImg;
	private android.widget.TextView mText;
	private LayoutParams mLp;

	public ImageTextView(Context context) {
		super(context);
		mContext = context;
		mImg = new ImageButton(mContext);
		mImg.setBackgroundResource(android.R.drawable.ic_menu_delete);
		mText = new android.widget.TextView(mContext);
		mText.setText("..");
		mText.setSingleLine(true);
		mText.setTextSize(12);
		mText.setTextColor(Color.WHITE);
		setup();
	}

	public ImageTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		TypedArray typeArray = mContext.obtainStyledAttributes(attrs,
				R.styleable.ImageTextView);
		// Styleable index 0 is the image and defaults to the platform alert icon; index 1 is the
		// text, where 0 means none and leaves the label empty.
		int imgResId = typeArray.getResourceId(0,
				android.R.drawable.ic_dialog_alert);
		int textResId = typeArray.getResourceId(1, 0);
		// Index 2 is read in pixels with a default of 16, passed through UnitUtil.px2dip, and the
		// result goes to setTextSize, which reads it as scaled pixels.
		int textSize = (int) UnitUtil.px2dip(mContext,
				(float) typeArray.getDimensionPixelSize(2, 16));
		mImg = new ImageButton(mContext);
		mImg.setBackgroundResource(imgResId);
		mText = new android.widget.TextView(mContext);
		if (textResId != 0) {
			mText.setText(textResId);
		}
		mText.setSingleLine(true);
		mText.setTextSize(textSize);
		mText.setTextColor(Color.WHITE);
		setup();
	}

	private void setup() {
		this.setOrientation(LinearLayout.VERTICAL);
		// One wrap-content params object serves both children, so each is sized to its content.
		mLp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		addView(mImg, mLp);
		addView(mText, mLp);
	}

	public ImageButton getImageButton() {
		return mImg;
	}

	public android.widget.TextView getTextView() {
		return mText;
	}

	public void setImage(int res) {
		mImg.setBackgroundResource(res);
	}

	public void setText(CharSequence text) {
		mText.setText(text);
	}

	public CharSequence getText() {
		return mText.getText();
	}

}

/*
 * Builds a title-less dialog whose layout is created in code: a title row with an icon and text, a
 * one-pixel divider and a vertical content area, all placed in a RelativeLayout. The constructor
 * first computes a width capped at 300 dip, then builds the views at that width, then applies the
 * default title styling. The order matters because each step reads what the step before it set.
 * Every setContentView variant wraps the given view in a RotateLayout, which setRotate later
 * toggles, and callers add their own views with setInsideContentView.
 */
package com.gt.fidelio.item;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gt.fidelio.util.Log;
import com.gt.fidelio.util.UnitUtil;
import com.philips.dockstudio.R;

public class BaseDialog extends Dialog {

	private static final String TAG = "BaseDialog";

	/**
	 * Static, and reassigned by every constructor from that context's density, so all instances
	 * share the value computed by the most recent one.
	 */
	static protected int MAX_WIDTH_DIP;
	/**
	 * Fixed ids let the RelativeLayout rules in setup place views below the title row.
	 */
	protected static final int ID_TITLE_LAYOUT = 10001;
	protected static final int ID_CONTENT_LAYOUT = 10002;

	protected LinearLayout titleLayout, contentView;
	protected RelativeLayout mainLayout;
	protected ImageView titleIcon;
	protected TextView titleText;
	protected View lineView;
	protected Context mContext;
	protected int appropriateWidth;
	protected RotateLayout mRotateLayout;

	public BaseDialog(Context context) {
		super(context);
		// Must be set before setAppropriateWidth, which compares against it.
		MAX_WIDTH_DIP = (int) UnitUtil.dip2px(context, 300);
		// A window feature has to be requested before any content is set, so this call precedes
		// setup.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = context;
		setAppropriateWidth();
		// setup and initStyle are overridable and run from this constructor, so a subclass
		// override runs before the subclass's own field initializers.
		setup();
		initStyle();
	}

	protected void setup() {
		mainLayout = new RelativeLayout(mContext);
		titleLayout = new LinearLayout(mContext);
		int padding = (int) UnitUtil.dip2px(mContext, 10);
		titleLayout.setPadding(padding, padding, padding, padding);
		titleLayout.setId(ID_TITLE_LAYOUT);
		// 0 is LinearLayout.HORIZONTAL, which puts the icon and the text side by side.
		titleLayout.setOrientation(0);
		titleLayout.setGravity(Gravity.CENTER_VERTICAL);
		titleIcon = new ImageView(mContext);
		titleText = new TextView(mContext);
		lineView = new View(mContext);
		lineView.setBackgroundResource(R.drawable.dialog_title_bottom_line);
		contentView = new LinearLayout(mContext);
		contentView.setId(ID_CONTENT_LAYOUT);
		// 1 is LinearLayout.VERTICAL, so views added later stack top to bottom.
		contentView.setOrientation(1);

		LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		titleLayout.addView(titleIcon, titleLp);
		titleLayout.addView(titleText, titleLp);

		RelativeLayout.LayoutParams titleMainLp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleMainLp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		mainLayout.addView(titleLayout, titleMainLp);

		RelativeLayout.LayoutParams lineViewLp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 1);
		lineViewLp.addRule(RelativeLayout.BELOW, ID_TITLE_LAYOUT);
		lineView.setLayoutParams(lineViewLp);
		mainLayout.addView(lineView);

		RelativeLayout.LayoutParams contentViewLp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The rule is the same one the divider uses, so the content starts directly under the
		// title row and overlaps the divider's single pixel row.
		contentViewLp.addRule(RelativeLayout.BELOW, ID_TITLE_LAYOUT);
		mainLayout.addView(contentView, contentViewLp);

		RelativeLayout.LayoutParams dialogLp = new RelativeLayout.LayoutParams(
				appropriateWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// This call goes through the overridden setContentView below, so mainLayout ends up inside
		// a RotateLayout and mRotateLayout is set.
		setContentView(mainLayout, dialogLp);
	}

	protected void initStyle() {
		titleText.setText("No title");
		titleText.setTextSize(18);
		int padding = (int) UnitUtil.dip2px(mContext, 10);
		titleText.setPadding(padding, 0, padding, 0);
		titleText.setTextColor(Color.WHITE);
		titleIcon.setBackgroundResource(android.R.drawable.ic_dialog_info);
	}

	public void setTitleIcon(int resid) {
		titleIcon.setBackgroundResource(resid);
	}

	public void setTitle(CharSequence title) {
		titleText.setText(title);
	}

	/**
	 * Each call appends to the vertical content area, so repeated calls stack views rather than
	 * replacing them.
	 */
	public void setInsideContentView(View v) {
		contentView.addView(v, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
	}

	public void setInsideContentView(View v, ViewGroup.LayoutParams params) {
		contentView.addView(v, params);
	}

	@SuppressWarnings("deprecation")
	private void setAppropriateWidth() {
		int screenWidth = ((WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getWidth();
		// Example: a 720-pixel screen gives 648; if 300 dip is 600 pixels on that device, the
		// width is capped at 600.
		int widthDip = (int) (screenWidth * 0.9);
		if (widthDip > MAX_WIDTH_DIP) {
			appropriateWidth = MAX_WIDTH_DIP;
		} else {
			appropriateWidth = widthDip;
		}
		Log.e(TAG, "#appropriateWidth=" + appropriateWidth);
	}
	
	public void setRotate(boolean t) {
		// This does nothing until content has been set. The constructor sets content through
		// setup, so it matters only if setup is overridden without calling setContentView.
		if(mRotateLayout != null) {
			mRotateLayout.setRotate(t);
		}
	}
	
	@Override
	public void setContentView(int layoutResID) {
	    setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		// Each call creates a new RotateLayout, so setRotate acts only on the wrapper around the
		// latest content.
		mRotateLayout = new RotateLayout(getContext(), false);
		mRotateLayout.addView(view);
		super.setContentView(mRotateLayout,
				new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT)
				);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		mRotateLayout = new RotateLayout(getContext(), false);
		mRotateLayout.addView(view);
		super.setContentView(mRotateLayout, params);
	}

}

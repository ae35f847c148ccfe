/*
 * Base screen that installs a header with back, title and next controls. It exposes
 * headerMainLayout, into which subclasses add their own content after calling onCreate.
 */
package com.gt.fidelio.activity.clock;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gt.fidelio.activity.FidelioActivity;
import com.philips.dockstudio.R;

public class HeaderActivity extends FidelioActivity implements View.OnClickListener {
	/**
	 * Static, so it holds the width from the most recent onCreate of any header screen, and it is
	 * 0 before the first one.
	 */
	protected static int screenWidth = 0;

	protected Button buttonBack = null;
	protected TextView headerTitle = null;
	protected Button buttonNext = null;
	protected LinearLayout headerMainLayout = null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenWidth = widthPixels;
		setContentView(R.layout.header);

		headerMainLayout = (LinearLayout) super.findViewById(R.id.headerMainLayout);

		initViews();
	}

	private void initViews() {
		buttonBack = (Button) super.findViewById(R.id.headerBack);
		headerTitle = (TextView) super.findViewById(R.id.headerTitle);
		buttonNext = (Button) super.findViewById(R.id.headerNext);

		buttonBack.setOnClickListener(this);
		buttonNext.setOnClickListener(this);
	}

	public void setButtonBackVisible(boolean visible) {
		buttonBack.setVisibility(visible ? Button.VISIBLE : Button.INVISIBLE);
	}

	public void setButtonNextVisible(boolean visible) {
		buttonNext.setVisibility(visible ? Button.VISIBLE : Button.INVISIBLE);
	}

	public void setHeaderTitle(int title) {
		headerTitle.setText(title);
	}

	public void setHeaderTitle(String title) {
		headerTitle.setText(title);
	}

	/**
	 * Back closes the screen; every other click, including views that subclasses register with
	 * this listener, goes to onClickView.
	 */
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.headerBack:
			super.finish();
			break;
		default:
			onClickView(v);
			break;

		}
	}

	protected void onClickView(View view) {

	}

	public static int computePercentResultOfWidth(int order) {
		// Integer math with the multiply first: a width of 1080 and an order of 25 give 270.
		return screenWidth * order / 100;
	}

}

/*
 * Two-sided tab header: inflates a layout with a background, icon and label for each side, and
 * forwards clicks on either background to that side's own optional listener. The attribute
 * constructor styles both sides from XML and gives the hint color to the label of the side not
 * marked as shown. The context-only constructor just inflates and wires the clicks. The widget
 * keeps no selection state, and nothing here changes the label colors after construction.
 */
package com.gt.fidelio.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.philips.dockstudio.R;

public class ItemSettingTab extends FrameLayout {
	private View left_bg;
	private ImageView left_img;
	private TextView left_text;

	private View right_bg;
	private ImageView right_img;
	private TextView right_text;
	private OnLeftTabClickedListener leftTabClickedListener;
	private OnRightTabClickedListener rightTabClickedListener;

	public ItemSettingTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.ItemSettingTab);
		// Indices 0–2 are the left text, image and background, 3–5 the same for the right, and 6
		// says whether the left side is the shown one; -1 marks a missing resource and keeps the
		// layout's default.
		int left_bg_id = ta.getResourceId(2, -1);
		if (left_bg_id != -1) {
			left_bg.setBackgroundResource(left_bg_id);
		}
		int left_img_id = ta.getResourceId(1, -1);
		if (left_img_id != -1) {
			left_img.setImageResource(left_img_id);
		}
		String left_text_str = ta.getString(0);
		// A missing string gives null, which setText shows as empty text.
		left_text.setText(left_text_str);

		// right
		int right_bg_id = ta.getResourceId(5, -1);
		if (right_bg_id != -1) {
			right_bg.setBackgroundResource(right_bg_id);
		}
		int right_img_id = ta.getResourceId(4, -1);
		if (right_img_id != -1) {
			right_img.setImageResource(right_img_id);
		}
		// Defaults to true, so without the attribute the right label takes the hint color and the
		// left one keeps its layout color.
		boolean show_left = ta.getBoolean(6, true);
		if (show_left) {
			right_text.setTextColor(getResources().getColor(
					R.color.radio_text_hint_color));
		} else {
			left_text.setTextColor(getResources().getColor(
					R.color.radio_text_hint_color));
		}
		String right_text_str = ta.getString(3);
		right_text.setText(right_text_str);
		ta.recycle();
	}

	public ItemSettingTab(Context context) {
		super(context);
		initViews(context);
	}

	/**
	 * Both constructors call this first, because all later styling and both click handlers depend
	 * on the views found here.
	 */
	private void initViews(Context context) {
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.item_setting_tab, this, true);
		left_bg = findViewById(R.id.item_setting_tab_left_bg);
		left_img = (ImageView) findViewById(R.id.item_setting_tab_left_img);
		left_text = (TextView) findViewById(R.id.item_setting_tab_left_text);

		right_bg = findViewById(R.id.item_setting_tab_right_bg);
		right_img = (ImageView) findViewById(R.id.item_setting_tab_right_img);
		right_text = (TextView) findViewById(R.id.item_setting_tab_right_text);

		// The listener field is read at click time, so a listener set after construction still
		// takes effect, and while it is null clicks are ignored.
		left_bg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (leftTabClickedListener != null) {
					leftTabClickedListener.onClick(v);
				}
			}
		});

		right_bg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (rightTabClickedListener != null) {
					rightTabClickedListener.onClick(v);
				}
			}
		});
	}

	/**
	 * Two separate interfaces with the same method let a caller register left and right handlers
	 * independently; the clicked background view is passed through.
	 */
	public interface OnLeftTabClickedListener {
		public void onClick(View v);
	}

	public interface OnRightTabClickedListener {
		public void onClick(View v);
	}

	public OnLeftTabClickedListener getLeftTabClickedListener() {
		return leftTabClickedListener;
	}

	public void setLeftTabClickedListener(
			OnLeftTabClickedListener leftTabClickedListener) {
		this.leftTabClickedListener = leftTabClickedListener;
	}

	public OnRightTabClickedListener getRightTabClickedListener() {
		return rightTabClickedListener;
	}

	public void setRightTabClickedListener(
			OnRightTabClickedListener rightTabClickedListener) {
		this.rightTabClickedListener = rightTabClickedListener;
	}

}

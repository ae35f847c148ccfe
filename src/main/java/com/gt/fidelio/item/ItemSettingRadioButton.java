/*
 * Wraps an inflated RadioGroup of left, middle and right radio buttons and mirrors the group's
 * selection into an int state: 0 for left, 1 for middle, 2 for right. Both constructors inflate
 * the layout first, then apply any images, then check the left button; because the internal
 * listener is already attached, that check sets the state to left. User taps go through the
 * group's change listener, which updates the state and forwards the raw view id to an optional
 * outside listener. setCheckedState instead detaches that listener while checking, so programmatic
 * changes reach no outside listener.
 */
package com.gt.fidelio.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.philips.dockstudio.R;

/**
 * 这是一个设置的radiobutton，包含左、右两个按钮，中间按钮可选
 */
public class ItemSettingRadioButton extends FrameLayout {
	public static final int STATE_CHECKED_LEFT = 0;
	public static final int STATE_CHECKED_MIDDLE = 1;
	public static final int STATE_CHECKED_RIGHT = 2;
	private RadioButton left;
	private RadioButton middle;
	private RadioButton right;
	private RadioGroup rg;
	private boolean isDisable = false;
	/**
	 * Starts as left and is kept in step by the group listener; setCheckedState writes it
	 * directly.
	 */
	private int checkedState = STATE_CHECKED_LEFT;
	private OnCheckedStateChangeListener onCheckedStateChangeListener;
	private Context context;

	public ItemSettingRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setUpVies();
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.ItemSettingRadioButton);
		// Styleable indices 0, 1 and 2 hold the left, right and middle images; -1 means the
		// attribute is absent, and the matching setter then leaves that button untouched.
		int left_id = ta.getResourceId(0, -1);
		int right_id = ta.getResourceId(1, -1);
		int middle_id = ta.getResourceId(2, -1);
		setLeftButtonImage(left_id);
		setRightButtonImage(right_id);
		setMiddleButtonImage(middle_id);
		ta.recycle();
		// The group listener is already attached here, so this check also sets checkedState to
		// left before any outside listener can be registered.
		rg.check(R.id.item_setting_radio_button_left);
	}

	public ItemSettingRadioButton(Context context) {
		super(context);
		this.context = context;
		setUpVies();
		rg.check(R.id.item_setting_radio_button_left);
	}

	/**
	 * Must run before any other member touches rg or the buttons, since they are only looked up
	 * here; it also attaches the internal change listener.
	 */
	public void setUpVies() {
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.item_setting_radio_button, this, true);
		rg = (RadioGroup) findViewById(R.id.item_setting_radio_button_rg);
		left = (RadioButton) findViewById(R.id.item_setting_radio_button_left);
		right = (RadioButton) findViewById(R.id.item_setting_radio_button_right);
		middle = (RadioButton) findViewById(R.id.item_setting_radio_button_middle);
		rg.setOnCheckedChangeListener(onCheckedChangeListener);
	}

	RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup rg, int checkedId) {
			switch (checkedId) {
			case R.id.item_setting_radio_button_left:
				checkedState = STATE_CHECKED_LEFT;
				break;
			case R.id.item_setting_radio_button_middle:
				checkedState = STATE_CHECKED_MIDDLE;
				break;
			case R.id.item_setting_radio_button_right:
				checkedState = STATE_CHECKED_RIGHT;
				break;
			default:
				// An id outside the three buttons stores the group's checked view id rather than a
				// 0–2 constant, so getCheckedState can then return a value outside that range.
				checkedState = ItemSettingRadioButton.this.rg
						.getCheckedRadioButtonId();
				break;
			}
			// The outside listener receives the view id checkedId, not checkedState; call
			// getCheckedState to get the constant.
			if (onCheckedStateChangeListener != null) {
				onCheckedStateChangeListener.onCheckedStateChange(rg,
						checkedId);
			}
		}
	};

	public void setCheckedState(int _checkedState) {
		if (_checkedState == STATE_CHECKED_LEFT) {
			checkedState = STATE_CHECKED_LEFT;
			// Detaching the listener around check() keeps a programmatic change from reaching the
			// outside listener; the state was already set by hand just above.
			rg.setOnCheckedChangeListener(null);
			rg.check(R.id.item_setting_radio_button_left);
			rg.setOnCheckedChangeListener(onCheckedChangeListener);
		} else if (_checkedState == STATE_CHECKED_RIGHT) {
			checkedState = STATE_CHECKED_RIGHT;
			rg.setOnCheckedChangeListener(null);
			rg.check(R.id.item_setting_radio_button_right);
			rg.setOnCheckedChangeListener(onCheckedChangeListener);
		} else if (_checkedState == STATE_CHECKED_MIDDLE) {
			// The middle state is accepted only while the middle button is visible; otherwise the
			// call changes nothing, and any value other than 0, 1 or 2 is ignored as well.
			if (middle.getVisibility() == View.VISIBLE) {
				checkedState = STATE_CHECKED_MIDDLE;
				rg.setOnCheckedChangeListener(null);
				rg.check(R.id.item_setting_radio_button_middle);
				rg.setOnCheckedChangeListener(onCheckedChangeListener);
			}
		}
	}

	public int getCheckedState() {
		return checkedState;
	}

	public void setOnCheckedStateChangeListener(
			OnCheckedStateChangeListener listener) {
		this.onCheckedStateChangeListener = listener;
	}

	public interface OnCheckedStateChangeListener {
		public void onCheckedStateChange(RadioGroup radiogroup, int checkedId);
	}

	public boolean isDisable() {
		return isDisable;
	}

	/**
	 * true disables every child of the group and the group itself; false enables them all again.
	 */
	public void setDisable(boolean _isDisable) {
		this.isDisable = _isDisable;
		int count = rg.getChildCount();
		for (int i = 0; i < count; i++) {
			rg.getChildAt(i).setEnabled(!isDisable);
		}
		rg.setEnabled(isDisable ? false : true);
	}

	public void setLeftButtonImage(int res_id) {
		if (left == null)
			return;
		if (res_id != -1) {
			left.setButtonDrawable(res_id);
		}
	}

	public void setLeftButtonImage(Drawable d) {
		if (left == null)
			return;
		left.setButtonDrawable(d);
	}

	/**
	 * A valid id also makes the middle button visible, so supplying a middle image is what turns
	 * on the three-way choice.
	 */
	public void setMiddleButtonImage(int res_id) {
		if (middle == null)
			return;
		if (res_id != -1) {
			middle.setVisibility(View.VISIBLE);
			middle.setButtonDrawable(res_id);
		}
	}

	/**
	 * Unlike the left and right Drawable setters, a null drawable is ignored here instead of being
	 * passed on.
	 */
	public void setMiddleButtonImage(Drawable d) {
		if (middle == null || d == null)
			return;
		middle.setVisibility(View.VISIBLE);
		middle.setButtonDrawable(d);
	}

	public void setRightButtonImage(int res_id) {
		if (right == null)
			return;
		if (res_id != -1) {
			right.setButtonDrawable(res_id);
		}
	}

	public void setRightButtonImage(Drawable d) {
		if (right == null)
			return;
		right.setButtonDrawable(d);
	}
}

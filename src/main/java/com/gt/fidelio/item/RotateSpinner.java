/*
 * A text view that works as a spinner: clicking it opens a SingleSelectDialog listing the strings
 * from setData(). The chosen string becomes its text, and the chosen index is kept for
 * getSelectedIndex().
 */
package com.gt.fidelio.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.philips.dockstudio.R;

import java.util.List;

public class RotateSpinner extends TextView implements View.OnClickListener, SingleSelectDialog.OnSelectedIndexListener {

	private boolean mIsRotate;
	private List<String> mData;
	private SingleSelectDialog mSelectedDialog;
	private int mSelectedIndex;

	public RotateSpinner(Context context) {
		super(context);
		init();
	}

	public RotateSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOnClickListener(this);
	}

	public void setData(List<String> data) {
		mData = data;
		// The dialog is made only on the first setData() call and takes the rotation already
		// stored; later calls just replace its list.
		if (null == mSelectedDialog) {
			mSelectedDialog = new SingleSelectDialog(getContext());
			mSelectedDialog.setTitle(R.string.tunein_reg_selected_city);
			mSelectedDialog.setSelectedIndex(0);
			mSelectedDialog.setSelectedIndexListener(this);
			mSelectedDialog.setRotate(mIsRotate);
		}

		mSelectedDialog.setData(data);
	}

	public void setRotate(boolean isRotate) {
		mIsRotate = isRotate;
		if (null != mSelectedDialog) {
			mSelectedDialog.setRotate(isRotate);
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks before setData() do nothing, because no dialog exists yet.
		if (null != mData) {
			mSelectedDialog.show();
		}
	}

	@Override
	public void selectedIndex(int index) {
		// Stays 0 until the dialog reports a choice.
		mSelectedIndex = index;
		setText(mData.get(index));
	}

	public int getSelectedIndex() {
		return mSelectedIndex;
	}
}

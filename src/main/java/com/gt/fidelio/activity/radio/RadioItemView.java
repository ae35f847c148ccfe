/*
 * Draws one list row for a radio Outline: its single-line text on the left and a hidden 30 dp
 * delete button on the right. enableEdit shows the button only for AUDIO-type outlines, and a
 * click on it is forwarded to the listener set through setDeleteListener with the row itself as
 * the view, so the listener can read getData. onDraw paints an arrow icon in the text's right
 * padding when editing is off.
 */
package com.gt.fidelio.activity.radio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gt.fidelio.item.IphoneButton;
import com.gt.fidelio.pojo.radio.Outline;
import com.gt.fidelio.util.UnitUtil;
import com.philips.dockstudio.R;

public class RadioItemView extends RelativeLayout implements View.OnClickListener {

	private TextView mTextView;

	private IphoneButton mBtnDelete;
	// id of the delete button
	private static final int BTN_DELETE_ID = 1;

	private View.OnClickListener mListener;
	
	private Outline mOutline;
	
	private boolean mEnableDelete;

	public RadioItemView(Context context, Outline outline) {
		super(context);
		this.mOutline = outline;
		mTextView = new TextView(context);
		// outline must be non-null here; its text is read immediately.
		mTextView.setText(mOutline.getText());
		mTextView.setGravity(Gravity.CENTER_VERTICAL);
		int textColor = getResources().getColor(R.color.radio_text_color);
		mTextView.setTextColor(textColor);
		mTextView.setTextSize(17);
		mTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		mTextView.setSingleLine();
		// Ten dp converted to pixels, reused as text padding and as the delete button's right
		// margin.
		int padding = (int) UnitUtil.dip2px(context, 10);
		mTextView.setPadding(padding, padding, padding, padding);

		RelativeLayout.LayoutParams params;
		mBtnDelete = new IphoneButton(context);
		mBtnDelete.setBackgroundResource(R.drawable.delete);
		mBtnDelete.setId(BTN_DELETE_ID);
		mBtnDelete.setPadding(0, 0, 0, 0);
		mBtnDelete.setVisibility(View.GONE);
		mBtnDelete.setOnClickListener(this);

		params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		params.addRule(RelativeLayout.LEFT_OF, BTN_DELETE_ID);
		addView(mTextView, params);

		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.alignWithParent = true;
		params.setMargins(0, 0, padding, 0);
		params.width = (int) UnitUtil.dip2px(context, 30);
		params.height = (int) UnitUtil.dip2px(context, 30);
		addView(mBtnDelete, params);
	}
	
	public void setDeleteListener(View.OnClickListener listener){
		mListener = listener;
	}
	
	/**
	 * Enabling shows the delete button only when the outline type's string equals AUDIO's;
	 * disabling always hides it. The flag also decides whether onDraw paints the arrow.
	 */
	public void enableEdit(boolean b){
		mEnableDelete = b;
		if(b){
			if(mOutline.getType().toString().equals(Outline.Type.AUDIO.toString())){
				mBtnDelete.setVisibility(View.VISIBLE);
			}
		}else{
			mBtnDelete.setVisibility(View.GONE);
		}
	}
	
	public void setData(Outline outline){
		this.mOutline = outline;
		mTextView.setText(mOutline.getText());
	}
	
	public Outline getData(){
		return mOutline;
	}
	
	@Override
	protected void onDraw(Canvas c) {
		super.onDraw(c);
		// The type object is compared with the AUDIO constant's string form; the arrow is drawn
		// only when they are equal and editing is off.
		if(mOutline.getType().equals(Outline.Type.AUDIO.toString())){
			if(!mEnableDelete){
				int p = (int) UnitUtil.dip2px(getContext(), 10);
				// Right padding is doubled to leave room for the arrow. At 15 px per 10 dp and a
				// row 300 px wide and 60 px high with a 20 px icon, left is 300 - 30 + 5 = 275 and
				// top is 60 / 2 - 20 / 2 = 20.
				mTextView.setPadding(p, p, p * 2, p);
				Drawable d = getResources().getDrawable(R.drawable.ico_arrow);
				int w = getMeasuredWidth();
				int h = getMeasuredHeight();
				Rect r = new Rect();
				r.left = w - mTextView.getPaddingRight() +5;
				r.right = r.left + d.getIntrinsicWidth();
				r.top = h / 2 - d.getIntrinsicHeight() / 2;
				r.bottom = r.top + d.getIntrinsicHeight();
				d.setBounds(r);
				d.draw(c);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		if(mListener!=null){
			// Passes the row rather than the button; with no listener set, the click is ignored.
			mListener.onClick(this);
		}
	}
}

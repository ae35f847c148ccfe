/*
 * Builds a popup menu bar whose items sit side by side in a horizontal row inside a RotateLayout.
 * The addItem overloads collect the items, and the first show attaches them to the row, numbers
 * them 0 to n-1 and wires their touch, click and key listeners. Selecting an item reports its
 * index to OnMenuItemSelectedListener and dismisses the popup. setRotate flips the layout and
 * switches the popup between the bottom edge and the top edge below the status bar, showing it
 * again if it is open.
 */
package com.gt.fidelio.activity.clock;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gt.fidelio.item.RotateLayout;
import com.philips.dockstudio.R;

import java.util.ArrayList;

public class RotateMenu extends PopupWindow implements View.OnKeyListener {
	private static final String TAG = "RotateMenu";

	private static final int TEXT_SIZE = 14;
	private Context mContext;
	private RotateLayout rotateLayout;
	private LinearLayout menuLayout;
	/**
	 * Views waiting to be attached; they enter menuLayout in show, not in addItem.
	 */
	private ArrayList<View> itemList;
	/**
	 * One LayoutParams object is shared by every added item, so the last addItem call sets the
	 * weight and margin seen by all of them.
	 */
	private LayoutParams itemLp;

	private OnMenuItemSelectedListener menuItemSelectedListener;
	private View parent;
	private int itemCount= 0;
	/**
	 * Set after the first show; items added after that are never attached to the row.
	 */
	private boolean isFinishAddItem =false;
	private boolean isRotate=false;
	/**
	 * Y offset used when the menu opens at the top, so it sits below a status bar of this height.
	 */
	private int statusHeight=0;

	public RotateMenu(View parent,int statusBarHeight) {
		super(parent);
		
		this.parent=parent;
		mContext = parent.getContext();
		statusHeight=statusBarHeight;
		setup();
	}

	/**
	 * initial layout and some params
	 */
	private void setup() {

		rotateLayout = new RotateLayout(mContext, false);
		rotateLayout.setPadding(0, 0, 0, 0);
		rotateLayout.setBackgroundColor(Color.TRANSPARENT);

		menuLayout = new LinearLayout(mContext);
		menuLayout.setOrientation(LinearLayout.HORIZONTAL);

		itemList = new ArrayList<View>();
		itemLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		lp.leftMargin = 0;
		rotateLayout.addView(menuLayout, lp);

		setContentView(rotateLayout);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		// Focus lets the popup receive key events such as back and menu.
		setFocusable(true);

		setAnimationStyle(R.style.popup_weather_panel);

	}

	public void addItem(View view) {
		view.setBackgroundResource(R.drawable.menu_normal);
		itemCount++;
		itemLp.rightMargin=1;
		// The weight equals the running count, but itemLp is shared, so all items end with the
		// same weight. For example, after three adds every item has weight 3 and a right margin of
		// 1, which gives equal widths.
		itemLp.weight=itemCount;
		view.setLayoutParams(itemLp);
		itemList.add(view);
	}

	/**
	 * id is an image resource drawn as the icon's background, and resid is a string resource for
	 * the caption below it.
	 */
	public void addItem(int id, int resid) {
		LinearLayout item = new LinearLayout(mContext);
		item.setGravity(Gravity.CENTER_HORIZONTAL);
		item.setOrientation(LinearLayout.VERTICAL);
		item.setBackgroundResource(R.drawable.menu_normal);

		ImageView image = new ImageView(mContext);
		image.setBackgroundResource(id);
		TextView tv = new TextView(mContext);

		tv.setText(resid);
		tv.setTextSize(TEXT_SIZE);

		tv.setTextColor(Color.BLACK);
		item.addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		item.addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		addItem(item);

	}

	public void addItem(int id, String resString) {
		LinearLayout item = new LinearLayout(mContext);
		item.setGravity(Gravity.CENTER_HORIZONTAL);
		item.setOrientation(LinearLayout.VERTICAL);
		item.setBackgroundResource(R.drawable.menu_normal);

		ImageView image = new ImageView(mContext);
		image.setBackgroundResource(id);
		TextView tv = new TextView(mContext);

		tv.setText(resString);
		tv.setTextSize(TEXT_SIZE);

		tv.setTextColor(Color.BLACK);
		item.addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		item.addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		addItem(item);

	}

	/**
	 * Text-only item: a Button whose text is the string resource id.
	 */
	public void addItem(int id) {
		Button item = new Button(mContext);
		item.setGravity(Gravity.CENTER_HORIZONTAL);
		item.setBackgroundResource(R.drawable.menu_normal);

		item.setText(mContext.getResources().getString(id));
		addItem(item);

	}

	public void addItem(String string) {
		Button item = new Button(mContext);
		item.setGravity(Gravity.CENTER_HORIZONTAL);
		item.setBackgroundResource(R.drawable.menu_normal);

		item.setText(string);

		addItem(item);

	}

	/**
	 * set OnTouchListener to item
	 */
	public void show() {
		if (!isFinishAddItem) {
			menuLayout.removeAllViews();
			int i = 0;
			for (View view : itemList) {
				// Ids are list positions, so itemSelected receives the item's index in add order.
				view.setId(i);
				view.setClickable(true);
				view.setFocusable(false);
				view.setFocusableInTouchMode(true);
				// The touch listener consumes every event, so on touch the selection comes from
				// the ACTION_UP branch here. The click listener below covers clicks raised by
				// other means, such as performClick.
				view.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_UP:

							if (menuItemSelectedListener != null) {
								menuItemSelectedListener.itemSelected(v.getId());
							}
							dismiss();
						default:
							break;
						}

						return true;
					}
				});

				view.setOnKeyListener(this);
				// The last item gets its own params with the same weight but no right margin, so
				// no gap trails the row.
				if (i==itemCount-1) {
					LayoutParams lastLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					lastLp.weight=itemCount;
					menuLayout.addView(view, lastLp);
				} else {
					menuLayout.addView(view, itemLp);
				}
				
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						if (menuItemSelectedListener != null) {
							menuItemSelectedListener.itemSelected(view.getId());
						}
						dismiss();
					}
				});

				i++;
			}
			isFinishAddItem=true;
		}
		// A rotated menu opens at the top, offset by statusHeight; otherwise it opens at the
		// bottom with no offset.
		showAtLocation(parent, isRotate?Gravity.TOP:Gravity.BOTTOM, 0, isRotate?statusHeight:0);

	}

	/**
	 * innerclass define a interface
	 * 
	 */
	public static interface OnMenuItemSelectedListener {
		public void itemSelected(int id);
	}

	/**
	 * set whether it is rotated
	 * 
	 * @param b
	 */
	public void setRotate(boolean b) {
		isRotate=b;
		// An open popup is dismissed and shown again so that it moves to the new edge.
		rotateLayout.setRotate(b);
		if(isShowing())
		{
			dismiss();
			show();
		}
	}

	public OnMenuItemSelectedListener getOnMenuItemSelectedListener() {
		return menuItemSelectedListener;
	}

	public void setOnMenuItemSelectedListener(OnMenuItemSelectedListener menuItemSelectedListener) {
		this.menuItemSelectedListener = menuItemSelectedListener;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {

			switch (keyCode) {
			case KeyEvent.KEYCODE_MENU:
			case KeyEvent.KEYCODE_BACK: {
				dismiss();
				break;
			}
			}

		}
		// Returning false leaves menu and back presses unconsumed after the dismiss.
		return false;

	}

}

/*
 * Settings row holding an icon, a title, and a container into which a caller places any control
 * view. The attribute constructor reads the icon, its visibility, the text, the size and the color
 * from XML, falling back to a default title color. The context-only constructor only inflates.
 * setControler adds the supplied view to the container, and getControler returns the last view
 * passed.
 */
package com.gt.fidelio.item;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.philips.dockstudio.R;

/**
 * 这个类是设置页面中包含图片，有文字，有外观控制器(例如checkbox，seekbar等等)的Item
 */
public class ItemSettingWithControler extends FrameLayout{
	/**
	 * 是否显示图片
	 */
	private boolean isShowIcon = true;
	/**
	 * -1 marks "not set"; any other value is applied with setTextSize, whose unit is scaled
	 * pixels.
	 */
	private float textSize = -1;
	private FrameLayout view_controler_container;
	private View view_controler;
	private ImageView view_icon;
	private TextView view_text;
	private ColorStateList text_color = null;
	private Context context;
	public ItemSettingWithControler(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setUpViews();
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.ItemSettingWithControler);
		// Indices: 0 icon, 1 show-icon (default true), 2 text, 3 color list, 4 text size.
		int res_id_icon = ta.getResourceId(0, -1);
		isShowIcon = ta.getBoolean(1, true);
		String text = ta.getString(2);
		textSize = ta.getFloat(4, -1);
		// A color state list is used as given; otherwise the title falls back to the fixed default
		// color.
		text_color = ta.getColorStateList(3);
		if (text_color != null) {
			view_text.setTextColor(text_color);
		}else{
			//默认颜色
			view_text.setTextColor(getResources().getColor(R.color.radio_title));
		}
		
		if(res_id_icon!=-1){
			view_icon.setImageResource(res_id_icon);
		}
		showIcon(isShowIcon);
		setText(text);
		if(textSize!=-1){
			view_text.setTextSize(textSize);
		}
		ta.recycle();
	}

	public ItemSettingWithControler(Context context) {
		super(context);
		this.context = context;
		setUpViews();
	}
	
	/**
	 * Both constructors call this first; every setter below dereferences the views found here.
	 */
	private void setUpViews(){
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.item_setting_with_controler, this, true);
		view_icon = (ImageView) findViewById(R.id.item_setting_with_controler_icon);
		view_text = (TextView) findViewById(R.id.item_setting_with_controler_text);
		view_controler_container = (FrameLayout) findViewById(R.id.item_setting_with_controler_controler_container);
	}

	public void showIcon(boolean isShowIcon) {
		if (isShowIcon) {
			view_icon.setVisibility(View.VISIBLE);
		} else {
			view_icon.setVisibility(View.GONE);
		}
	}

	public void setText(String text) {
		view_text.setText(text);
	}

	public String getText() {
		// Returns an empty string instead of null, so callers can compare the result without a
		// null check.
		return view_text.getText() == null ? "" : view_text.getText().toString();
	}

	public void setIcon(int res_id_icon) {
		if (res_id_icon != -1) {
			view_icon.setImageResource(res_id_icon);
		}
	}
	
	public void setIcon(Bitmap bitmap){
		view_icon.setImageBitmap(bitmap);
	}
	
	/**
	 * 设置Item上的外观控件，将View通过addView添加到画面中
	 * 
	 * @param view
	 */
	public void setControler(View view) {
		view_controler = view;
		// Existing params are reset to wrap_content (-2) in both directions, while a view without
		// params gets new match_parent (-1) params. Each call adds another child to the container,
		// and view_controler keeps only the latest one.
		FrameLayout.LayoutParams params = (LayoutParams) view_controler.getLayoutParams();
		// 先将原本的LayoutParams覆盖
		if (params != null) {
			params.width = -2;
			params.height = -2;
		} else {
			params = new LayoutParams(-1, -1);
		}
		view_controler.setLayoutParams(params);

		view_controler_container.addView(view_controler);
	}
	
	public View getControler(){
		return view_controler;
	}
}

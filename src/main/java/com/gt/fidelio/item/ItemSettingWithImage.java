/*
 * Settings row with a leading icon, a title, a message line and a trailing image, plus a switch
 * that gates clicks. The attribute constructor reads all content, colors and flags from XML and
 * sets visibility. It also installs a click handler on the whole row that calls the item listener
 * only while canClick is true. The context-only constructor only inflates the views, and the
 * setters afterwards change text, images and visibility directly.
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
 * 这个类是设置页面中包含图标，有文字，有消息和图片的Item
 */
public class ItemSettingWithImage extends FrameLayout {
	private ImageView view_icon;
	private TextView view_text;
	private TextView view_message;
	private ImageView view_image;
	private int res_id_icon = -1;
	private int res_id_image = -1;
	/**
	 * The field default for isShowImage is false, but the XML attribute defaults to true, so a row
	 * declared in XML without that attribute shows its image.
	 */
	private boolean isShowIcon = true, isShowImage = false, canClick = true;
	private String str_text, str_message;
	private ColorStateList text_color = null;
	private ColorStateList messge_color = null;
	private Context context;
	private OnItemClickListener onItemClickListener;

	public ItemSettingWithImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setUpViews();
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.ItemSettingWithImage);
		// Indices: 0 can-click, 1 icon, 2 image, 3 message, 4 show-icon, 5 show-image, 6 text, 7
		// text color, 8 message color.
		isShowIcon = ta.getBoolean(4, true);
		isShowImage = ta.getBoolean(5, true);
		canClick = ta.getBoolean(0, true);
		str_text = ta.getString(6);
		str_message = ta.getString(3);
		res_id_icon = ta.getResourceId(1, -1);
		res_id_image = ta.getResourceId(2, -1);
		text_color = ta.getColorStateList(7);
		messge_color = ta.getColorStateList(8);
		if (text_color != null) {
			view_text.setTextColor(text_color);
		} else {
			// 默认颜色
			view_text.setTextColor(getResources().getColor(
					R.color.radio_title));
		}

		// Without a message color the layout's own color stays, whereas the title always gets an
		// explicit color.
		if (messge_color != null) {
			view_message.setTextColor(messge_color);
		}
		
		// The icon is collapsed with GONE but the image is hidden with INVISIBLE, so a hidden
		// image still keeps its space at the end of the row.
		if (isShowIcon) {
			view_icon.setVisibility(View.VISIBLE);
			if (res_id_icon != -1) {
				view_icon.setImageResource(res_id_icon);
			}
		} else {
			view_icon.setVisibility(View.GONE);
		}

		if (isShowImage) {
			view_image.setVisibility(View.VISIBLE);
			if (res_id_image != -1) {
				view_image.setImageResource(res_id_image);
			}
		} else {
			view_image.setVisibility(View.INVISIBLE);
		}
		view_text.setText(str_text);
		view_message.setText(str_message);
		// The row's click handler is installed only here, so a row built with the context-only
		// constructor never calls onItemClickListener; the listener and canClick are read at click
		// time.
		this.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onItemClickListener != null && canClick) {
					onItemClickListener.onClick(v);
				}
			}
		});
		ta.recycle();
	}

	public ItemSettingWithImage(Context context) {
		super(context);
		this.context = context;
		setUpViews();
	}

	private void setUpViews() {
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.item_setting_with_image, this, true);
		view_icon = (ImageView) findViewById(R.id.item_setting_with_image_icon);
		view_text = (TextView) findViewById(R.id.item_setting_with_image_text);
		view_message = (TextView) findViewById(R.id.item_setting_with_image_message);
		view_image = (ImageView) findViewById(R.id.item_setting_with_image_image);
	}

	public boolean isCanClick() {
		return canClick;
	}

	/**
	 * Only gates the item listener; the row itself stays clickable.
	 */
	public void setCanClick(boolean canClick) {
		this.canClick = canClick;
	}

	public void setText(String text) {
		view_text.setText(text);
	}

	public String getText() {
		// Returns an empty string instead of null, as getMessage does.
		return view_text.getText() == null ? "" : view_text.getText()
				.toString();
	}

	public void setMessage(String message) {
		view_message.setText(message);
	}

	public String getMessage() {
		return view_message.getText() == null ? "" : view_message.getText()
				.toString();
	}

	public void setShowIcon(boolean showIcon) {
		isShowIcon = showIcon;
		if (isShowIcon) {
			view_icon.setVisibility(View.VISIBLE);
		} else {
			view_icon.setVisibility(View.GONE);
		}
	}

	public boolean isShowIcon() {
		return isShowIcon;
	}

	public void setShowImage(boolean showImage) {
		isShowImage = showImage;
		if (isShowImage) {
			view_image.setVisibility(View.VISIBLE);
		} else {
			view_image.setVisibility(View.INVISIBLE);
		}
	}

	public boolean isShowImage() {
		return isShowImage;
	}

	public OnItemClickListener getOnItemClickListener() {
		return onItemClickListener;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public interface OnItemClickListener {
		public void onClick(View v);
	}

	/**
	 * -1 is ignored, so an absent resource id leaves the current icon in place.
	 */
	public void setIcon(int res_id_icon) {
		if (res_id_icon != -1) {
			view_icon.setImageResource(res_id_icon);
		}
	}

	public void setIcon(Bitmap bitmap) {
		view_icon.setImageBitmap(bitmap);
	}

	public void setImage(int res_id) {
		if (res_id != -1) {
			view_image.setImageResource(res_id);
		}
	}

	/**
	 * Bitmap setters pass the value straight to the image view, without the -1 check used by the
	 * id overloads.
	 */
	public void setImage(Bitmap bt) {
		view_image.setImageBitmap(bt);
	}
}

/*
 * Lets the user choose between the metal and home themes. initViews builds the screen and ends by
 * syncing the checkmarks with the saved theme, with no broadcast and no rebuild. Tapping a theme
 * calls onThemeStyleChanged with both flags on. That saves the theme, broadcasts
 * BROADCAST_THEME_STYLE_CHANGE, applies the matching style and calls initViews again. Back, from
 * the key or the button, returns to SettingActivity with a slide animation.
 */
package com.gt.fidelio.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.gt.fidelio.Constant;
import com.gt.fidelio.Constant.THEME_STYLE;
import com.gt.fidelio.activity.FidelioActivity;
import com.gt.fidelio.item.IphoneButton;
import com.gt.fidelio.item.ItemSettingWithImage;
import com.gt.fidelio.item.ItemSettingWithImage.OnItemClickListener;
import com.philips.dockstudio.R;

/**
 * 设置主题页面.
 */
public class SettingThemeActivity extends FidelioActivity {

	/** metal主题. */
	private ItemSettingWithImage view_theme_metal;
	/** home主题. */
	private ItemSettingWithImage view_theme_home;
	/** 返回按钮. */
	private IphoneButton view_back;

	@Override
	protected boolean handleBack() {
		startActivity(new Intent(this, SettingActivity.class));
		finish();
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		return true;
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	/**
	 * 初始化 view.
	 */
	private void initViews() {
		setContentView(R.layout.page_setting_theme);
		view_back = (IphoneButton) findViewById(R.id.page_setting_theme_bt_back);
		view_theme_metal = (ItemSettingWithImage) findViewById(R.id.page_setting_theme_metal);
		view_theme_home = (ItemSettingWithImage) findViewById(R.id.page_setting_theme_home);
		
		Button logo = (Button) findViewById(R.id.page_setting_theme_logo);
		logo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toProductInfoActivity();
			}
		});
		
		view_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				handleBack();
			}
		});
		view_theme_metal.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onClick(View v) {
				onThemeStyleChanged(Constant.THEME_STYLE.METAL, true, true);
			}
		});
		view_theme_home.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onClick(View v) {
				onThemeStyleChanged(Constant.THEME_STYLE.HOME, true, true);
			}
		});
		// The restart flag is false here, so this call never re-enters initViews. That breaks the
		// loop that onThemeStyleChanged's rebuild would otherwise start.
		onThemeStyleChanged(app.getSelectedTheme(), false, false);
	}

	/**
	 * On theme style changed.
	 *
	 * @param style
	 *            the style
	 * @param sendBroadcast
	 *            whether to broadcast the theme change
	 * @param restart
	 *            whether to reapply the theme and rebuild the views
	 */
	private void onThemeStyleChanged(THEME_STYLE style, boolean sendBroadcast, boolean restart) {
		// Any style other than METAL is treated as home, for both the checkmark and the applied
		// style.
		if (THEME_STYLE.METAL.equals(style)) {
			view_theme_metal.setShowImage(true);
			view_theme_home.setShowImage(false);
		} else {
			view_theme_metal.setShowImage(false);
			view_theme_home.setShowImage(true);
		}
		// The theme is saved on every call, including the initial sync from initViews.
		app.saveSelectedTheme(style);
		if (sendBroadcast) {
			Intent intent = new Intent("BROADCAST_THEME_STYLE_CHANGE");
			sendBroadcast(intent);
		}
		// setTheme must come before initViews so the views built by setContentView pick up the new
		// style.
		if (restart) {
			if (Constant.THEME_STYLE.METAL.equals(style)) {
				setTheme(R.style.ThemeMetal);
			}
			else {
				setTheme(R.style.ThemeWood);
			}
			initViews();
		}
	}

}

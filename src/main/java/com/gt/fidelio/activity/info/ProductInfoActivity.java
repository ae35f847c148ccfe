/*
 * Product information screen. A paged ScrollViewGrounp reports its page to an IndicatorView. The i
 * button opens EulaActivity. The back button finishes the screen, first starting RadioActivity
 * when the launching intent set the "radio" extra.
 */
package com.gt.fidelio.activity.info;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.gt.fidelio.activity.FidelioActivity;
import com.gt.fidelio.activity.radio.RadioActivity;
import com.gt.fidelio.item.ScrollViewGrounp;
import com.philips.dockstudio.R;

public class ProductInfoActivity extends FidelioActivity implements View.OnClickListener{
	public static final String	TAG	= "ProductInfoActivity";
	private IndicatorView		mIndicatorView;

	private ScrollViewGrounp	mScrollViewGounp;
	private Button				mBtnBack;
	private boolean				mIsRadioActivity;
	private Button iButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_info);

		mIndicatorView = (IndicatorView) findViewById(R.id.indicatorView);
		mScrollViewGounp = (ScrollViewGrounp) findViewById(R.id.scrollViewGroup);
		mBtnBack = (Button) findViewById(R.id.btnBack);
		iButton = (Button)findViewById(R.id.pageProductInfo_iButton);
		iButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ProductInfoActivity.this,EulaActivity.class);
				startActivity(intent);
			}
		});
		mBtnBack.setOnClickListener(this);
		mScrollViewGounp.setIndicatorControl(mIndicatorView);
		// The extra defaults to false, so back simply finishes unless the launcher asked to return
		// to the radio screen.
		mIsRadioActivity = getIntent().getBooleanExtra("radio", false);
	}

	@Override
	public void onClick(View v) {
		// The radio screen is started before finish, so it replaces this one on the back stack.
		if (mIsRadioActivity) {
			Intent intent = new Intent();
			intent.setClass(this, RadioActivity.class);
			startActivity(intent);
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// After a configuration change such as rotation, the page group is told to refresh against
		// widthPixels.
		mScrollViewGounp.requestInvalidate(widthPixels);
	}
}

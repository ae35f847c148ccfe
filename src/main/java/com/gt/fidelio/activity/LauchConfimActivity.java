/*
 * Asks, in a dialog-themed screen, whether to launch the app UI. No closes the app UI and Yes
 * starts ClockActivity; both first save the answer and the checkbox state through saveDoNotAsk,
 * then finish this screen.
 */
package com.gt.fidelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.gt.fidelio.activity.clock.ClockActivity;
import com.gt.fidelio.bean.LauchConfimInfo;
import com.philips.dockstudio.R;

public class LauchConfimActivity extends FidelioActivity {

	private Button noButton;
	private Button yesButton;
	private CheckBox checkBox;
	@Override
	protected boolean isShowMenu() {
		return false;
	}
	@Override
	protected boolean doFirstInfo() {
		return false;
	}
	

	@Override
	protected boolean isNormalUI() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		// The theme is set before setContentView so that the layout is inflated with the dialog
		// theme.
		setTheme(android.R.style.Theme_Dialog);
		
		setContentView(R.layout.page_lauch_confim);
		
		TextView launchConfig = (TextView) findViewById(R.id.page_lauch_confirm);
		String appName = getString(com.gt.bluetooth.R.string.app_name);
		launchConfig.setText(getString(R.string.launch_confirm, appName));
		
		noButton = (Button) findViewById(R.id.no_button);
		yesButton = (Button) findViewById(R.id.yes_button);
		checkBox = (CheckBox) findViewById(R.id.do_not_ask_checkbox);
		// The box starts unticked every time, so unless the user ticks it the saved setting keeps
		// asking every time.
		checkBox.setChecked(false);
		
		noButton.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				// The app UI is closed before the answer is saved and this screen finishes.
				getFidelioApplication().closeAppUi(LauchConfimActivity.this);
				// record use's chooice.
				saveDoNotAsk(false);
				LauchConfimActivity.this.finish();
			}
			
		});
		
		yesButton.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				// record use's chooice.
				saveDoNotAsk(true);
				
				// go to the ClockActivity.
				Intent intent = new Intent(Intent.ACTION_MAIN);//"android.intent.action.MAIN"
				intent.addCategory(Intent.CATEGORY_LAUNCHER);//"android.intent.category.LAUNCHER"
				intent.setClass(LauchConfimActivity.this, ClockActivity.class); 
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				LauchConfimActivity.this.startActivity(intent);
			
				LauchConfimActivity.this.finish();
			}
			
		});
	}

	/**
	 * A ticked box turns off asking every time, and lauch stores the answer. E.g. Yes with the box
	 * ticked saves askEveryTime=false and lauchAfterConnected=true, while No with it unticked
	 * saves askEveryTime=true and lauchAfterConnected=false.
	 */
	private void saveDoNotAsk(boolean lauch) {
		boolean isChecked = checkBox.isChecked();
		LauchConfimInfo info = getFidelioApplication().getLauchConfimInfo();
		if(isChecked){
			info.setAskEveryTime(false);
		}else{
			info.setAskEveryTime(true);
		}
		info.setLauchAfterConnected(lauch);
		getFidelioApplication().saveLauchConfimInfo(info);
	}
}

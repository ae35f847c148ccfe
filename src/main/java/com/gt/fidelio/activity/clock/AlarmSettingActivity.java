/*
 * Lets the user create or edit one alarm, kept in currentAlarmSetting, and save or delete it.
 * onCreate reads the AlarmSetting passed in the "alarm_id" extra, where null means a new alarm,
 * then finds the views and wires their clicks. prepareData, run from onResume and after most
 * edits, fills a default setting when none exists and redraws every row from it. Time and
 * lifestyle are edited in dialogs here. Repeat, sound and label open child screens that get the
 * setting under "KEY_AlarmSetting" and hand back an edited copy. The header's next button saves
 * through AlarmService, adding or updating by id, and the delete button removes a stored alarm.
 */
package com.gt.fidelio.activity.clock;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import com.gt.common.util.BitmapUtil;
import com.gt.fidelio.activity.clock.helper.AlarmHelper;
import com.gt.fidelio.activity.clock.helper.DateHelper;
import com.gt.fidelio.activity.clock.helper.FileHelper;
import com.gt.fidelio.activity.clock.helper.ResArray;
import com.gt.fidelio.activity.clock.view.LifeStyleList;
import com.gt.fidelio.activity.clock.view.TextView;
import com.gt.fidelio.activity.clock.view.Toast;
import com.gt.fidelio.item.CustomDialog;
import com.gt.fidelio.pojo.clock.AlarmSetting;
import com.gt.fidelio.service.AlarmService;
import com.gt.fidelio.util.ItemUtil;
import com.gt.fidelio.util.Log;
import com.gt.fidelio.util.UnitUtil;
import com.philips.dockstudio.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AlarmSettingActivity extends HeaderActivity{
	private static final String TAG="AlarmSettingActivity";
	/**
	 * Shared by the repeat, sound and label screens; onActivityResult does not tell them apart,
	 * because each returns the whole AlarmSetting under "KEY_AlarmSetting".
	 */
	public static final int REQ_CODE=10;
	/**
	 * Request code for the system image picker; its result is read through a MediaStore cursor in
	 * onActivityResult.
	 */
	public static final int REQ_IMAGE_CODE=11;
	
	private final static String CONTENT_TYPE_MUSIC = "audio/*";
	private final static String CONTENT_TYPE_IMAGE = "image/*";
	
	private LinearLayout mainLayout;
	
	//控件
	private RelativeLayout timeLayout;
	private RelativeLayout repeatLayout;
	private RelativeLayout soundLayout;
	private RelativeLayout labelLayout;
	private RelativeLayout lifeStyleLayout;
	private RelativeLayout imageLayout;
	private TextView timeNum;
	private TextView repeatText;
	private TextView soundText;
	
	private ImageView image;
	private Bitmap bitmap;
	private CheckBox snoozeCheckBox;
	private TextView labelText;
	private TextView lifeStyleText;
	private ImageView ivIconLife;
	private Button deleteButton;
	private CustomDialog timePickerDialog;
	
	/**
	 * Copied into a newly built setting by prepareData and kept in step with the snooze checkbox
	 * by its listener.
	 */
	private boolean isSnooze=true;
	
	/**
	 * Indices into the ResArray lifestyle arrays; prepareData overwrites both from the setting, so
	 * these starting values last only until the first onResume.
	 */
	private int lifestyleResIndex=2;
	private int lifestyleLevelResIndex=0;
	
	//数据
	private AlarmService alarmService;
	/**
	 * The alarm being edited; null until an extra or prepareData supplies one, and replaced whole
	 * when a child screen returns.
	 */
	private AlarmSetting currentAlarmSetting;
	//自定义控件
	private CustomDialog dialog;
	private LifeStyleList lifeStyleList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initHeader();
		LayoutInflater layout=LayoutInflater.from(this);
		// Inflated into headerMainLayout, so the alarm rows sit under the header buttons.
		mainLayout=(LinearLayout)layout.inflate(R.layout.alarm_setting, headerMainLayout);
		alarmService=AlarmService.getInstance(getFidelioApplication());
		Intent intent=getIntent();
		// With no intent the views are never looked up, so the first prepareData throws on a null
		// view and its catch only logs the error.
		if(intent==null){
			Log.e(TAG, "intent = null");
		}else{
			// The extra holds a whole serialized AlarmSetting, not an id; it is absent for a new
			// alarm, which prepareData then builds.
			currentAlarmSetting=(AlarmSetting)intent.getSerializableExtra("alarm_id");
			findView();
			registerListener();
		}
	}
	
	@Override
	protected void handleRotate(boolean isRotate) {
		super.handleRotate(isRotate);
		if(dialog!=null)
			dialog.setRotate(isRotate);
		if(timePickerDialog!=null)
			timePickerDialog.setRotate(isRotate);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		prepareData();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// With no result data nothing changes, and super.onActivityResult is not called either.
		if(data==null){
			Log.e(TAG, "data==null");
		}else{
			Bundle dataBundle=data.getExtras();
			switch(requestCode){
			case REQ_CODE:
				AlarmSetting setting=(AlarmSetting)dataBundle.getSerializable("KEY_AlarmSetting");
				if(setting==null){
					Log.e(TAG, "currentAlarmSetting==null");
				}else{
					// The child's edited copy replaces the setting outright, so edits made here
					// before opening the child live on only if they were in the bundle sent to it.
					currentAlarmSetting=setting;
					prepareData();
				}
				break;
			case REQ_IMAGE_CODE: //选择图片
				try{
					Uri uri = data.getData(); 
				    ContentResolver cr = this.getContentResolver(); 
				    // Columns are read by position (0 to 3): id, path, size and name, as asked for.
				    // Only the path is kept.
				    Cursor cursor = cr.query(uri, new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				            MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DISPLAY_NAME }, null, null, null);
				    // Only the first row is read. A null cursor or a failed read throws and lands
				    // in the catch below, which leaves the image path unchanged.
				    if (cursor.moveToFirst()) {
				    	String imgNo = cursor.getString(0); // 图片编号
				        String imgPath = cursor.getString(1); // 图片文件路径
				        String imgSize = cursor.getString(2); // 图片大小
				        String imgName = cursor.getString(3); // 图片文件名
				        
				         Log.e(TAG, "onActivityResult->  imgNo=" + imgNo + "\n" + "imgPath=" + imgPath + "\n" + "imgSize=" + imgSize + "\nimgName" + imgName);
				         // The stored path is what prepareData hands to BitmapUtil to draw the
				         // thumbnail.
				         currentAlarmSetting.setImgPath(imgPath);
				    }
				}catch(Exception ex){
					Log.e(TAG, "load file error,may be the file you chose is too large");
					ex.printStackTrace();
				}
				break;
			}
			
			// Redraws after either request, so after a REQ_CODE result prepareData runs a second
			// time.
			prepareData();

			super.onActivityResult(requestCode, resultCode, data);
		}
	}


	private void initHeader() {
		setButtonBackVisible(true);
		setButtonNextVisible(true);

		getTheme().obtainStyledAttributes(
				R.styleable.Theme);
		// Both header buttons share one background drawable and differ only in their cancel and
		// save texts.
		buttonBack.setBackgroundResource(R.drawable.btn_cancel);
		buttonBack.setText(R.string.btn_cancle);
		buttonBack.setTextColor(getResources().getColor(R.color.btn_text));

		buttonNext.setBackgroundResource(R.drawable.btn_cancel);
		buttonNext.setText(R.string.btn_save);
		buttonNext.setTextColor(getResources().getColor(R.color.btn_text));

		setHeaderTitle(R.string.alarm_setting);
	}
	
	private void findView() {
		timeLayout=(RelativeLayout) findViewById(R.id.timeLayout);
		repeatLayout=(RelativeLayout) findViewById(R.id.repeatLayout);
		soundLayout=(RelativeLayout) findViewById(R.id.soundLayout);
		labelLayout=(RelativeLayout) findViewById(R.id.labelLayout);
		lifeStyleLayout=(RelativeLayout) findViewById(R.id.lifeStyleLayout);
		imageLayout=(RelativeLayout) findViewById(R.id.imageLayout);
		
		timeNum=(TextView) findViewById(R.id.timeNum);
		repeatText=(TextView) findViewById(R.id.repeatText);
		soundText=(TextView) findViewById(R.id.soundText);
		snoozeCheckBox=(CheckBox) findViewById(R.id.snoozeCheckBox);
		labelText=(TextView) findViewById(R.id.labelText);
		ivIconLife=(ImageView) findViewById(R.id.ivIconLife);
		lifeStyleText=(TextView) findViewById(R.id.lifeStyleText);
			
		image=(ImageView) findViewById(R.id.image);
		deleteButton=(Button) findViewById(R.id.deleteButton);
	}

	private void registerListener() {
		timeLayout.setOnClickListener(this);
		repeatLayout.setOnClickListener(this);
		soundLayout.setOnClickListener(this);
		labelLayout.setOnClickListener(this);
		lifeStyleLayout.setOnClickListener(this);
		imageLayout.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		// The checkbox writes straight into the setting, but the screen is not redrawn.
		snoozeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if(isChecked)
					isSnooze=true;
				else 
					isSnooze=false;
				currentAlarmSetting.setSnooze(isSnooze);
			}
		});
	}
	
	/**
	 * 根据currentAlarmSetting对空间树配置
	 */
	private void prepareData() {
		try{
			// Default for a new alarm: the current time, no repeat days, the built-in
			// "sys_Forest_Asia" sound, no image, snooze from isSnooze, switched on, and a label
			// numbered one past the stored alarms, e.g. three stored alarms give "Alarm 4".
			if(currentAlarmSetting==null){
				Date date=new Date(System.currentTimeMillis());
				currentAlarmSetting=new AlarmSetting();
				currentAlarmSetting.setTime(DateHelper.date2string(date));
				currentAlarmSetting.setRepeat(new boolean[]{false,false,false,false,false,false,false});
				currentAlarmSetting.setSound("sys_Forest_Asia");
				currentAlarmSetting.setImgPath("");
				currentAlarmSetting.setSnooze(isSnooze);
				currentAlarmSetting.setLabel("Alarm "+(alarmService.findAllAlarm().size()+1));
				currentAlarmSetting.setLifeStyle(0);
				currentAlarmSetting.setLifeStyleLevel(0);
				currentAlarmSetting.setOn(true);
			}
			Date date=DateHelper.string2Date(currentAlarmSetting.getTime());
			timeNum.setText(DateHelper.getTimeString(date,is24HourFormat()));//时间
			repeatText.setText(getRepeatString(currentAlarmSetting.getRepeatArray()));//重复
			// The sound may be a path; its file name is compared with the four built-in keys and
			// swapped for a localized name, and any other name is shown as it is.
			String sound=FileHelper.getFileNameFromPath(currentAlarmSetting.getSound());
			if(sound.equals("sys_Bell"))
				sound=getString(R.string.sound_Bell);
			else if(sound.equals("sys_Forest_Asia"))
				sound=getString(R.string.sound_Forest_Asia);
			else if(sound.equals("sys_Forest_Day"))
				sound=getString(R.string.sound_Forest_Day);
			else if(sound.equals("sys_Water_Ocean"))
				sound=getString(R.string.sound_Water_Ocean);
			soundText.setText(sound);//铃声
			snoozeCheckBox.setChecked(currentAlarmSetting.isSnooze());//稍后提醒
			labelText.setText(currentAlarmSetting.getLabel());//标签
			// Copies the stored indices so the lifestyle dialog opens at the saved choice.
			lifestyleResIndex=currentAlarmSetting.getLifeStyle();
			lifestyleLevelResIndex=currentAlarmSetting.getLifeStyleLevel();
			// The indices go straight into the arrays; an out-of-range value throws, the catch
			// logs it, and the rows after this one are not refreshed.
			ivIconLife.setBackgroundResource(ResArray.IMG_RES_LIFESTYLE[lifestyleResIndex]);
			lifeStyleText.setText(ResArray.RES_LIFESTYLE_LEVEL[lifestyleLevelResIndex]);//生活方式
			bitmap=BitmapUtil.getThumbnailBitmap(currentAlarmSetting.getImgPath(),40);
			image.setImageBitmap(bitmap);//图片
			// Delete is offered only for an alarm that already has a stored id; INVISIBLE keeps
			// the button's space in the layout.
			if(currentAlarmSetting.getId()>0)//删除按钮
				deleteButton.setVisibility(View.VISIBLE);
			else 
				deleteButton.setVisibility(View.INVISIBLE);
		}catch(Exception e){
			Log.e(TAG, "prepareData error !!");
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Frees the pixel memory of the last thumbnail drawn by prepareData.
		if(bitmap!=null)
			bitmap.recycle();
		if(currentAlarmSetting!=null)
			currentAlarmSetting=null;
		super.onDestroy();
		System.gc();
	}
	
	@Override
	protected void onClickView(View view) {
		super.onClickView(view);
		// Built on every click, but only the repeat, sound and label screens read it.
		Bundle bundle = new Bundle(); 
		bundle.putSerializable("KEY_AlarmSetting", currentAlarmSetting);
		switch(view.getId()){
		case R.id.timeLayout:
			// The picker starts at the stored hour and minute. Each change writes the time into
			// the title with the minute padded, e.g. 7 and 5 show as "7:05". Only cancelling the
			// dialog, for instance by a touch outside it, stores the time.
			Date date=DateHelper.string2Date(currentAlarmSetting.getTime());			
			timePickerDialog = new CustomDialog(AlarmSettingActivity.this);
			timePickerDialog.setRotate(isRotate);
			timePickerDialog.setTitle("");//标题无内容
			final TimePicker timePicker=new TimePicker(this);
			timePicker.setPadding(0, (int)UnitUtil.dip2px(this,10),0,(int)UnitUtil.dip2px(this,10));
			timePicker.setIs24HourView(is24HourFormat());
			timePicker.setCurrentHour(DateHelper.getHour(date, true));
			timePicker.setCurrentMinute(DateHelper.getMinite(date));
			timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
				@Override
				public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
					timePickerDialog.setTitle(hourOfDay+":"+((minute<10)?"0"+minute:minute+""));
				}
			});
			
			timePickerDialog.setCanceledOnTouchOutside(true);
			timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					timePicker.clearFocus();
					// The Calendar starts at now, so the stored time is today at the picked hour
					// and minute with seconds zeroed; a time already past is moved on only when
					// saving.
					Calendar calendar=Calendar.getInstance();
					calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
					calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
					calendar.set(Calendar.SECOND, 0);
					currentAlarmSetting.setTime(DateHelper.date2string(calendar.getTime()));
					timeNum.setText(DateHelper.getTimeString(calendar.getTime(), is24HourFormat()));
				}
			});
			timePickerDialog.setInsideContentView(timePicker);
			timePickerDialog.show();
			break;
		case R.id.repeatLayout:
			Intent repeatActivityIntent = new Intent(this,RepeatListActivity.class);
			repeatActivityIntent.putExtras(bundle);
			startActivityForResult(repeatActivityIntent, REQ_CODE);
			break;
		case R.id.soundLayout:
			Intent soundActivityIntent = new Intent(this,SoundActivity.class);
			soundActivityIntent.putExtras(bundle);
			startActivityForResult(soundActivityIntent, REQ_CODE);
			break;
		case R.id.snoozeLayout:
			currentAlarmSetting.setSnooze(isSnooze);
			break;
		case R.id.labelLayout:
			Intent labelActivityIntent = new Intent(this,LabelActivity.class);
			labelActivityIntent.putExtras(bundle);
			startActivityForResult(labelActivityIntent, REQ_CODE);
			break;
		case R.id.lifeStyleLayout:
			showLifeStyleChooseLayout();
			break;
		case R.id.imageLayout:
			Intent imageIntent = new Intent();
			imageIntent.setType(CONTENT_TYPE_IMAGE);
			imageIntent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(imageIntent, REQ_IMAGE_CODE);
			break;
		case R.id.deleteButton:
			// Deletion goes on only if the service reports success. AlarmHelper.deleteAlarm runs,
			// SnoozeService is started with the setting under "AlarmHelper_Alarm", and the screen
			// closes; on failure an alert is shown and the screen stays.
			if(alarmService.deleteAlarmById(currentAlarmSetting.getId())){
				AlarmHelper helper=new AlarmHelper(this, currentAlarmSetting);
				helper.deleteAlarm();
				Intent snoozeServiceintent=new Intent(this,SnoozeService.class);
				snoozeServiceintent.putExtra("AlarmHelper_Alarm", currentAlarmSetting);
				startService(snoozeServiceintent);
				Log.d(TAG, "delete success");
				finish();
			}else{
				ItemUtil.showAlert(this,"delete failed,please try again");
			}
			break;
		case R.id.headerNext:
			Date alarmDate=DateHelper.string2Date(currentAlarmSetting.getTime());
			// A one-shot alarm whose time has passed is moved on by whole days until it lies ahead,
			// e.g. 07:00 saved at 09:00 fires at 07:00 tomorrow.
			if(alarmDate.getTime()<System.currentTimeMillis()&&currentAlarmSetting.getRepeat()==0){//时间已过但是非重复设置，设置为第二天
				Calendar calendar=Calendar.getInstance();
				calendar.setTime(alarmDate);
				while(calendar.getTimeInMillis()<System.currentTimeMillis())
					calendar.add(Calendar.DATE, 1);
				currentAlarmSetting.setTime(DateHelper.date2string(calendar.getTime()));
			}
			// A nonzero id means the alarm is already stored. Saving switches it on and clears its
			// snooze time before the update, and a new alarm takes the id returned by addAlarm
			// when it is greater than zero.
			if(currentAlarmSetting.getId()!=0){			
				currentAlarmSetting.setOn(true);
				currentAlarmSetting.setSnoozeTime(null);
				if(alarmService.updateAlarm(currentAlarmSetting)){
					AlarmHelper helper=new AlarmHelper(this, currentAlarmSetting);
					ItemUtil.setDialogRotate(isRotate);
					ItemUtil.showAlert(this,getResources().getString(R.string.alarm_notice),"",true,null);
				}else
					Toast.makeText(isRotate,AlarmSettingActivity.this, "save error,please try again",300).show();
			}else{
				int recordId=alarmService.addAlarm(currentAlarmSetting);
				if(recordId>0){
					currentAlarmSetting.setId(recordId);
					AlarmHelper helper=new AlarmHelper(this, currentAlarmSetting);
					ItemUtil.setDialogRotate(isRotate);
					ItemUtil.showAlert(this,getResources().getString(R.string.alarm_notice),"",true,null);
				}else{
					Toast.makeText(isRotate,AlarmSettingActivity.this, "save error,please try again",300).show();
				}
			}
			break;
		}
	}
	
	/**
	 * Lists the short day names of the set days, separated by commas. All days set gives the
	 * "every day" text, none set gives "never", and otherwise the trailing comma is cut, e.g. days
	 * 0 and 2 set give their two names joined by one comma. An empty array counts as all set.
	 */
	private String getRepeatString(boolean[] repeatArray){
		String result="";
	    boolean allTrue=true;//是否每天都提醒
	    boolean allFalse=true;//是否从不提醒
	    for(int i=0;i<repeatArray.length;i++){
	    	if(repeatArray[i]){
	    		allFalse=false;
	    		result+=getResources().getString(ResArray.RES_WEEK_SHORT_STRING[i]);
	    		result+=",";
	    	}else{
	    		allTrue=false;
	    	}
	    }
	    if(allTrue)
	    	result=getResources().getString(R.string.alarm_everyday);
	    else if(allFalse)
	    	result=getResources().getString(R.string.alarm_never);
	    else 
	    	result=result.substring(0,result.length()-1);
		return result;
	}
	
	/**
	 * 生活方式
	 */
	private void showLifeStyleChooseLayout() {
		// The left column lists the lifestyles and the right column the levels; both open at the
		// current indices.
		ArrayList<String> left=new ArrayList<String>();
		ArrayList<String> right=new ArrayList<String>();
		Resources res=getResources();
		for(int i=0;i<ResArray.RES_LIFESTYLE.length;i++){
			left.add(res.getString(ResArray.RES_LIFESTYLE[i]));
		}
		for(int i=0;i<ResArray.RES_LIFESTYLE_LEVEL.length;i++){
			right.add(res.getString(ResArray.RES_LIFESTYLE_LEVEL[i]));
		}
		lifeStyleList=new LifeStyleList(this, left, right);
		lifeStyleList.setLeftSelectedIndex(lifestyleResIndex);
		lifeStyleList.setRightSelectedIndex(lifestyleLevelResIndex);
		lifeStyleList.setFocusable(true);
		lifeStyleList.setOnItemSelectedIndexListener(new LifeStyleList.OnItemSelectedIndexListener() {
			@Override
			public void onSelected(int leftIndex, int rightIndex) {
				// A selection is only held in the fields; it reaches the setting when the dialog
				// is cancelled.
				lifestyleResIndex = leftIndex;
				lifestyleLevelResIndex = rightIndex;
				Log.e(TAG,"lifestyleResIndex="+lifestyleResIndex+"; lifestyleLevelResIndex="+lifestyleLevelResIndex);
			}
		});
		
		dialog=new CustomDialog(this);
		dialog.setRotate(isRotate);
		dialog.setTitle(getResources().getString(R.string.life_style));
		// The list is given 80% of heightPixels in height.
		dialog.setInsideContentView(lifeStyleList, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				(int)(heightPixels*0.8)));
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Writes both indices into the setting, and prepareData then redraws every row
				// from it, the icon included.
				if (lifestyleResIndex != 0) {
					ivIconLife.setBackgroundResource(ResArray.IMG_RES_LIFESTYLE[lifestyleResIndex]);
				} else{
					ivIconLife.setBackgroundColor(Color.argb(0x00, 0, 0, 0));
				}
				lifeStyleText.setText(ResArray.RES_LIFESTYLE_LEVEL[lifestyleLevelResIndex]);
				currentAlarmSetting.setLifeStyle(lifestyleResIndex);
				currentAlarmSetting.setLifeStyleLevel(lifestyleLevelResIndex);
				prepareData();
			}
		});
		dialog.show();
	}
}

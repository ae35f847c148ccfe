package com.philips.dockstudio;

public final class R {
	public R() {}
	
	//define the styleable;
    public static final class styleable {
        public static final int[] Theme = {
            0x7f010000, 0x7f01000a, 0x7f01000c, 0x7f01000d,
            0x7f01000e, 0x7f010028, 0x7f010029, 0x7f01002a,
            0x7f01002b
        };
        public static final int Theme_alarm_list_bg = 0;
        public static final int Theme_clock = 1;
        public static final int Theme_clock_hr = 2;
        public static final int Theme_clock_min = 3;
        public static final int Theme_clock_sec = 4;
        public static final int Theme_listview_bottom_bg = 5;
        public static final int Theme_listview_mid_bg = 6;
        public static final int Theme_listview_one_bg = 7;
        public static final int Theme_listview_top_bg = 8;
        
        public static final int[] ImageTextView = {
                0x7f010051, 0x7f010052, 0x7f010053
        };
        public static final int ImageTextView_image_text_view_icon = 0;
        public static final int ImageTextView_image_text_view_text = 1;
        public static final int ImageTextView_image_text_view_text_size = 2;
        
        public static final int[] ScrollViewGrounp = {
            0x7f01005f, 0x7f010060
        };
        public static final int ScrollViewGrounp_indication_off = 0;
        public static final int ScrollViewGrounp_indication_on = 1;
        
        public static final int[] FrequencyBar = {
            0x7f01004c, 0x7f01004d, 0x7f01004e, 0x7f01004f,
            0x7f010050
        };
        public static final int FrequencyBar_frequencyDrawable = 0;
        public static final int FrequencyBar_thumb = 1;
        public static final int FrequencyBar_max = 2;
        public static final int FrequencyBar_min = 3;
        public static final int FrequencyBar_defultValue = 4;
        
        public static final int[] ItemSettingTab = {
            0x7f010057, 0x7f010058, 0x7f010059, 0x7f01005a,
            0x7f01005b, 0x7f01005c, 0x7f01005d
        };
        public static final int ItemSettingTab_leftText = 0;
        public static final int ItemSettingTab_leftImage = 1;
        public static final int ItemSettingTab_leftBackground = 2;
        public static final int ItemSettingTab_rightText = 3;
        public static final int ItemSettingTab_rightImage = 4;
        public static final int ItemSettingTab_rightBackground = 5;
        public static final int ItemSettingTab_showLeft = 6;
        
        public static final int[] ItemSettingWithImage = {
            0x7f010009, 0x7f010020, 0x7f010022, 0x7f01002d,
            0x7f010042, 0x7f010043, 0x7f010048, 0x7f01004a
            , 0x7f01005e
        };
        public static final int ItemSettingWithImage_canClick = 0;
        public static final int ItemSettingWithImage_icon = 1;
        public static final int ItemSettingWithImage_image = 2;
        public static final int ItemSettingWithImage_message = 3;
        public static final int ItemSettingWithImage_showIcon = 4;
        public static final int ItemSettingWithImage_showImage = 5;
        public static final int ItemSettingWithImage_text = 6;
        public static final int ItemSettingWithImage_textColor = 7;
        public static final int ItemSettingWithImage_messageColor = 8;
        
        public static final int[] ItemSettingRadioButton = {
            0x7f010054, 0x7f010055, 0x7f010056
        };
        public static final int ItemSettingRadioButton_leftIcon = 0;
        public static final int ItemSettingRadioButton_rightIcon = 1;
        public static final int ItemSettingRadioButton_middleIcon = 2;
        
        public static final int[] ItemSettingView = {
            0x7f010022, 0x7f010041, 0x7f010043
            
        };
        public static final int ItemSettingView_image = 0;
        public static final int ItemSettingView_setDefaultConfig = 1;
        public static final int ItemSettingView_showImage = 2;
        
        public static final int[] ItemSettingWithControler = {
            0x7f010020, 0x7f010042, 0x7f010048, 0x7f01004a
            , 0x7f01004b
        };
        public static final int ItemSettingWithControler_icon = 0;
        public static final int ItemSettingWithControler_showIcon = 1;
        public static final int ItemSettingWithControler_text = 2;
        public static final int ItemSettingWithControler_textColor = 3;
        public static final int ItemSettingWithControler_textSize = 4;
        
        public static final int[] SettingListView = {
        	0x7f010022, 0x7f010043, 0x7f010049, 0x7f010061
        };
        public static final int SettingListView_image = 0;
        public static final int SettingListView_showImage = 1;
        public static final int SettingListView_textArray = 2;
        public static final int SettingListView_choiceMode = 3;
    }
    
    
    //layout
    public static final class layout {
    	
    	//page:
    	public static final int main 						= 0x7f030019;
    	public static final int page_splash 				= 0x7f030028;
    	
    	//page: header
    	public static final int header 						= 0x7f030010; 
    	
    	//page: clock
    	public static final int clock 						= 0x7f030007;
    	public static final int alarm_list 					= 0x7f030001;
    	public static final int alarm_setting 				= 0x7f030004;
    	public static final int clock_setting 				= 0x7f030008;
    	public static final int sleep_timer 				= 0x7f03002f;
    	
    	//page : radio
    	public static final int radio 						= 0x7f03002a;
    	
    	//page: equalizer
    	public static final int equalizer 					= 0x7f03000d;
    	public static final int equalizer_two 				= 0x7f03000f;
    	public static final int equalizer_three 			= 0x7f03000e;
    	
    	//page: setting:
    	public static final int page_setting 				= 0x7f030023;
    	public static final int page_eula 					= 0x7f03001e;
    	public static final int page_selecte_device 		= 0x7f030022;
    	public static final int page_connect_device 		= 0x7f03001c;
    	public static final int page_setting_location 		= 0x7f030024;
    	public static final int page_setting_location_result = 0x7f030025;
    	public static final int page_setting_share  		= 0x7f030026;
    	public static final int page_setting_theme 			= 0x7f030027;
    	
    	public static final int page_fwupdate 				= 0x7f030020;
    	public static final int page_lauch_confim 			= 0x7f030021;
    	public static final int page_bluetooth_confim 		= 0x7f03001a;
    	public static final int page_connect_confim 		= 0x7f03001b;
    	public static final int product_info 				= 0x7f030029;
    	
    	//page: FM
    	public static final int page_fm_main 				= 0x7f03001f;
    	
    	//page: discovery
    	public static final int page_discovery 				= 0x7f03001d;
    	public static final int discovery 					= 0x7f03000c;
    	
    	
    	//common list
    	public static final int two_listview 				= 0x7f030036;
    	public static final int item_setting_with_image 	= 0x7f030016;
    	public static final int item_setting_with_controler = 0x7f030015;
    	public static final int item_setting_radio_button 	= 0x7f030013;
    	public static final int item_setting_tab 			= 0x7f030014;
    	public static final int item_setting_location_list 	= 0x7f030012;
    	public static final int item_selecte_device 		= 0x7f030011;
    	public static final int single_select_list 			= 0x7f03002e;
    	
    	
    	public static final int test_lk 					= 0x7f030030;
    	public static final int test_lk_setproperty 		= 0x7f030031;
    	
    	
    	public static final int tunein_problem_list 		= 0x7f030034;
    	public static final int tunein_register 			= 0x7f030035;
    	public static final int tunein_popup_window 		= 0x7f030033;
    	public static final int tunein_login 				= 0x7f030032;
    	public static final int loading_dialog				= 0x7f030018;
    	//alarm
    	public static final int alarm_label 				= 0x7f030000;
    	public static final int alarm_repeatlist 			= 0x7f030002;
    	public static final int alarm_time_picker 			= 0x7f030006;
    	public static final int alarm_sound 				= 0x7f030005;
    	public static final int alarm_ringing 				= 0x7f030003;
    	
    	public static final int clock_setting_panel 		= 0x7f03000a;
    	public static final int clock_setting_format 		= 0x7f030009;
    	
    	//radio
    	public static final int radio_ctrl_panel 			= 0x7f03002b;
    	public static final int radio_list 					= 0x7f03002c;
    	
    	//weather
    	public static final int clock_weather_panel 		= 0x7f03000b;
    	
    	//lifestyle
    	public static final int lifestyle_list 				= 0x7f030017;
    	
    	public static final int selector_item_text 			= 0x7f03002d;
    	
    	
    	
    }
    
    public static final class anim { 
    	
    	public static final int fade_in 		 = 0x7f040000;
    	public static final int fade_out 		 = 0x7f040001;
    	public static final int hold 		     = 0x7f040002;
    }
    
    public static final class array {
    	
    	public static final int repeat_list 	= 0x7f060003;
    	public static final int sound_list 		= 0x7f060004;
    	public static final int clock_format_list = 0x7f060000;
    	public static final int equalizer 		= 0x7f060002;
    	public static final int eq_abscissa_text 		= 0x7f060001;
    }
    
    public static final class color {
    	
    	public static final int black 			= 0x7f070000;
    	public static final int btn_cover 		= 0x7f070001;
    	public static final int btn_text 		= 0x7f070002;
    	public static final int common_item_bg 	= 0x7f070003;
    	public static final int fm_preset_text 	= 0x7f070004;
    	public static final int list_selector_1	= 0x7f070005;
    	public static final int list_selector_2	= 0x7f070006;
    	public static final int list_selector_3	= 0x7f070007;
    	public static final int radio_text_color = 0x7f070008;
    	public static final int radio_text_hint_color = 0x7f070009;
    	public static final int radio_title 		= 0x7f07000a;
    	public static final int setting_value 	= 0x7f07000b;
    	public static final int top_right_btn_color 	= 0x7f07000c;
    	public static final int top_right_btn_color_home = 0x7f07000d;
    	public static final int transparent		= 0x7f07000e;
    	public static final int white 			= 0x7f07000f;
    }
    public static final class id {
    	
    	/*
    	 * overall R.id for every page
    	 * the R.id is the same in every page.
    	 * In every page, we call the findViewById(id.****), id.**** means it's in the page this page. 
    	 */
    	
    	public static final int loadingProgress		= 0x7f080086;
    	public static final int loadingLayout		= 0x7f08005f;
    	
    	public static final int main_slidingDrawer 	= 0x7f08008a;
    	public static final int main_sliding_handle	= 0x7f08008b;
    	public static final int main_sliding_content= 0x7f08008c;
    	public static final int main_bg 			= 0x7f080089;
    	public static final int main_content 		= 0x7f080088;
    	public static final int txtContent			= 0x7f080087;
    	
    	public static final int logo 				= 0x7f08009e;
    	public static final int main_menu_connection = 0x7f08008d;
    	public static final int imgConnStatus 		= 0x7f08008e; 
    	public static final int txtConnText 		= 0x7f08008f;
    	public static final int txtConnText2 		= 0x7f080091;
    	public static final int txtConnText3		= 0x7f080090;
    	
    	public static final int checklv1			= 0x7f0800ef;
    	
	   
    	public static final int main_menu_songbird 	= 0x7f080092;
		public static final int main_menu_radio 	= 0x7f080093;
		public static final int main_menu_clock 	= 0x7f080094;
		public static final int main_menu_settings	= 0x7f080095;
		
		// page radio
		public static final int page_radio_tab 		= 0x7f0800dc;
		public static final int imgCover 			= 0x7f0800de;
		public static final int txtNotification 	= 0x7f0800df;
		public static final int radioPanel 			= 0x7f0800e1;
		public static final int layoutSearch 		= 0x7f0800ea;
		public static final int editSearch 			= 0x7f0800eb;
		public static final int btnSearch 			= 0x7f0800ec;
		public static final int btnLocateMe			= 0x7f0800ed;		
		public static final int lstRadio 			= 0x7f0800ee;
		public static final int sleep_timer_south			= 0x7f0800f3;
		public static final int sleep_timer_button			= 0x7f0800f4;
		
		// page connection
		public static final int discover_list = 0x7f08009f;
		public static final int imgStatus = 0x7f08009d;
		public static final int tvDeviceName = 0x7f08009b;
		public static final int tvStatus = 0x7f08009c;
		
	    public static final int listDevice = 0x7f0800b0;
	    
	    // page tunein
	    public static final int layoutHide = 0x7f08015e;
	    public static final int editEmail =  0x7f08015c;
	    public static final int editUsername =  0x7f080152;
	    public static final int checkInUS =  0x7f08015d;
	    public static final int btnCreateAccount =  0x7f080154;
	    public static final int editPassword =  0x7f080153;
	    public static final int btnJoin =  0x7f080151;
	    public static final int btnDownload =  0x7f080155;
	    public static final int btnCreate =  0x7f08015b;
	    public static final int tuneinWindow =  0x7f080156;
	    public static final int btnTuneinReport =  0x7f080157;
	    public static final int btnTuneinTradio =  0x7f080158;
	    public static final int lstTuneinProblem =  0x7f08015a;
	    public static final int btnTunein =  0x7f0800dd;
	    
	    public static final int pageProductInfo_iButton = 0x7f0800db;
    	
    	public static final int buttonLayout 		= 0x7f08002a;
    	public static final int deleteButton 		= 0x7f08002b;
    	public static final int countView 			= 0x7f0800f2;
    	
    	public static final int snoozeButtonLayout 	= 0x7f08000d;
    	public static final int snoozeButton 		= 0x7f08000e;
    	public static final int stopButton 			= 0x7f08000f;
    	
    	public static final int timeList 			= 0x7f0800f1;
    	public static final int mainLayout 			= 0x7f08000a;
    	public static final int labelText 			= 0x7f080022;
    	
    	public static final int volumeBar 			= 0x7f0800e7;
    	
    	public static final int btnLogon 			= 0x7f08006a;
    	
    	public static final int none 				= 0x7f080000;
    	public static final int single 				= 0x7f080001;
    	public static final int multiple 			= 0x7f080002;
    	
    	//radio station
    	public static final int btnLayout 			= 0x7f08000c;
    	public static final int label 				= 0x7f080007;
    	public static final int icon 				= 0x7f080005;
    	public static final int toggleButton 		= 0x7f080006;
    	
    	public static final int timeLayout 			= 0x7f080004;
    	public static final int time 				= 0x7f080008;
    	
    	// sleep_timer
    	public static final int sleep_timer_north 	= 0x7f080010;
    	
    	public static final int labelLayout 		= 0x7f08001f;
    	public static final int labelLabel 			= 0x7f080020;
    	public static final int labelIcon 			= 0x7f080021;
    	
    	public static final int soundLayout 		= 0x7f080018;
    	public static final int soundLabel 			= 0x7f080019;
    	public static final int soundText 			= 0x7f08001b;
    	public static final int soundIcon 			= 0x7f08001a;
    	
    	public static final int snoozeLayout 		= 0x7f08001c;
    	public static final int snoozeLabel 		= 0x7f08001d;
    	public static final int snoozeCheckBox 		= 0x7f08001e;
    	
    	//RadioButton
    	public static final int item_setting_radio_button_left 		= 0x7f080074;
    	public static final int item_setting_radio_button_middle	= 0x7f080075;
    	public static final int item_setting_radio_button_rg 		= 0x7f080073;
    	public static final int item_setting_radio_button_right 	= 0x7f080076;
    	
    	//settings
    	public static final int headerBack 			= 0x7f08006e;
    	public static final int headerTitle			= 0x7f08006f;
    	public static final int headerNext 			= 0x7f080070;
    	
    	public static final int headerMainLayout 	= 0x7f08006d;
    	public static final int listview 			= 0x7f08006c;
    	
    	public static final int timeLabel 			= 0x7f080011;
    	
    	public static final int repeatLayout 		= 0x7f080014;
    	public static final int repeatLabel 		= 0x7f080015;
    	
    	public static final int timePicker 			= 0x7f08002f;
    	
    	//alarm_setting
    	public static final int clockMainLayout 			= 0x7f080030;
    	public static final int zzLogo 						= 0x7f08003a;
 		
 		public static final int tvTopWeatherText 			= 0x7f080033;
 		public static final int tvTopWeek 					= 0x7f080034;
    	
 		public static final int temperatureText1 			= 0x7f080054; 
	    public static final int temperatureText2 			= 0x7f080055;
	    public static final int temperatureText3 			= 0x7f080056;
	    public static final int temperatureText4 			= 0x7f080057;
	    public static final int temperatureText5 			= 0x7f080058;
	    
	    public static final int weekText1 					= 0x7f080059;
	    public static final int weekText2 					= 0x7f08005a;
	    public static final int weekText3 					= 0x7f08005b;
	    public static final int weekText4 					= 0x7f08005c;
	    public static final int weekText5 					= 0x7f08005d;
	    
	    //setting 
    	public static final int rightIcon 					= 0x7f080042;
    	public static final int leftIcon 					= 0x7f080041;
    	public static final int timeNum 					= 0x7f080013;
    	
    	
    	//tab:
    	public static final int btnPlay 					= 0x7f0800e3;
    	public static final int radioDbb 					= 0x7f08006b;
    	
    	public static final int btnRadio 					= 0x7f0800e0;
    	
    	public static final int page_setting_theme_home 	= 0x7f0800d6;
    	
    	public static final int page_setting_fwupdate 		= 0x7f0800b5;
    	public static final int page_setting_divider 		= 0x7f0800b6;
    	public static final int page_setting_temp 			= 0x7f0800b7;
    	public static final int page_setting_docking_version= 0x7f0800b9;
    	public static final int page_setting_docking_name	= 0x7f0800b8;
    	public static final int page_setting_open_bluetooth_info = 0x7f0800bb;
    	public static final int page_setting_lauch_info 	= 0x7f0800ba;
    	public static final int page_setting_version 		= 0x7f0800bf;
    	public static final int page_setting_battery 		= 0x7f0800bc;
    	public static final int page_fwupdate_updateImg 	= 0x7f0800ab;
    	public static final int page_fwupdate_updateText 	= 0x7f0800ac;
    	public static final int page_fwupdate_checkButton 	= 0x7f0800ad;
    	
    	public static final int page_lauch_confirm 			= 0x7f0800ae;

    	// fm 
    	public static final int page_fm_main_frequency_down = 0x7f0800a3;
 		public static final int page_fm_main_frequency 		= 0x7f0800a4;
 		public static final int page_fm_main_frequency_up 	= 0x7f0800a5;
 		
 		public static final int page_fm_main_preset_text 	= 0x7f0800a8;
 		
 		public static final int page_fm_main_frequency_set_to_preset = 0x7f0800a6;
 		
 		public static final int indicatorView 				= 0x7f0800d9;
 		
 		public static final int itemLayout 					= 0x7f080084;
 		
 		//weather
 		public static final int layoutTop 					= 0x7f080031;
 		public static final int ivTopWeatherIcon 			= 0x7f080032;
 		
 		public static final int clockSetting        = 0x7f080046;
 		
 		// weather
 		public static final int weatherPanel 				= 0x7f080049;
 		public static final int lifeStyleLayout 			= 0x7f080023;
 		public static final int lifeStyleLabel 				= 0x7f080024;
 		public static final int lifeStyleText 				= 0x7f080025;
 		public static final int ivIconLife 					= 0x7f080026;
 		
 		 
 		public static final int spinner1 					= 0x7f080102;
 		public static final int getDevFWVersionBtn 			= 0x7f080100;
 		public static final int getDevNameBtn 				= 0x7f0800fe;
 		public static final int appInitBtn 					= 0x7f0800fb;
 		
 		public static final int getDevPropertyValueBtn 		= 0x7f080101;
 		public static final int philipsAppAckBtn 			= 0x7f0800fc;
 		public static final int spinner2 					= 0x7f080104;
 		public static final int getDevPropertyParamBtn 		= 0x7f080103;
 		public static final int appTerminateBtn 			= 0x7f0800ff;
 		public static final int gotoSetDevPropertyValueBtn 	= 0x7f080105;
 		public static final int setDscBtn 					= 0x7f080108;
 		public static final int setVolBtn 					= 0x7f080106;
 		
 		public static final int sp_vol 						= 0x7f080107;
 		public static final int sp_dsc 						= 0x7f080109;
 		public static final int bt_dbb 						= 0x7f08010a;
 		public static final int sp_dbb 						= 0x7f08010b;
 		public static final int bt_treb 					= 0x7f08010c;
 		public static final int sp_treb 					= 0x7f08010d;
 		public static final int sp_bass 					= 0x7f08010f; 
 		public static final int bt_full 					= 0x7f080110;
 		public static final int sp_full 					= 0x7f080111; 
 		public static final int bt_char 					= 0x7f080112
 		;public static final int sp_char 					= 0x7f080113;
 		public static final int bt_batt 					= 0x7f080114;
 		public static final int sp_batt 					= 0x7f080115;
 		public static final int bt_datetime 				= 0x7f080116;
 		public static final int sp_datetime_year 			= 0x7f080117;
 		public static final int sp_datetime_month 			= 0x7f080118;
 		public static final int sp_datetime_day 			= 0x7f080119;
 		public static final int sp_datetime_hour 			= 0x7f08011a;
 		public static final int sp_datetime_minute 			= 0x7f08011b;
 		public static final int sp_datetime_second 			= 0x7f08011c;
 		
 		public static final int bt_eq1 						= 0x7f08011d;
 		public static final int sp_eq1 						= 0x7f08011e;
 		public static final int bt_eq2 						= 0x7f08011f;
 		public static final int sp_eq2 						= 0x7f080120;
 		public static final int bt_eq3 						= 0x7f080121;
 		public static final int sp_eq3 						= 0x7f080122;
 		public static final int bt_eq4 						= 0x7f080123;
 		public static final int sp_eq4 						= 0x7f080124;
 		public static final int bt_eq5 						= 0x7f080125;
 		public static final int sp_eq5 						= 0x7f080126;
 		public static final int bt_almvol 					= 0x7f080127;
 		public static final int sp_almvol 					= 0x7f080128;
 		
 		public static final int bt_acdc 					= 0x7f080129;
 		public static final int sp_acdc 					= 0x7f08012a;
 		
 		public static final int bt_rc 						= 0x7f08012b;
 		public static final int sp_rc 						= 0x7f08012c;
 		public static final int bt_RCAPPSC 					= 0x7f08014f;
 		public static final int sp_RCAPPSC_chortcut 		= 0x7f080150;
 		
 		public static final int bt_fmsrch 					= 0x7f08012d;
 		public static final int sp_fmsrch_search 			= 0x7f08012e;
 		public static final int sp_fmsrch_frequency 		= 0x7f08012f;
 		
 		public static final int bt_fmtune 					= 0x7f080130;
 		public static final int sp_fmtune_tune 				= 0x7f080131;
 		public static final int sp_fmtune_frequency 		= 0x7f080132;
 		
 		public static final int bt_fmmnpg 					= 0x7f080133;
 		public static final int sp_fmmnpg_station 			= 0x7f080134;
 		public static final int sp_fmmnpg_frequency 		= 0x7f080135;
 		
 		public static final int bt_fmpreset 				= 0x7f080136;
 		public static final int sp_fmpreset 				= 0x7f080137;
 		
 		public static final int bt_dockalm1 				= 0x7f080138;
 		public static final int sp_dock1_source 			= 0x7f080139;
 		public static final int sp_dock1_hour 				= 0x7f08013a;
 		public static final int sp_dock1_minut 				= 0x7f08013b;
 		public static final int sp_dock1_repeatpattern 		= 0x7f08013c;
 		public static final int sp_dock1_volume 			= 0x7f08013d;
 		public static final int sp_dock1_state 				= 0x7f08013e;
 		public static final int sp_dock1_snoozeduration 	= 0x7f08013f;
 		
 		public static final int bt_dockalm2 				= 0x7f080140;
 		public static final int sp_dock2_source 			= 0x7f080141;
 		public static final int sp_dock2_hour 				= 0x7f080142;
 		public static final int sp_dock2_minut 				= 0x7f080143;
 		public static final int sp_dock2_repeatpattern 		= 0x7f080144;
 		public static final int sp_dock2_volume 			= 0x7f080145;
 		public static final int sp_dock2_state 				= 0x7f080146;
 		public static final int sp_dock2_snoozeduration 	= 0x7f080147;		
 		public static final int bt_almled 					= 0x7f080148;
 		public static final int sp_almled 					= 0x7f080149;
 		public static final int bt_src 						= 0x7f08014a;
 		public static final int sp_src 						= 0x7f08014b;
 		public static final int bt_APPALM 					= 0x7f08014c;
 		public static final int sp_APPALM_index				= 0x7f08014d;
 		public static final int sp_APPALM_state				= 0x7f08014e;
 		public static final int bt_bass 					= 0x7f08010e;
 		
 		public static final int testlkroot2 				= 0x7F0800f5;
 		//title
 		public static final int txtTitle			 		= 0x7F0800e8;

			//tuneintradio	
		public static final int btnNext 					= 0x7f0800e4;
		public static final int btnPre 						= 0x7f0800e2;
		public static final int btnRemove 					= 0x7f0800e6;
		public static final int btnAdd 						= 0x7f0800e5;
		public static final int btnBack 					= 0x7f0800da;
		public static final int item 						= 0x7f0800f0;
		
		public static final int rightList 					= 0x7f080164;
		public static final int leftList 					= 0x7f080163;
		
		//common item		
			//left icon and right icon
			public static final int imageLabel 				= 0x7f080028;
			public static final int imageIcon 				= 0x7f080029;
			public static final int imageLayout 			= 0x7f080027;
		
    	//alarm repeat
			public static final int repeatIcon 				= 0x7f080016;
			public static final int timeIcon 				= 0x7f080012;
		
		//new item_setting_with_controler layout
			public static final int item_setting_with_controler_text 	= 0x7f08007e;
			public static final int item_setting_with_controler_icon 	= 0x7f08007d;
			public static final int item_setting_with_controler_controler_container = 0x7f08007f;
			
			public static final int item_setting_with_image_image = 0x7f080083;
		
    	//new item_setting_with_image layout
			public static final int item_setting_with_image_text 	= 0x7f080081;
			public static final int item_setting_with_image_message = 0x7f080082;
			public static final int item_setting_with_image_icon 	= 0x7f080080;
		   
		//Alarm
		public static final int alarmSetting 				= 0x7f080048;
		public static final int alarm_label_edit 			= 0x7f080003;
		public static final int alarm_repeatlist 			= 0x7f080009;
		public static final int alarm_sound_none 			= 0x7f08002c;
		public static final int alarm_sound_musiclib 		= 0x7f08002d;
		public static final int alarm_sound_list 			= 0x7f08002e;
		public static final int brightness_setting_seek 	= 0x7f080043;
		public static final int clock_setting_autolock_label = 0x7f08003c;
		public static final int clock_setting_autolock 	= 0x7f08003d;
		public static final int clock_setting_brightness_label = 0x7f08003e;
		public static final int clock_setting_brightness_auto = 0x7f08003f;
		public static final int clock_setting_brightness = 0x7f080040;
		
		public static final int notSupportText 				= 0x7f080044;
		public static final int ibLogo 						= 0x7f080037;
		public static final int ibClockSetting 				= 0x7f080038;	
		public static final int tvSleepTimer 				= 0x7f080039;
		public static final int clock_setting_format_list 	= 0x7f080045;
		public static final int sleepTimer 					= 0x7f080047;
		//Clock		
		public static final int layoutBottom 				= 0x7f080035;
		public static final int currentLocationText 		= 0x7F0800c4;
		
		public static final int ivHumidity 					= 0x7F08004e;
		public static final int tvHumidity 					= 0x7F08004d;
		public static final int ivUv 						= 0x7F08004c;
		public static final int tvUv 						= 0x7F08004b;
		
		public static final int alarmLogo 					= 0x7f080036;
		
		public static final int btnClass 					= 0x7f080062;
		public static final int btnDbb 						= 0x7f080069;
		public static final int btnFlat 					= 0x7f080061;
		public static final int btnFullsnd 					= 0x7f080068;
		public static final int btnGrounp 					= 0x7f080060;
		public static final int btnJazz 					= 0x7f080063;
		public static final int btnPlayingNow 				= 0x7f0800e9;
		public static final int btnPop 						= 0x7f080065;
		public static final int btnRock 					= 0x7f080064;
		public static final int charging_only 				= 0x7f080099;
		public static final int clock_setting_format 		= 0x7f08003b;
		public static final int connect_to_philips_fidelio 	= 0x7f08009a;
		public static final int deviceName 					= 0x7f080071;
		public static final int do_not_ask_checkbox 		= 0x7f080098;
		public static final int editCity 					= 0x7f08015f;
		public static final int editZipCode 				= 0x7f080162;
		public static final int equalizerPanel 				= 0x7f080066;
		public static final int getDevCapabilityBtn 		= 0x7f0800fd;
		public static final int handshakeWithDEVBtn 		= 0x7f0800fa;
		public static final int head 						= 0x7f0800c0;
		public static final int image 						= 0x7f08000b;
		public static final int item_setting_location_list_text = 0x7f080072;
		public static final int item_setting_tab_left_bg 	= 0x7f080077;
		public static final int item_setting_tab_left_img 	= 0x7f080078;
		public static final int item_setting_tab_left_text 	= 0x7f080079;
		public static final int item_setting_tab_right_bg 	= 0x7f08007a;
		public static final int item_setting_tab_right_img 	= 0x7f08007b;
		public static final int item_setting_tab_right_text = 0x7f08007c;
		public static final int layoutZipcode 				= 0x7f080161;
		public static final int no_button 					= 0x7f080096;
		public static final int page_fm_main_preset_last 	= 0x7f0800a7;
		public static final int page_fm_main_preset_next 	= 0x7f0800a9;
		public static final int page_fm_main_tab 			= 0x7f0800a1;
		public static final int page_fm_main_title 			= 0x7f0800a2;
		public static final int page_fm_main_volum_bar 		= 0x7f0800aa;
		public static final int page_setting_buletooth 		= 0x7f0800b3;
		public static final int page_setting_device 		= 0x7f0800bd;
		public static final int page_setting_location 		= 0x7f0800b4;
		public static final int page_setting_location_bt_back = 0x7f0800c1;
		public static final int page_setting_location_bt_locate = 0x7f0800c3;
		public static final int page_setting_location_logo 	= 0x7f0800c8;
		public static final int page_setting_location_progressbar = 0x7f0800c7;
		public static final int page_setting_location_result_bt_back = 0x7f0800c9;
		public static final int page_setting_location_result_listview = 0x7f0800cb;
		public static final int page_setting_location_result_logo = 0x7f0800cc;
		public static final int page_setting_location_result_progressbar = 0x7f0800cd;
		public static final int page_setting_location_result_tv_title = 0x7f0800ca;
		public static final int page_setting_location_search = 0x7f0800c5;
		public static final int page_setting_location_search_button = 0x7f0800c6;
		public static final int page_setting_location_tv_title = 0x7f0800c2;
		public static final int page_setting_logo 			= 0x7f0800be;
		public static final int page_setting_share_bt_back 	= 0x7f0800ce;
		public static final int page_setting_share_facebook = 0x7f0800d0;
		public static final int page_setting_share_logo 	= 0x7f0800d2;
		public static final int page_setting_share_title 	= 0x7f0800cf;
		public static final int page_setting_share_twitter 	= 0x7f0800d1;
		public static final int page_setting_tab 			= 0x7f08005e;
		public static final int page_setting_theme 			= 0x7f0800b2;
		public static final int page_setting_theme_bt_back 	= 0x7f0800d3;
		public static final int page_setting_theme_logo 	= 0x7f0800d7;
		public static final int page_setting_theme_metal 	= 0x7f0800d5;
		public static final int page_setting_theme_tv_title = 0x7f0800d4;
		public static final int page_setting_title 			= 0x7f0800b1;
		public static final int progress_bar_layout 		= 0x7f0800af;
		public static final int repeatText 					= 0x7f080017;
		public static final int scrollViewGroup 			= 0x7f0800d8;
		public static final int seekbar 					= 0x7f080067;
		public static final int spSelectedCity 				= 0x7f080160;
		public static final int testConverRetDevPropertyBtn = 0x7f0800f9;
		public static final int test_lk_dev_version 		= 0x7f0800f6;
		public static final int text 						= 0x7f080085;
		public static final int tvCity 						= 0x7f08004a;
		public static final int txtResultInfo 				= 0x7f080159;
		public static final int unitestPropertyValueBtn 	= 0x7f0800f8;
		public static final int unitestPropertyValueNoSearchBtn = 0x7f0800f7;
		public static final int weatherIcon1 				= 0x7f08004f;
		public static final int weatherIcon2 				= 0x7f080050;
		public static final int weatherIcon3 				= 0x7f080051;
		public static final int weatherIcon4 				= 0x7f080052;
		public static final int weatherIcon5 				= 0x7f080053;
		public static final int webView 					= 0x7f0800a0;
		public static final int yes_button 					= 0x7f080097;
    }    
    
    
    public static final class drawable {
    	
    	//bluetooth
    	public static final int menu_img_connection 	= 0x7f020135;
    	public static final int scan_img_connection 	= 0x7f02016e;
    	public static final int bluetooth_device_connected = 0x7f020009;
    	public static final int bluetooth_device_connecting_f1 = 0x7f02000a;
    	public static final int bluetooth_device_connecting_f2 = 0x7f02000b;
    	public static final int bluetooth_device_connecting_f3 = 0x7f02000c;
    	public static final int bluetooth_device_connecting_f4 = 0x7f02000d;
    	public static final int bluetooth_device_off 	= 0x7f02000e;
    	public static final int bluetooth_device_pairing = 0x7f02000f;
    	public static final int bg_bluetooth_device 	= 0x7f020006;
    	
    	public static final int philips_logo 			= 0x7f02014c;
    	public static final int philips_logo_on 		= 0x7f02014d;
    	
    	//alarm
    	public static final int alarm_lifestyle_selected = 0x7f020002;
    	public static final int btn_circle_next 		= 0x7f02001d;
    	public static final int btn_circle_prev 		= 0x7f02001e;
    	public static final int alarm_item_bt_on 		= 0x7f020001;
    	public static final int alarm_item_bt_off 		= 0x7f020000;
    	
    	//clock setting
    	public static final int clock_setting_btn 		= 0x7f020083;
    	public static final int clock_setting_btn_alarmset = 0x7f020084;
    	public static final int clock_setting_btn_clockset = 0x7f020085;
    	public static final int clock_setting_btn_sleeptimer = 0x7f020086;
    	public static final int btn_fbgrey 				= 0x7f02002f;
    	public static final int clock_setting_autolock_bt_on = 0x7f020081;
    	public static final int clock_setting_autolock_bt_off = 0x7f020080;
    	public static final int btn_bg_home 			= 0x7f020018;
    	
    	//clock, clock_hr, clock_min, clock_sec    	
    	public static final int clock 					= 0x7f020078;
    	public static final int clock_hr 				= 0x7f02007a;
    	public static final int clock_min 				= 0x7f02007c;
    	public static final int clock_sec 				= 0x7f02007e;
    	public static final int btn_dbb1_on 			= 0x7f020028;
    	
    	public static final int weather_info_home 		= 0x7f0201a7;
    	public static final int clock_hr_home  			= 0x7f02007b;
    	
    	//radio btn
    	public static final int radio_btn 				= 0x7f02015a;
    	public static final int radio_btn_play 			= 0x7f020160;
    	public static final int radio_btn_pause 		= 0x7f02015e;
    	
    	public static final int btn_playnext_on 		= 0x7f02005f;
    	
    	public static final int dialog_select_on 		= 0x7f02008a;
    	
    	public static final int delete 			= 0x7f020088;
    	
    	public static final int btn_grace 			= 0x7f02003d;
    	public static final int btn_cancel 			= 0x7f020019;
    	public static final int btn_clockset  		= 0x7f020025;
    	public static final int btn_i  				= 0x7f020040;
    	public static final int clock_home  		= 0x7f020079;
    	public static final int btn_stop  			= 0x7f020074;
    	public static final int btn_search_home  	= 0x7f02006f;
    	public static final int tble_top_home  		= 0x7f02018c;
    	public static final int btn_gear  			= 0x7f02003a;
    	public static final int ico_location_s  	= 0x7f0200cd;
    	public static final int ico_arrow  			= 0x7f0200a9;
    	public static final int btn_fullsnd_on 		= 0x7f020038;
    	public static final int zz_display 			= 0x7f0201a8;
    	public static final int radio_btn_pause_home = 0x7f02015f;
    	public static final int sleep_list_bg 		= 0x7f020172;
    	public static final int ico_bright_max 		= 0x7f0200b0;
    	public static final int btn_off 			= 0x7f02004d;
    	public static final int indication_on_home 	= 0x7f02010c;
    	public static final int iradio_bkg 			= 0x7f02010d;
    	
    	//eq 
    	public static final int eq_btn_flat 		= 0x7f020093;
    	public static final int eq_btn_class 		= 0x7f02008f;
    	public static final int eq_btn_jazz 		= 0x7f020097;
    	public static final int eq_btn_pop 			= 0x7f020099;
    	public static final int eq_btn_rock 		= 0x7f02009b;
    	public static final int eq_btn_dbb 			= 0x7f020091;
    	public static final int list_selector 		= 0x7f020110;
    	public static final int list_selector_normal = 0x7f02011e;
    	public static final int list_selector_focused = 0x7f020117;
    	public static final int top_round_item_bg 	= 0x7f02018d;
    	public static final int bottom_round_item_bg= 0x7f020010;
    	public static final int four_round_item_bg 	= 0x7f0200a5;
    	public static final int rect_item_bg 		= 0x7f02016c;
    	public static final int slider 				= 0x7f020174;
    	public static final int slider_btn 			= 0x7f020176;
    	
    	public static final int fm_calibration 		= 0x7f0200a3;
    	public static final int fm_cursor 			= 0x7f0200a4;
    	
    	public static final int btn_clockset_on 	= 0x7f020026;
    	
    	public static final int ico_ski 			= 0x7f0200da;
    	public static final int ico_hike 			= 0x7f0200bb;
    	public static final int ico_cycling 		= 0x7f0200b2;
    	public static final int ico_fishing 		= 0x7f0200b7;
    	public static final int ico_tennis 			= 0x7f0200e3;
    	public static final int ico_kite 			= 0x7f0200cb;
    	public static final int ico_skate 			= 0x7f0200d9;
    	public static final int ico_sail 			= 0x7f0200d7;
    	public static final int ico_dogwalk 		= 0x7f0200b4;
    	public static final int ico_beach 			= 0x7f0200ae;
    	public static final int ico_golf 			= 0x7f0200ba;
    	public static final int ico_jog 			= 0x7f0200ca;
    	public static final int ico_running 		= 0x7f0200d6;
    	public static final int ico_bbq 			= 0x7f0200ad;
    	public static final int ico_outdoor 		= 0x7f0200d0;
    	
    	public static final int clock_min_home 		= 0x7f02007d;
    	public static final int clock_sec_home 		= 0x7f02007f;
    	
    	public static final int clock_setting_bg 	= 0x7f020082;
    	public static final int btn_twconnect 		= 0x7f020077;
    	
    	
    	public static final int num_0 = 0x7f020142;
    	public static final int num_1 = 0x7f020143;
    	public static final int num_2 = 0x7f020144;
    	public static final int num_3 = 0x7f020145;
    	public static final int num_4 = 0x7f020146;
    	public static final int num_5 = 0x7f020147;
    	public static final int num_6 = 0x7f020148;
    	public static final int num_7 = 0x7f020149;
    	public static final int num_8 = 0x7f02014a;
    	public static final int num_9 = 0x7f02014b;
    	
    	public static final int radio_btn_play_home = 0x7f020161;
    	public static final int btn_jazz_on 		= 0x7f020045;
    	public static final int search_keyword 		= 0x7f02016f;
    	public static final int radio_tunein_tradio = 0x7f02016a;
    	public static final int radio_tunein_report = 0x7f020168;
    	
    	//popup menu
		public static final int popup_menu_bg 		= 0x7f020150;
		
		public static final int menuitem_background_focus = 0x7f020137;
		public static final int menuitem_background_pressed = 0x7f020138;
		
		public static final int metal_s_bkg 		= 0x7f02013e;
		public static final int metal_s_bkg_home 	= 0x7f02013f;
		public static final int metal_bkg 			= 0x7f020139;
		public static final int metal_bkg_home 		= 0x7f02013a;
		
		public static final int fm_bg_top 			= 0x7f0200a2;
		public static final int fm_bg_btm 			= 0x7f0200a1;
		
		public static final int ico_battery_s 		= 0x7f0200ac;
		public static final int ico_bright_min 		= 0x7f0200b1;
		public static final int ico_tick 			= 0x7f0200e5;
		public static final int btn_check_off 		= 0x7f02001b;
		public static final int btn_check_on 		= 0x7f02001c;
		public static final int btn_flat_on 		= 0x7f020034;
		public static final int btn_delete 			= 0x7f02002e;
		public static final int line_home_white 	= 0x7f02010e;
		
		
		
    	public static final int ico_playin 			= 0x7f0200d1;
    	public static final int tab_home 			= 0x7f02017d;
    	public static final int main_menu_settings 	= 0x7f020131;
    	
    	public static final int btn_flat_on_home  	= 0x7f020035;
    	public static final int radio_tunein_report_home  = 0x7f020169;
    	public static final int metal_up_bkg 		= 0x7f020140;
    	public static final int ico_iradio 			= 0x7f0200c7;
    	public static final int btn_rock_on 		= 0x7f02006c;
    	
    	public static final int ico_iradio_on 		= 0x7f0200c8;
    	
    	public static final int ico_reportprob_on 	= 0x7f0200d4;
    	public static final int metal_btn_back_home = 0x7f02013b;
    	//progress icon
    	public static final int dots 				= 0x7f02008d;
    	
    	public static final int ico_home_bird 		= 0x7f0200bc;
    	
    	//info window Icon
    	public static final int ico_weather_01 		= 0x7f0200ef;
    	public static final int ico_weather_02 		= 0x7f0200f0;
    	public static final int ico_weather_03 		= 0x7f0200f1;
    	public static final int ico_weather_05 		= 0x7f0200f2;
    	public static final int ico_weather_07 		= 0x7f0200f3;
    	public static final int ico_weather_11 		= 0x7f0200f4;
    	public static final int ico_weather_12 		= 0x7f0200f5;
    	public static final int ico_weather_13 		= 0x7f0200f6;
    	public static final int ico_weather_15 		= 0x7F0200f7;
    	public static final int ico_weather_18 		= 0x7F0200f8;
    	public static final int ico_weather_19 		= 0x7F0200f9;
    	public static final int ico_weather_22 		= 0x7F0200fa;
    	public static final int ico_weather_24 		= 0x7F0200fb;
    	public static final int ico_weather_30 		= 0x7F0200fc;
    	public static final int ico_weather_31 		= 0x7F0200fd;
    	public static final int ico_weather_32 		= 0x7F0200fe;
    	public static final int ico_weather_33 		= 0x7F0200ff;
    	public static final int ico_weather_34 		= 0x7F020100;
    	
    	public static final int ico_weather_37 		= 0x7F020101;
    	public static final int ico_weather_38 		= 0x7F020102;
    	public static final int ico_weather_39 		= 0x7F020103;
    	public static final int ico_weather_41 		= 0x7F020104;
    	public static final int ico_weather_43 		= 0x7F020105;
    	
    	
    	
    	// weather bg
    	public static final int weather_bg_11_480 	= 0x7F020190;
    	public static final int weather_bg_12_480 	= 0x7F020191;
    	public static final int weather_bg_13_480 	= 0x7F020192;
    	public static final int weather_bg_15_480 	= 0x7F020193;
    	public static final int weather_bg_18_480 	= 0x7F020194;
    	public static final int weather_bg_19_480 	= 0x7F020195;
    	public static final int weather_bg_1_480 	= 0x7F020196;
    	public static final int weather_bg_22_480 	= 0x7F020197;
    	public static final int weather_bg_24_480 	= 0x7F020198;
    	public static final int weather_bg_2_480 	= 0x7F020199;
    	public static final int weather_bg_30_480 	= 0x7F02019a;
    	public static final int weather_bg_31_480 	= 0x7F02019b;
    	public static final int weather_bg_32_480 	= 0x7F02019c;
    	public static final int weather_bg_33_480 	= 0x7F02019d;
    	public static final int weather_bg_34_480 	= 0x7F02019e;
    	public static final int weather_bg_37_480 	= 0x7F02019f;
    	public static final int weather_bg_38_480 	= 0x7F0201a0;
    	public static final int weather_bg_39_480 	= 0x7F0201a1;
    	public static final int weather_bg_3_480 	= 0x7F0201a2;
    	public static final int weather_bg_41_480 	= 0x7F0201a3;
    	public static final int weather_bg_43_480 	= 0x7F0201a4;
    	public static final int weather_bg_5_480 	= 0x7F0201a5;
    	public static final int weather_bg_7_480 	= 0x7F0201a6;

    	
    	public static final int tunein_logo 		= 0x7F02018e;
    	public static final int btn_nowplaying 		= 0x7F02004b;
    	public static final int ico_playin_home 	= 0x7F0200d2;
    	
    	public static final int am 					= 0x7F020005;
    	public static final int pm 					= 0x7F02014f;
    	public static final int ico_humidity 		= 0x7F0200c6;
    	public static final int ico_uv 				= 0x7F0200ee;
    	
  		public static final int ico_l_alarm 	= 0x7f0200cc;  	
    	
    	public static final int bg_ringing_dockalarm_port = 0x7f020008;
    	
    	public static final int btn_fullsnd_on_home = 0x7f020039;
    	
    	public static final int radio_btn_add 		= 0x7f02015b;
    	public static final int radio_btn_playback = 0x7f020162;
    	public static final int radio_btn_playnext 	 = 0x7f020164;
    	public static final int ico_reportprob 		 = 0x7f0200d3;
    	public static final int tab_home_body  		 = 0x7f02017e;
    	
    	
    	public static final int main_sliding_handle 	= 0x7f020133;	
    	public static final int ico_share_s 			= 0x7f0200d8;
    	public static final int ico_theme_s 			= 0x7f0200e4;
    	public static final int ico_bluetooth_s 		= 0x7f0200af;
    	
    	public static final int gracelogo 				= 0x7f0200a6;
    	
    	//sleep timer
    	public static final int btn_sleeptimer 			= 0x7f020070;
    	public static final int clock_weather_bg 		= 0x7f020087;
    	
    	//slide icon
    	public static final int main_menu_songbird 		= 0x7f020132;
    	public static final int main_menu_radio 		= 0x7f020130;
    	public static final int main_menu_clock 		= 0x7f02012f;
    	
    	//splash
    	public static final int splash 					= 0x7f02017b;
    	
    	
    	//songbird
    	public static final int songbird_menu_clock 	= 0x7F020177;
    	public static final int songbird_menu_radio 	= 0x7F020178;
    	public static final int songbird_menu_radiosetting = 0x7F020179;
    	public static final int songbird_menu_soundsetting = 0x7F02017a;
    	
    	public static final int btn_dbb2_on 			= 0x7F02002a;
		
		//eq
		public static final int eq_seekbar_thumb 		= 0x7F02009e;
		public static final int eq_seekbar_style 		= 0x7F02009d;
		public static final int eq_values 				= 0x7F02009f;
		
		public static final int eq_btn_class_home 		= 0x7F020090;
		public static final int eq_btn_dbb_home 		= 0x7F020092;
		public static final int eq_btn_flat_home 		= 0x7F020094;
		public static final int eq_btn_fullsnd_home 	= 0x7F020096;
		public static final int eq_btn_jazz_home 		= 0x7F020098;
		public static final int eq_btn_pop_home 		= 0x7F02009a;
		public static final int eq_btn_rock_home 		= 0x7F02009c;
		public static final int eq_values_home 			= 0x7F0200a0;
    
    	public static final int list_selector_top = 0x7f020125;
    	public static final int list_selector_mid = 0x7f020118;
    	public static final int list_selector_bottom = 0x7f020111;
    	public static final int list_selector_one = 0x7f02011f;
    	
    	public static final int radio_button_bg = 0x7f020167;
    	
    	
    	
    	//alarm
    	public static final int btn_alarmset_on = 0x7f020014;
    	
    	public static final int alarm_list_bg = 0x7f020003;
    	
    	public static final int btn_alarmset_on_home = 0x7f020015;
    	//location
    	public static final int btn_locate_me 	= 0x7f020047;
    	public static final int btn_locate_me_home 	= 0x7f020048;

    	public static final int list_selector_mid_home = 0x7f020119;
    	
    	//tunein
    	public static final int btn_logon_home = 0x7f02004a;
    	public static final int btn_jazz_on_home = 0x7f020046;
    	public static final int btn_jazz_dis_home= 0x7f020042;
    	public static final int btn_flat_dis_home= 0x7f020031;
    	public static final int btn_pop_dis_home= 0x7f020062;
    	public static final int btn_rock_dis_home= 0x7f020069;
    	public static final int ico_tick_home= 0x7f0200e6;
    	
    	public static final int btn_class_dis= 0x7f02001f;
    	public static final int btn_class_off= 0x7f020021;
    	public static final int btn_class_on= 0x7f020023;
    	public static final int btn_dbb_dis= 0x7f02002c;
    	
    	public static final int btn_fullsnd_off= 0x7f020036;
    	public static final int dialog_up_bg= 0x7f02008c;
    	
    	
    	public static final int btn_alarmset = 0x7F020013;
    	
    	public static final int btn_add = 0x7F020012;
    	public static final int btn_back = 0x7F020016;
    	public static final int btn_search = 0x7F02006e;
    	
    	public static final int btn_gear_on = 0x7F02003b;
    	public static final int btn_gear_on_home = 0x7F02003c;
    	
    	public static final int pro_as111_front 	= 0x7f020152;
    	public static final int pro_as111_nexus_s 	= 0x7f020153;
    	
    	public static final int alarm_list_bg_home 	 = 0x7f020004;
    	
    	public static final int popwindow_bg  		 = 0x7f020151;
    	
    	public static final int bg_ringing_dockalarm_land = 0x7f020007;
    	public static final int brightness_setting_bar = 0x7f020011;
    	public static final int btn_back_home = 0x7f020017;
    	public static final int btn_check = 0x7f02001a;
    	public static final int btn_class_dis_home = 0x7f020020;
    	public static final int btn_class_off_home = 0x7f020022;
    	public static final int btn_class_on_home = 0x7f020024;
    	public static final int btn_clockset_on_home = 0x7f020027;
    	public static final int btn_dbb1_on_home = 0x7f020029;
    	public static final int btn_dbb2_on_home = 0x7f02002b;
    	public static final int btn_dbb_dis_home = 0x7f02002d;
    	public static final int btn_flat_dis = 0x7f020030;
    	public static final int btn_flat_off = 0x7f020032;
    	public static final int btn_flat_off_home = 0x7f020033;
    	public static final int btn_fullsnd_off_home = 0x7f020037;
    	public static final int btn_grace_grey = 0x7f02003e;
    	public static final int btn_grace_on = 0x7f02003f;
    	public static final int btn_jazz_dis = 0x7f020041;
    	public static final int btn_jazz_off = 0x7f020043;
    	public static final int btn_jazz_off_home = 0x7f020044;
    	public static final int btn_logon = 0x7f020049;
    	public static final int btn_nowplaying_home = 0x7f02004c;
    	public static final int btn_off_onmode = 0x7f02004e;
    	public static final int btn_on = 0x7f02004f;
    	public static final int btn_on_onmode = 0x7f020050;
    	public static final int btn_pause = 0x7f020051;
    	public static final int btn_pause_grey = 0x7f020052;
    	public static final int btn_pause_on = 0x7f020053;
    	public static final int btn_pause_on_home = 0x7f020054;
    	public static final int btn_play = 0x7f020055;
    	public static final int btn_play_grey = 0x7f020056;
    	public static final int btn_play_on = 0x7f020057;
    	public static final int btn_play_on_home = 0x7f020058;
    	public static final int btn_playback = 0x7f020059;
    	public static final int btn_playback_grey = 0x7f02005a;
    	public static final int btn_playback_on = 0x7f02005b;
    	public static final int btn_playback_on_home = 0x7f02005c;
    	public static final int btn_playnext = 0x7f02005d;
    	public static final int btn_playnext_grey = 0x7f02005e;
    	public static final int btn_playnext_on_home = 0x7f020060;
    	public static final int btn_pop_dis = 0x7f020061;
    	public static final int btn_pop_off = 0x7f020063;
    	public static final int btn_pop_off_home = 0x7f020064;
    	public static final int btn_pop_on = 0x7f020065;
    	public static final int btn_pop_on_home = 0x7f020066;
    	public static final int btn_red = 0x7f020067;
    	public static final int btn_rock_dis = 0x7f020068;
    	public static final int btn_rock_off = 0x7f02006a;
    	public static final int btn_rock_off_home = 0x7f02006b;
    	public static final int btn_rock_on_home = 0x7f02006d;
    	public static final int btn_sleeptimer_on = 0x7f020071;
    	public static final int btn_sleeptimer_on_home = 0x7f020072;
    	public static final int btn_snooze_home = 0x7f020073;
    	public static final int btn_switchoff = 0x7f020075;
    	public static final int btn_switchon = 0x7f020076;
    	public static final int dialog_select_off = 0x7f020089;
    	public static final int dialog_title_bottom_line = 0x7f02008b;
    	public static final int edit_delete = 0x7f02008e;
    	public static final int eq_btn_fullsnd = 0x7f020095;
    	public static final int ic_btn_search = 0x7f0200a7;
    	public static final int ic_stat_name = 0x7f0200a8;
    	public static final int ico_auto_update_off = 0x7f0200aa;
    	public static final int ico_auto_update_on = 0x7f0200ab;
    	public static final int ico_device_s = 0x7f0200b3;
    	public static final int ico_fbbox = 0x7f0200b5;
    	public static final int ico_firmware_s = 0x7f0200b6;
    	public static final int ico_fm_off = 0x7f0200b8;
    	public static final int ico_fm_on = 0x7f0200b9;
    	public static final int ico_home_clock = 0x7f0200bd;
    	public static final int ico_home_radio = 0x7f0200be;
    	public static final int ico_home_setting = 0x7f0200bf;
    	public static final int ico_home_spaker_c_f1 = 0x7f0200c0;
    	public static final int ico_home_spaker_c_f2 = 0x7f0200c1;
    	public static final int ico_home_spaker_c_f3 = 0x7f0200c2;
    	public static final int ico_home_spaker_c_f4 = 0x7f0200c3;
    	public static final int ico_home_spaker_off = 0x7f0200c4;
    	public static final int ico_home_spaker_on = 0x7f0200c5;
    	public static final int ico_iradio_on_home = 0x7f0200c9;
    	public static final int ico_other_setting_off = 0x7f0200ce;
    	public static final int ico_other_setting_on = 0x7f0200cf;
    	public static final int ico_reportprob_on_home = 0x7f0200d5;
    	public static final int ico_small_speaker = 0x7f0200db;
    	public static final int ico_sound_setting_off = 0x7f0200dc;
    	public static final int ico_sound_setting_on = 0x7f0200dd;
    	public static final int ico_temp_s = 0x7f0200de;
    	public static final int ico_temperature_c_off = 0x7f0200df;
    	public static final int ico_temperature_c_on = 0x7f0200e0;
    	public static final int ico_temperature_f_off = 0x7f0200e1;
    	public static final int ico_temperature_f_on = 0x7f0200e2;
    	public static final int ico_tradio = 0x7f0200e7;
    	public static final int ico_tradio_on = 0x7f0200e8;
    	public static final int ico_tradio_on_home = 0x7f0200e9;
    	public static final int ico_turnin_radio_off = 0x7f0200ea;
    	public static final int ico_turnin_radio_on = 0x7f0200eb;
    	public static final int ico_tw = 0x7f0200ec;
    	public static final int ico_twbird = 0x7f0200ed;
    	public static final int ico_weather_humidity = 0x7f020106;
    	public static final int ico_weather_uv = 0x7f020107;
    	public static final int icon = 0x7f020108;
    	public static final int indication_off = 0x7f020109;
    	public static final int indication_off_home = 0x7f02010a;
    	public static final int indication_on = 0x7f02010b;
    	public static final int list_divider = 0x7f02010f;
    	public static final int list_selector_bottom_home = 0x7f020112;
    	public static final int list_selector_bottom_normal = 0x7f020113;
    	public static final int list_selector_bottom_normal_home = 0x7f020114;
    	public static final int list_selector_bottom_selected = 0x7f020115;
    	public static final int list_selector_bottom_selected_home = 0x7f020116;
    	public static final int list_selector_mid_normal = 0x7f02011a;
    	public static final int list_selector_mid_normal_home = 0x7f02011b;
    	public static final int list_selector_mid_selected = 0x7f02011c;
    	public static final int list_selector_mid_selected_home = 0x7f02011d;
    	public static final int list_selector_one_home = 0x7f020120;
    	public static final int list_selector_one_normal = 0x7f020121;
    	public static final int list_selector_one_normal_home = 0x7f020122;
    	public static final int list_selector_one_selected = 0x7f020123;
    	public static final int list_selector_one_selected_home = 0x7f020124;
    	public static final int list_selector_top_home = 0x7f020126;
    	public static final int list_selector_top_normal = 0x7f020127;
    	public static final int list_selector_top_normal_home = 0x7f020128;
    	public static final int list_selector_top_selected = 0x7f020129;
    	public static final int list_selector_top_selected_home = 0x7f02012a;
    	public static final int location_list_item_bottomround_bg = 0x7f02012b;
    	public static final int location_list_item_fourround_bg = 0x7f02012c;
    	public static final int location_list_item_rect_bg = 0x7f02012d;
    	public static final int location_list_item_topround_bg = 0x7f02012e;
    	public static final int menu_bg = 0x7f020134;
    	public static final int menu_normal = 0x7f020136;
    	public static final int metal_indication_off_home = 0x7f02013c;
    	public static final int metal_indication_on_home = 0x7f02013d;
    	public static final int metal_up_bkg_home = 0x7f020141;
    	public static final int philips_logo_on_home = 0x7f02014e;
    	public static final int pro_as140_front = 0x7f020154;
    	public static final int pro_as140_nexus_s = 0x7f020155;
    	public static final int pro_as351_front = 0x7f020156;
    	public static final int pro_as351_nexus_s = 0x7f020157;
    	public static final int pro_as851_front = 0x7f020158;
    	public static final int pro_as851_nexus_s = 0x7f020159;
    	public static final int radio_btn_grace = 0x7f02015c;
    	public static final int radio_btn_home = 0x7f02015d;
    	public static final int radio_btn_playback_home = 0x7f020163;
    	public static final int radio_btn_playnext_home = 0x7f020165;
    	public static final int radio_btn_remove = 0x7f020166;
    	public static final int radio_tunein_tradio_home = 0x7f02016b;
    	public static final int scan_bg = 0x7f02016d;
    	public static final int setting_temperature_bt_c = 0x7f020170;
    	public static final int setting_temperature_bt_f = 0x7f020171;
    	public static final int sleep_list_fad = 0x7f020173;
    	public static final int slider1 = 0x7f020175;
    	public static final int splash_background = 0x7f02017c;
    	public static final int tabmenu_bg_off = 0x7f02017f;
    	public static final int tabmenu_bg_on = 0x7f020180;
    	public static final int tble = 0x7f020181;
    	public static final int tble_bottom = 0x7f020182;
    	public static final int tble_bottom_home = 0x7f020183;
    	public static final int tble_home = 0x7f020184;
    	public static final int tble_mid = 0x7f020185;
    	public static final int tble_mid_home = 0x7f020186;
    	public static final int tble_thin = 0x7f020187;
    	public static final int tble_thin_btm = 0x7f020188;
    	public static final int tble_thin_mid = 0x7f020189;
    	public static final int tble_thin_top = 0x7f02018a;
    	public static final int tble_top = 0x7f02018b;
    	public static final int volum_bar_bg = 0x7f02018f;
    }
    
    public static final class raw {
    	
    	public static final int bell 			= 0x7f050000;
    	public static final int forest_asia 	= 0x7f050001;
    	public static final int forest_day 		= 0x7f050002;
    	public static final int iradio_bkg 		= 0x7f050003;
    	public static final int water_ocean 	= 0x7f050004;
    }
    
    public static final class attr {
    	
    	public static final int alarm_list_bg = 0x7f010000;
    	public static final int bar_silver = 0x7f010001;
    	public static final int btn_add = 0x7f010002;
    	public static final int btn_back = 0x7f010003;
    	public static final int btn_cancel = 0x7f010004;
    	public static final int btn_gear = 0x7f010005;
    	public static final int btn_gear_on = 0x7f010006;
    	public static final int btn_locate_me = 0x7f010007;
    	public static final int btn_search = 0x7f010008;
    	public static final int canClick = 0x7f010009;
    	public static final int choiceMode = 0x7f010061;
    	public static final int clock = 0x7f01000a;
    	public static final int clock_bg = 0x7f01000b;
    	public static final int clock_hr = 0x7f01000c;
    	public static final int clock_min = 0x7f01000d;
    	public static final int clock_sec = 0x7f01000e;
    	public static final int clock_setting_btn_alarmset = 0x7f01000f;
    	public static final int clock_setting_btn_clockset = 0x7f010010;
    	public static final int clock_setting_btn_sleeptimer = 0x7f010011;
    	public static final int defultValue = 0x7f010050;
    	public static final int eq_bg = 0x7f010012;
    	public static final int eq_btn_class = 0x7f010013;
    	public static final int eq_btn_dbb = 0x7f010014;
    	public static final int eq_btn_flat = 0x7f010015;
    	public static final int eq_btn_fullsnd = 0x7f010016;
    	public static final int eq_btn_fullsnd_off = 0x7f010017;
    	public static final int eq_btn_jazz = 0x7f010018;
    	public static final int eq_btn_pop = 0x7f010019;
    	public static final int eq_btn_rock = 0x7f01001a;
    	public static final int eq_logon = 0x7f01001b;
    	public static final int eq_metal_up_bkg = 0x7f01001c;
    	public static final int eq_values = 0x7f01001d;
    	public static final int frequencyDrawable = 0x7f01004c;
    	public static final int ico_tick = 0x7f01001e;
    	public static final int ico_tick_home = 0x7f01001f;
    	public static final int icon = 0x7f010020;
    	public static final int iconArray = 0x7f010021;
    	public static final int image = 0x7f010022;
    	public static final int imageArray = 0x7f010023;
    	public static final int image_text_view_icon = 0x7f010051;
    	public static final int image_text_view_text = 0x7f010052;
    	public static final int image_text_view_text_size = 0x7f010053;
    	public static final int indication_off = 0x7f01005f;
    	public static final int indication_on = 0x7f010060;
    	public static final int info_bg = 0x7f010024;
    	public static final int info_btn_i = 0x7f010025;
    	public static final int info_indication_off = 0x7f010026;
    	public static final int info_indication_on = 0x7f010027;
    	public static final int leftBackground = 0x7f010059;
    	public static final int leftIcon = 0x7f010054;
    	public static final int leftImage = 0x7f010058;
    	public static final int leftText = 0x7f010057;
    	public static final int listview_bottom_bg = 0x7f010028;
    	public static final int listview_mid_bg = 0x7f010029;
    	public static final int listview_one_bg = 0x7f01002a;
    	public static final int listview_top_bg = 0x7f01002b;
    	public static final int logo = 0x7f01002c;
    	public static final int max = 0x7f01004e;
    	public static final int message = 0x7f01002d;
    	public static final int messageColor = 0x7f01005e;
    	public static final int metal_s_bkg = 0x7f01002e;
    	public static final int middleIcon = 0x7f010056;
    	public static final int min = 0x7f01004f;
    	public static final int radio_btn = 0x7f01002f;
    	public static final int radio_btn_color = 0x7f010030;
    	public static final int radio_btn_grace = 0x7f010031;
    	public static final int radio_btn_identify = 0x7f010032;
    	public static final int radio_btn_pause = 0x7f010033;
    	public static final int radio_btn_play = 0x7f010034;
    	public static final int radio_btn_playback = 0x7f010035;
    	public static final int radio_btn_playing = 0x7f010036;
    	public static final int radio_btn_playnext = 0x7f010037;
    	public static final int radio_btn_repeat = 0x7f010038;
    	public static final int radio_btn_repeat1 = 0x7f010039;
    	public static final int radio_btn_report = 0x7f01003a;
    	public static final int radio_btn_share = 0x7f01003b;
    	public static final int radio_btn_shuffle = 0x7f01003c;
    	public static final int radio_btn_tradio = 0x7f01003d;
    	public static final int radio_btn_tunein = 0x7f01003e;
    	public static final int radio_ctrl_bg = 0x7f01003f;
    	public static final int radio_locate_me = 0x7f010040;
    	public static final int rightBackground = 0x7f01005c;
    	public static final int rightIcon = 0x7f010055;
    	public static final int rightImage = 0x7f01005b;
    	public static final int rightText = 0x7f01005a;
    	public static final int setDefaultConfig = 0x7f010041;
    	public static final int showIcon = 0x7f010042;
    	public static final int showImage = 0x7f010043;
    	public static final int showLeft = 0x7f01005d;
    	public static final int tble = 0x7f010044;
    	public static final int tble_bottom = 0x7f010045;
    	public static final int tble_mid = 0x7f010046;
    	public static final int tble_top = 0x7f010047;
    	public static final int text = 0x7f010048;
    	public static final int textArray = 0x7f010049;
    	public static final int textColor = 0x7f01004a;
    	public static final int textSize = 0x7f01004b;
    	public static final int thumb = 0x7f01004d;
    }
    
	
	//define the style;
	public static final class style {

    	public static final int ThemeDefault   = 0x7f0b0000;
    	public static final int ThemeMetal   = 0x7f0b0001;
    	public static final int ThemeWood   = 0x7f0b0002;
    	public static final int app_setting_bg=0x7f0b0003;
    	public static final int fidelio_checkbox=0x7f0b0004;
    	public static final int item_setting_common=0x7f0b0005;
    	public static final int item_setting_icon=0x7f0b0006;
    	public static final int item_setting_message=0x7f0b0007;
    	public static final int item_setting_text=0x7f0b0008;
    	public static final int menu_dialog=0x7f0b0009;
    	public static final int popup_weather_panel =0x7f0b000a;
    	public static final int radio_form_divider=0x7f0b000b;
    	public static final int radio_form_left=0x7f0b000c;
    	public static final int radio_form_right=0x7f0b000d;
    	public static final int radio_text_style=0x7f0b000e;
    	public static final int radio_title_style=0x7f0b000f;
    	public static final int setting_divider=0x7f0b0010;
	}
	
	//define the dimen
	public static final class dimen {
		
		public static final int page_fm_direction = 0x7f090000;
		public static final int page_fm_main_title_to_top = 0x7f090001;
	}
	
	//define the string;
    public static final class string {
    	
    	//define the common string for application
    	public static final int app_name 			= 0x7f0a001a;
    	public static final int app_title 			= 0x7f0a001b;
    	public static final int str_setting 		= 0x7f0a00c5;
    	public static final int restoring_bluetooth_status = 0x7f0a00af;
    	public static final int str_ok 			= 0x7f0a00c2;
    	public static final int str_close 			= 0x7f0a00bd;
    	public static final int yes					= 0x7f0a00f9;
    	public static final int no					= 0x7f0a007f;
    	public static final int trying_to_pair 		= 0x7f0a00c9;
    	
    	
    	
    	//define the common string for button
    	public static final int str_login 			= 0x7f0a00c1;
    	public static final int str_connect 		= 0x7f0a00be;
    	public static final int str_sound_setting 		= 0x7f0a00c6;
    	public static final int str_other_setting 		= 0x7f0a00c3;
    	public static final int str_please_download_songbird 		= 0x7f0a00c4;
    	public static final int str_loading 		= 0x7f0a00c0;
    	public static final int str_uploadding 		= 0x7f0a00c7;
    	
    	//define the string for connection tips
    	public static final int main_connection_disconnect = 0x7f0a0075;
    	public static final int main_connection_disconnect_subTxt = 0x7f0a0076;
    	public static final int main_connection_connecting = 0x7f0a0074;
    	public static final int main_connection_connected = 0x7f0a0072;
    	public static final int main_connection_connected_subTxt = 0x7f0a0073;
    	
    	// define the string for setting item
    	public static final int page_setting_bluetooth_text = 0x7f0a0088; 
    	public static final int page_setting_location_text	= 0x7f0a008b;
    	public static final int page_setting_share_text	= 0x7f0a0091;
    	public static final int page_setting_theme_text		= 0x7f0a0095;
    	public static final int page_setting_loction_message1	= 0x7f0a008c;
    	public static final int page_setting_loction_message2	= 0x7f0a008d;
    	public static final int page_setting_loction_message3	= 0x7f0a008e;
    	public static final int page_setting_loction_message5	= 0x7f0a008f;
    	public static final int page_setting_loction_result_neterror	= 0x7f0a0090;
    	public static final int page_setting_share_text_facebook= 0x7f0a0092;
    	public static final int page_setting_share_text_twitter	= 0x7f0a0093;
    	
    	public static final int page_setting_theme_text_home	= 0x7f0a0096;
    	public static final int page_setting_theme_text_metal	= 0x7f0a0097;
    	
    	public static final int page_setting_location_result_tv_title_text  = 0x7f0a008a;
    	public static final int page_setting_battery_text		= 0x7f0a0087;
    	public static final int page_setting_device_text		= 0x7f0a0089;
    	public static final int page_setting_temp_text			= 0x7f0a0094;
    	public static final int setting_location_no_match 		= 0x7f0a00b1;
    	
    	//weather info
    	public static final int current_location			= 0x7f0a003e;
    	
    	public static final int page_tunin_radio_tab		= 0x7f0a0098;
    	public static final int page_fm_tab					= 0x7f0a0085;
    	public static final int radio_tunein_tradio			= 0x7f0a00ad;
    	public static final int tunein_login_username		= 0x7f0a00d6;
    	public static final int tunein_login_password		= 0x7f0a00d3;
    	public static final int page_fm_menu_setting		= 0x7f0a0084;
    	
    	//week
    	public static final int weather_sun					= 0x7F0a00f1;	
    	public static final int weather_mon 				= 0x7F0a00ed;
    	public static final int weather_tue 				= 0x7F0a00f5;
    	public static final int weather_wed 				= 0x7F0a00f7;
    	public static final int weather_thu 				= 0x7F0a00f3;
    	public static final int weather_fri 				= 0x7F0a00eb;
    	public static final int weather_sat 				= 0x7F0a00ef;
    	public static final int weather_sunday				= 0x7F0a00f2;
    	public static final int weather_monday 				= 0x7F0a00ee;
    	public static final int weather_tuesday 			= 0x7F0a00f6;
    	public static final int weather_wednesday 			= 0x7F0a00f8;
    	public static final int weather_thursday 			= 0x7F0a00f4;
    	public static final int weather_friday 				= 0x7F0a00ec;
    	public static final int weather_saturday 			= 0x7F0a00f0;
    	
    	//define radio 	
    	public static final int radio_title      			= 0x7F0a00ab;
    	public static final int radio_no_data      			= 0x7F0a00aa;
    	public static final int radio_invalid_network      	= 0x7F0a00a8;
    	public static final int radio_connection_error      = 0x7F0a009f;
    	public static final int tunein_btn_loginout      	= 0x7F0a00cb;
    	public static final int tunein_btn_join      		= 0x7F0a00ca;
    	public static final int tunein_create_account      	= 0x7F0a00cc;
    	public static final int tunein_loginout_success    	= 0x7F0a00d8;
    	public static final int tunein_download_tunein    	= 0x7F0a00cd;
    	public static final int tunein_login_fail      		= 0x7F0a00d2;
    	public static final int tunein_login_dialog_title  	= 0x7F0a00d1;
    	public static final int tunein_login_username_tip  	= 0x7F0a00d7;
    	public static final int tunein_login_password_tip  	= 0x7F0a00d4;
    	public static final int tunein_login_check_title   	= 0x7F0a00d0;
    	public static final int tunein_login_check_null    	= 0x7F0a00cf;
    	public static final int tunein_login_check_error  	= 0x7F0a00ce;
    	public static final int tunein_reg_email      		= 0x7F0a00dc;
    	public static final int tunein_reg_city      		= 0x7F0a00da;
    	public static final int tunein_reg_city_tip      	= 0x7F0a00db;
    	public static final int tunein_reg_selected_city    = 0x7F0a00df;
    	public static final int tunein_reg_selected_city_tip= 0x7F0a00e0;
    	public static final int tunein_reg_zip_code      	= 0x7F0a00e2;
    	public static final int tunein_reg_is_inUS      	= 0x7F0a00de;
    	public static final int tunein_reg_btn_create		= 0x7F0a00d9;
    	public static final int tunein_reg_fail      		= 0x7F0a00dd;
    	public static final int tunein_reg_success      	= 0x7F0a00e1;
    	public static final int tunein_login_success      	= 0x7F0a00d5;
    	public static final int radio_del_favrite_success 	= 0x7F0a00a7;
    	public static final int radio_del_favrite_fail 		= 0x7F0a00a6;
    	public static final int radio_tunein_report      	= 0x7F0a00ac;
    	public static final int radio_location_title		= 0x7F0a00a9;
    	public static final int never_dock_to_radio 		= 0x7F0a007e;
    	public static final int scaning_philips_device 		= 0x7F0a00b0;
    	
    	
    	//define sound effect string;
    	public static final int sound_none      			= 0x7F0a00bc;
    	public static final int sound_Forest_Day      		= 0x7F0a00b9;
    	public static final int sound_Water_Ocean     		= 0x7F0a00ba;
    	public static final int sound_Forest_Asia      		= 0x7F0a00b8;
    	public static final int sound_Bell      			= 0x7F0a00b7;
    	public static final int sound_music_library      	= 0x7F0a00bb;
    	
    	
    	
    	//define life style string;
    	public static final int life_style_0 				= 0x7F0a005e;
    	public static final int life_style_1      			= 0x7F0a005f;
    	public static final int life_style_2      			= 0x7F0a0066;
    	public static final int life_style_3      			= 0x7F0a0067;
    	public static final int life_style_4      			= 0x7F0a0068;
    	public static final int life_style_5      			= 0x7F0a0069;
    	public static final int life_style_6      			= 0x7F0a006a;
    	public static final int life_style_7      			= 0x7F0a006b;
    	public static final int life_style_8      			= 0x7F0a006c;
    	public static final int life_style_9      			= 0x7F0a006d;
    	public static final int life_style_10      			= 0x7F0a0060;
    	public static final int life_style_11      			= 0x7F0a0061;
    	public static final int life_style_12      			= 0x7F0a0062;
    	public static final int life_style_13      			= 0x7F0a0063;
    	public static final int life_style_14      			= 0x7F0a0064;
    	public static final int life_style_15      			= 0x7F0a0065;
    	public static final int life_style_level_0         	= 0x7F0a006e;
    	public static final int life_style_level_1         	= 0x7F0a006f;
    	public static final int life_style_level_2         	= 0x7F0a0070;
    	public static final int life_style      			= 0x7F0a005d;
    	
    	public static final int alarm_mon     				= 0x7F0a0003;
    	public static final int alarm_tue     				= 0x7F0a0017;
    	public static final int alarm_wed     				= 0x7F0a0018;
    	public static final int alarm_thu     				= 0x7F0a0016;
    	public static final int alarm_fri     				= 0x7F0a0002;
    	public static final int alarm_sat     				= 0x7F0a0009;
    	public static final int alarm_sun     				= 0x7F0a0015;
    	public static final int alarm_everyday     			= 0x7F0a0001;
    	public static final int alarm_never     			= 0x7F0a0004;
    	public static final int ask_every_time     			= 0x7F0a001c;
    	public static final int do_not_ask_again     		= 0x7F0a0047;
    	public static final int alarm_snoozing_notice      	= 0x7F0a0014;
    	public static final int alarm_snoozing      		= 0x7F0a0013;
    	public static final int alarm_ringding_stop      	= 0x7F0a0008;
    	public static final int alarm_ringding_snooze      	= 0x7F0a0007;
    	public static final int alarm_notice      			= 0x7F0a0005;
    	public static final int alarm_overstep      		= 0x7F0a0006;
    	public static final int alarm_setting      			= 0x7F0a000a;
    	public static final int alarm_setting_btn_delete    = 0x7F0a000b;
    	public static final int alarm_setting_label      	= 0x7F0a000d;
    	public static final int alarm_setting_repeat      	= 0x7F0a000f;
    	public static final int alarm_setting_sound      	= 0x7F0a0011;
    	public static final int alarm_setting_time      	= 0x7F0a0012;
    	public static final int alarm_setting_image      	= 0x7F0a000c; 
    	public static final int alarm_setting_snooze 		= 0x7F0a0010;
    	public static final int alarm_setting_lifestyle 	= 0x7F0a000e;
    	
    	
    	public static final int exit_config_title      		= 0x7F0a0050;
    	public static final int exit_config_message      	= 0x7F0a004f;
    	public static final int btn_cancle 					= 0x7F0a0025;
    	public static final int connect_to_philips_fidelio 	= 0x7F0a003a;
    	
    	public static final int battary_too_low 			= 0x7F0a0021;
    	
    	public static final int fm_preset 					= 0x7F0a0051;
    	
    	public static final int btn_cancle_lw 				= 0x7F0a0026;
    	public static final int btn_download_lw 			= 0x7F0a0027;
    	
    	public static final int brightness_notice 			= 0x7F0a0024;
    	public static final int clock_setting_autolock	= 0x7F0a002e;
    	public static final int clock_setting_brightness	= 0x7F0a0032;
    	public static final int clock_setting_format_dialog	= 0x7F0a0035;
    	public static final int unknown_error				= 0x7F0a00e5;
    	
    	public static final int cancel						= 0x7F0a0029;
    	public static final int waiting						= 0x7F0a00ea;
    	
    	//dialog string 
    	public static final int dialog_btn_ok 						= 0x7F0a003f;
    	
    	public static final int remove_songbird_alert					= 0x7F0a00ae;
    	
    	public static final int radio_ctrl_add_favrite_success			= 0x7F0a00a1;
    	public static final int radio_ctrl_add_favrite_fail				= 0x7F0a00a0;
    	public static final int radio_ctrl_connect_error				= 0x7F0a00a3;
    	public static final int radio_ctrl_play_error					= 0x7F0a00a4;
    	public static final int radio_ctrl_playing					= 0x7F0a00a5;
    	public static final int radio_ctrl_buffering					= 0x7F0a00a2;
    	
    	//sleep timer
    	public static final int sleep_timer						= 0x7F0a00b2;
    	public static final int sleep_timer_btn_start           = 0x7F0a00b4;
    	public static final int sleep_timer_btn_stop			= 0x7F0a00b5;
    	public static final int sleep_timer_alert				= 0x7F0a00b3;
    	public static final int sleep_timer_min					= 0x7F0a00b6;
    	public static final int getting_country_list            = 0x7F0a0059;
        
        //loading dialog for getting countrylist
        public static final int loading 							= 0x7F0a0071;
        
        //EQ
        public static final int equalizer 							= 0x7F0a004d;
        public static final int eq_btn_bass 						= 0x7F0a004b;
        
        //docking connect
        public static final int on_bluetooth_off_message 			= 0x7F0a0081;
        public static final int connecting_to_docking 				= 0x7F0A003c;
        public static final int trying_to_connect					= 0x7F0a00c8;
        public static final int docking_name 						= 0x7F0a0048;
        public static final int docking_version 					= 0x7F0a0049;
        public static final int pair_fail 						= 0x7F0a0099;
        public static final int a2dp_onnect_ed						= 0x7F0a0000;
        public static final int connected_with_docking 				= 0x7F0a003b;
        
        public static final int bluetooth_confirm2 = 0x7F0a0023;
        public static final int clock_setting = 0x7F0a002c;
       
       
       	public static final int update_config_title 	= 0x7F0a00e7;
    	public static final int update_config_message 	= 0x7F0a00e6;
    	
    	 public static final int radio_btn_done      				= 0x7F0a009c;
    	 public static final int radio_btn_edit      				= 0x7F0a009d;
         
         public static final int update_config_title_fuz 	= 0x7F0a00e8;
         public static final int downloading 	= 0x7F0a004a;
         public static final int auto_update_on 	= 0x7F0a001e;
         public static final int auto_update_off 	= 0x7F0a001d;
         public static final int check_now 	= 0x7F0a002b;
         public static final int eq_try_again 	= 0x7F0a004c;
         public static final int connect_config_message = 0x7F0a0036;
         public static final int connect_config_title = 0x7F0a0037;
         public static final int fm_sleep_time = 0x7F0a0054;
         public static final int fm_save_to_preset = 0x7F0a0053;
         public static final int fm_save_preset_success = 0x7F0a0052;
         
         public static final int discover_title=0x7F0a0046;
         public static final int discover_connect_fail=0x7F0a0041;
         public static final int discover_pairing=0x7F0a0045;
         public static final int discover_disconnect=0x7F0a0044;
         public static final int discover_connecting=0x7F0a0043;
         public static final int main_sliding_setting=0x7F0a007a;
         public static final int main_sliding_clock=0x7F0a0077;
         public static final int main_sliding_radio=0x7F0a0079;
         public static final int main_sliding_songbird=0x7F0a007b;
         public static final int discover_connected=0x7F0a0042;
         public static final int hello=0x7F0a005a;
         
         public static final int net_socket_ip=0x7F0a007c;
         public static final int net_socket_port=0x7F0a007d;

	    public static final int available_philips_device	= 0x7f0a001f;
	    
	    public static final int app_isrunning = 0x7f0a0019;
	    public static final int back = 0x7f0a0020;
	    public static final int bluetooth_confirm = 0x7f0a0022;
	    public static final int btn_save = 0x7f0a0028;
	    public static final int charging_only = 0x7f0a002a;
	    public static final int clock_setting_analog = 0x7f0a002d;
	    public static final int clock_setting_autolock_disable = 0x7f0a002f;
	    public static final int clock_setting_autolock_enable = 0x7f0a0030;
	    public static final int clock_setting_autolock_label = 0x7f0a0031;
	    public static final int clock_setting_digital = 0x7f0a0033;
	    public static final int clock_setting_format = 0x7f0a0034;
	    public static final int connect_confirm = 0x7f0a0038;
	    public static final int connect_fail = 0x7f0a0039;
	    public static final int continue_str = 0x7f0a003d;
	    public static final int disconnect = 0x7f0a0040;
	    public static final int exist = 0x7f0a004e;
	    public static final int fw_update = 0x7f0a0055;
	    public static final int fw_update_fail = 0x7f0a0056;
	    public static final int fw_update_success = 0x7f0a0057;
	    public static final int fw_update_warning = 0x7f0a0058;
	    public static final int launch_confirm = 0x7f0a005b;
	    public static final int launch_fidelio = 0x7f0a005c;
	    public static final int main_sliding_connection = 0x7f0a0078;
	    public static final int no_need_to_update = 0x7f0a0080;
	    public static final int on_dock_delay = 0x7f0a0082;
	    public static final int open_bluetooth_info = 0x7f0a0083;
	    public static final int page_location_cantnot_locate = 0x7f0a0086;
	    public static final int paire_to_docking = 0x7f0a009a;
	    public static final int radio_btn_delete = 0x7f0a009b;
	    public static final int radio_btn_playing = 0x7f0a009e;
	    public static final int str_connect_error = 0x7f0a00bf;
	    public static final int tunein_title = 0x7f0a00e3;
	    public static final int turning_on_bluetooth = 0x7f0a00e4;
	    public static final int upgrading = 0x7f0a00e9;
	}
	
}

/*
 * Gathers the app's shared names: compile-time flags, keys for stored settings, broadcast action
 * strings and preference store names, plus three two-value enums. Each enum's toString returns the
 * constant's own name and getByString maps that text back, falling to the second constant for
 * anything else, so a value written with toString reads back unchanged.
 */
package com.gt.fidelio;

/**
 * 常量定义
 *
 */
public class Constant {
	
	/**
	 * These boolean flags, like isTest and abnormalAlarm below, are static final literals, so the
	 * compiler copies their values into every class that reads them and drops code guarded by a
	 * false one; changing a flag needs all readers recompiled.
	 */
	public final static boolean logable=true;

    public final static boolean usePreAlarm = true;
    /**
     * 用于发送广播触发信息机制传播的BroadcastReceiver等级
     */
    public static final int BROADCAST_PRIORITY = Integer.MAX_VALUE;
    
    /**
     * 广播常量设定
     */
    public static final String PREFS_BLUETOOTH = "PREFS_BLUETOOTH";
	public static final String BLUETOOTH_KEY_OPEN_BLUETOOTH = "BLUETOOTH_KEY_OPEN_BLUETOOTH";
	/**
	 * This differs in value from KEY_ASK_EVERY_TIME below, so the two are separate settings even
	 * in the same store.
	 */
	public static final String BLUETOOTH_KEY_ASK_EVERY_TIME = "BLUETOOTH_KEY_ASK_EVERY_TIME";
	/**
	 * This is likewise separate from KEY_HAS_FIRST_LAUNCH because the values differ.
	 */
	public static final String BLUETOOTH_KEY_HAS_FIRST_LAUNCH = "BLUETOOTH_KEY_HAS_FIRST_LAUNCH";
    public static final String BROADCAST_BLUETOOTH_PAIRING = "BROADCAST_BLUETOOTH_PAIRING";
    public static final String BROADCAST_BLUETOOTH_PAIRFAIL = "BROADCAST_BLUETOOTH_PAIRFAIL";
    public static final String BROADCAST_BLUETOOTH_CONNECTED = "BROADCAST_BLUETOOTH_CONNECTED";
    public static final String BROADCAST_BLUETOOTH_A2DP_CONNECTED = "BROADCAST_BLUETOOTH_A2DP_CONNECTED";
    public static final String BROADCAST_BLUETOOTH_CONNECTING = "BROADCAST_BLUETOOTH_CONNECTING";
    public static final String BROADCAST_BLUETOOTH_DISCONNECTED = "BROADCAST_BLUETOOTH_DISCONNECTED";
    public static final String BROADCAST_BLUETOOTH_CONNECT_FAIL = "BROADCAST_BLUETOOTH_CONNECT_FAIL";


    public static final String BLUETOOTH_STATE="BLUETOOTH_STATE";
    /**
     * The value keeps the spelling ALERM, so receivers must match that exact text.
     */
    public static final String BROADCAST_ALERM="BROADCAST_ALERM";
    public static final String BROADCAST_SNOOZE_STATE="BROADCAST_SNOOZE_STATE";
	public static final String BROADCAST_FINISH = "BROADCAST_FINISH";
    public static final String BROADCAST_NEEDCLOSE="BROADCAST_NEEDCLOSE";
    public static final String BROADCAST_SCREEN = "BROADCAST_SCREEN";
    public static final String BROADCAST_LOCATION_CHANGE = "BROADCAST_LOCATION_CHANGE";
    /**
     * The value is "BROADCAST_SLEEPTIMER_TIMEUP", not the field name, so anything matching the raw
     * action string must use that text.
     */
    public static final String BROADCAST_SLEEP_TIMER = "BROADCAST_SLEEPTIMER_TIMEUP";
    public static final String BROADCAST_SLEEP_TIMER_COUNTING = "BROADCAST_SLEEP_TIMER_COUNTING";
    public static final String BROADCAST_THEME_STYLE_CHANGE = "BROADCAST_THEME_STYLE_CHANGE";
    public static final String BROADCAST_TEMPERATURE_UNIT_CHANGE = "BROADCAST_TEMPERATURE_UNIT_CHANGE";
    
	
	public static final String KEY_GET_WEATHER_TYPE_GPS = "KEY_GET_WEATHER_TYPE_GPS";
	public static final String KEY_GET_WEATHER_TYPE_CITY_ID = "KEY_GET_WEATHER_TYPE_CITY_ID";
	
	public static final String KEY_GET_WEATHER_TYPE = "KEY_GET_WEATHER_TYPE";
	
    
    /**
     * 主题风格（金属、现代）
     */
    public static final String KEY_THEME_STYLE = "KEY_THEME_STYLE";
    public static enum THEME_STYLE {
        METAL {
            @Override
            public String toString() {
                // This must stay equal to the literal that getByString compares against, or stored
                // values stop mapping back to METAL.
                return "METAL";
            }
        },
        HOME {
            @Override
            public String toString() {
                return "HOME";
            }
        };

        public static THEME_STYLE getByString(String type) {
            // The comparison is case-sensitive and null-safe: null, "metal" or any unknown text
            // gives HOME.
            return "METAL".equals(type) ? METAL : HOME;
        }
    };
    
    /**
     * 温度单位（摄氏、华氏）
     */
    public static final String KEY_TEMPERATURE_UNIT = "KEY_TEMPERATURE_UNIT";
    public static enum TEMPERATURE_UNIT {
        F {
            @Override
            public String toString() {
                return "F";
            }
        },
        C {
            @Override
            public String toString() {
                return "C";
            }
        };

        public static TEMPERATURE_UNIT getByString(String type) {
            // Only the exact string "F" gives F; null, "f" or any other text gives C.
            return "F".equals(type) ? F : C;
        }
    };
    
    /**
     * 是否自动更新开关
     */
    public static final String AUTO_UPDATE = "AUTO_UPDATE";

	
    /**
     * 是否为第一次启动程序，需要引导页面
     */
    public static final String KEY_HAS_FIRST_LAUNCH = "KEY_HAS_FIRST_LAUNCH";
    
    /**
     * 保存上次启动程序时间
     */
    public static final String KEY_LAST_START_TIME = "KEY_LAST_START_TIME";
    
    /**
     * 是否第一次启动蓝牙
     */
    public static final String KEY_FIRST_TIME_BLUETOOTH = "KEY_FIRST_TIME_BLUETOOTH";
    
    /**
     * 是否每次启动询问是否SongBird没有安装
     */
    public static final String KEY_FIRST_TIME_ASK_SONGBIRD = "KEY_FIRST_TIME_ASK_SONGBIRD";
    
    /**
     * 记录用户是否提示过Songbird
     */
    public static final String KEY_HAS_PROMPT_SONGBIRD_ALERT = "KEY_HAS_PROMPT_SONGBIRD_ALERT";
    
    public static final String KEY_SESSIONID = "KEY_SESSIONID";
    public static final String KEY_LOCATION_NAME = "KEY_LOCATION_NAME";
    public static final String KEY_CITYID = "KEY_CITYID";
    public static final String KEY_GUIDEID = "KEY_GUIDEID";
	public static final String KEY_LATITUDE = "KEY_LATITUDE";
	public static final String KEY_LONGITUDE = "KEY_LONGITUDE";
	public static final String KEY_USERNAME = "KEY_USERNAME";
	public static final String KEY_PASSWORD = "KEY_PASSWORD";
	public static final String KEY_FIRSTNAME = "KEY_FIRSTNAME";
	public static final String KEY_LASTNAME = "KEY_LASTNAME";
	public static final String KEY_EMAIL = "KEY_EMAIL";
	public static final boolean isTest = false;
    /**
     * 是否从splash界面进入
     */
    public static final String KEY_FROM_SPLASH = "KEY_FROM_SPLASH";
	/**
	 * 标识需要更新的activity
	 */
	public static final String KEY_ACTIVITY_NAME = "KEY_ACTIVITY_NAME";

    /**
     * 是否为第一次扫描
     */
    public static final String KEY_HAS_FIRST_SCAN = "KEY_HAS_FIRST_SCAN";

	public static final String KEY_IS_DOCKING = "KEY_IS_DOCKING";
    public static final String KEY_IS_OPEN_SLIDING_WHEN_INIT = "KEY_IS_OPEN_SLIDING_WHEN_INIT";

    public static final String KEY_ASK_EVERY_TIME = "KEY_ASK_EVERY_TIME";

    public static final String KEY_AUTO_CONNECT_BLUETOOTH = "KEY_AUTO_CONNECT_BLUETOOTH";

    /**
     * 自动或手动连接蓝牙设备
     *
     */
    public enum AUTO_CONNECT_BLUETOOTH {
        AUTO {
            @Override
            public String toString() {
                return "AUTO";
            }
        },
        MANUAL {
            @Override
            public String toString() {
                return "MANUAL";
            }
        };

        public static AUTO_CONNECT_BLUETOOTH getByString(String type) {
            // Only "AUTO" gives AUTO; null or any other text gives MANUAL, so a missing setting
            // falls back to manual.
            return "AUTO".equals(type) ? AUTO : MANUAL;
        }
    }

    public static final boolean abnormalAlarm = false;

    /**
     * 显示上次成功连接的dock版本信息
     */
    public static final String KEY_LAST_CONNECT_DOCK_VERSION = "KEY_LAST_CONNECT_DOCK_VERSION";

    /**
     * 记录错误的dock型号
     */
    public static final String KEY_LAST_CONNECT_MODLE = "KEY_LAST_CONNECT_MODLE";

    /**
     * 记录上次连接到的dock详细信息
     */
    public static final String KEY_DEVICE_ADDRESS = "KEY_DEVICE_ADDRESS";

    public static final String BROADCAST_OPEN_SONG_BIRD = "BROADCAST_OPEN_SONG_BIRD";

    /**
     * 保存上一个停止的activity名字，如果跳出时
     * 没有选择stop，则下次启动时使用
     */
    public static final String PREFERENCES_LAST_EXIT_ACTIVITY = "LastExitActivity";

    /**
     * PREFERENCES_FILENAME, PREFS_NAME and APP_PREFERENCES are three different strings; if each
     * names a preference store, values written through one are not seen through another.
     */
    public static final String PREFERENCES_FILENAME = "clock_setting";
    
    public static final String PREFERENCES_FIRST_RUNNING = "FirstRunning";
    
    /**
     * The PREFERENCES_ values use a different naming style from the KEY_ strings, so the
     * identifier cannot be used to guess the stored text.
     */
    public static final String PREFERENCES_NEVER_DOCK = "NeverConnectedDock";
    
    /**
     * 为了区分登陆成功后是否连接蓝牙设备，登陆后需要进入的页面
     */
    public static final String KEY_LAUCH_AFTER_CONNECTED = "KEY_LAUCH_AFTER_CONNECTED";
    
    /**
     * 保存软件配置信息
     */
    public static final String PREFS_NAME = "PREFS_FIDELIO";

    public static final String APP_PREFERENCES = "Fidelio_Preferences";
    
    /**
     * auto: REAL ACCU WEATHER RESULT
     * manual here select one from 
     * Sunny,Rain,Snow
     * note if it's night, 总是用Clear night
     */
    public final static String WEATHER_SETTING = "WEATHER_SETTING";

}

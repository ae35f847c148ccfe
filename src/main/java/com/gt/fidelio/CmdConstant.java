package com.gt.fidelio;

public class CmdConstant {

    /**
     * Timeout in milliseconds: 10 * 1000 = 10000.
     */
    public static final long PACKETCATCHER_DEF_TIMEOUT = 10*1000;//10秒超时
    public static final int PACKETCATCHER_DEF_RETRYTIMES = 10;
    
    /**
     * Parsed as binary, so the value is 1.
     */
    public static final int SEQ_CONVERT_NUM = Integer.parseInt("00000001", 2);
    
    /**
     * 发送广播触发消息机制传递的消息对象标识
     */
    public static final String BROADCAST_SETPROPERTY_INDEX_STR = "BSETPIS_";
    public static final String BROADCAST_SETPROPERTY_OBJKEY = "retobj";
    
    /**
     * Values are sent as single bytes; ids 0 to 17 are consecutive, and the hex ids 0x13 to 0x15
     * continue the same sequence as 19 to 21.
     */
    public static class CmdId{//id object length type protocol tl         
        public static final byte APPINIT = 0;//App init command from App           1 1  应用初始化命令
        public static final byte DEVINIT = 1;//DEV init command from DOCK          1 1  音响初始化命令
        public static final byte APPTERMINATE = 2;//App Terminate                  1 1 应用结束命令
        public static final byte DEVTERMINATE = 3;//DEV Terminate                  1 1 音响停止命令
        
        public static final byte PHILIPSDEVACK = 4; //Philips DEV ACK                 1 1 音响回复应用的命令ACK 
        public static final byte PHILIPSAPPACK = 5; //Philips APP ACK                 1 1  应用的ACK
        public static final byte GETDEVCAPABILITY = 6;//Get DEV capability     1 1    获取DSP功能命令
        public static final byte RETDEVCAPABILITY = 7;//Return DEV capability     1 1  返回DSP功能命令 
        public static final byte GETDEVNAME = 8;//Get DEV Name                     1 1 获取DOCK名字命令
        public static final byte RETDEVNAME = 9;//Return DEV Name                  1 1 返回DOCK名字命令
        public static final byte GETAPPPROPERTYVALUE = 10;//Get App Property Value   1 1 APP_TO_DEV 获取应用属性命令
        public static final byte RETAPPPROPERTYVALUE = 11;//Return App Property Value  1 1 APP_TO_DEV 返回应用属性命令
        public static final byte SETAPPPROPERTYVALUE = 12;//Set App Property Value    1 1 APP_TO_DEV 设定应用属性命令
        public static final byte GETDEVPROPERTYPARAM = 13;//Get DEV Property Parameter   1 1 返回DEV属性类型
        public static final byte RETDEVPROPERTYPARAM = 14;//Return DEV Property Parameter 1 1 APP_TO_DEV 返回DEV属性类型
        public static final byte GETDEVPROPERTYVALUE = 15;//Get DEV Property Value    1 1 APP_TO_DEV 获取DEV属性命令
        public static final byte RETDEVPROPERTYVALUE = 16;//Return DEV Property Value   1 1 DEV_TO_APP 返回DEV属性命令
        public static final byte SETDEVPROPERTYVALUE = 17;//Set DEV Property Value   1 1 APP_TO_DEV 设定DEV属性命令
        
        public static final byte GETDEVFWVERSION = 0x13;//Get DEV Version      1 20 DEV_TO_APP 获取DEV属性命令
        public static final byte RETDEVFWVERSION = 0x14;//Return DEV FW Version   1 1 DEV_TO_APP 返回DOCK版本命令
        public static final byte DOFWUPGRADE = 0X15;//DO FW Upgrade   1 1 APP_TO_DEV 升级DOCK版本命令
        
    }
    
    /**
     * These ids index indexNames, which must stay in the same order.
     */
    public static class PropertyIndex{//id Len   PropertyID  Type/Mode/SupportFlag/            
        public static final int VOLUME = 0; //   1     VOLUME                         Write/Read   Write/Read  Y
        public static final int DSC = 1;
        public static final int DBB = 2;// 1     DBB              Write/Read   Write/Read  Y
        public static final int TREBLE = 3; // 1     TREBLE      Write/Read    Write/Read  Y
        public static final int BASS = 4; // 1         BASS      Write/Read     Write/Read  Y
        public static final int FULL = 5; // 1         FULL      Write/Read     Write/Read  Y
        public static final int CHARGING = 6;//    1     CHARGING                    Write/Read   Read     Y
        public static final int BATTERY = 7;// 1     BATTERY                 Write/Read     Read     Y
        public static final int DATETIME = 8;// 1     DATETIME                  Write/Read    Write/Read  Y 
        public static final int EQ1 = 9; // 1     EQ1                      Write/Read    Write/Read  Y
        public static final int EQ2 = 10;// 1     EQ2                     Write/Read    Write/Read  Y
        public static final int EQ3 = 11;// 1     EQ3                     Write/Read    Write/Read  Y
        public static final int EQ4 = 12; //1     EQ4                    Write/Read    Write/Read  Y
        public static final int EQ5 = 13; //1     EQ5                     Write/Read    Write/Read  Y
        public static final int ALARM_VOLUME = 14;//1     ALARM_VOLUME   Write/Read  Write/Read  Y
        public static final int AC_DC_POWER_MODE = 15;//1     AC_DC_POWER_MODE  Write  Write N
        public static final int REMOTE_CONTROL = 16; //1    Remote Control    Read   Write/Read  Y
        
        public static final int FM_STATION_SEARCH = 17;//1    FM Station Search   Write  Write Y
        public static final int FM_FREQUENCY_TUNING = 18;//1    FM Frequency Tuning Write  Write Y
        public static final int FM_AUTO_PROGRAM = 19;//1    FM Auto Program Write  Write Y
        public static final int FM_MANUAL_PROGRAM = 20;//1    FM Manual Program Write  Write Y
        public static final int FM_PRESET_STATION = 21;//1    FM Preset Station Write  Write Y
        
        public static final int DOCK_ALARM_1 = 22;// 1  Dock Alarm 1 Dock Area Enable/Disabled Write/Read Write/Read Y
        public static final int DOCK_ALARM_2 = 23;//1  Dock Alarm 2 Dock Area Enable/Disabled Write/Read Write/Read Y
        public static final int DOCK_ALARM_LED = 24;// 1 Dock Alarm Area LED Dock Area Write/Read Write/Read Y
        public static final int AUDIO_SOURCE = 25;// 1 Audio Source  Write/Read Write/Read Y
        public static final int APPALM = 26;//7E83 Alarm Data Write/Read Write/Read Y
        public static final int RCAPPSC = 27;//7E91 Remote Control APP Scroll Write/Read Write/Read Y

        /**
         * Has no entry in indexNames, so looking up indexNames[EVTNOTIFY] is out of range (length
         * 28).
         */
        public static final int EVTNOTIFY = 28;//卧室app的属性，当事件发生时，通过监听该属性值变化，获取事件的id。 
        
        /**
         * Each entry is "id-NAME"; the array position must equal the id.
         */
        public static final String[] indexNames = {"0-VOLUME","1-DSC","2-DBB","3-TREBLE","4-BASS","5-FULL","6-CHARGING",
                "7-BATTERY","8-DATETIME","9-EQ1","10-EQ2","11-EQ3","12-EQ4","13-EQ5","14-ALARM_VOLUME",
                "15-AC_DC_POWER_MODE","16-REMOTE_CONTROL","17-FM_STATION_SEARCH","18-FM_FREQUENCY_TUNING",
                "19-FM_AUTO_PROGRAM","20-FM_MANUAL_PROGRAM","21-FM_PRESET_STATION","22-DOCK_ALARM_1","23-DOCK_ALARM_2",
                "24-DOCK_ALARM_LED","25-AUDIO_SOURCE","26-APPALM","27-RCAPPSC"};//按属性ID顺序
    }
    
    public static class DscIndex{//Index Mode Description             
        public final static int DSC_FLAT = 0;//0 Flat Mode
        public final static int DSC_POP = 1;//1  POP mode 
        public final static int DSC_ROCK = 2;// 2 Rock mode 
        public final static int DSC_JAZZ = 3;// 3  Jazz mode 
        public final static int DSC_CLASSIC = 4;// 4 Classical mode 
        public final static int DSC_CUSTOM = 5;// 5 Custom mode
    }
    
    
}

/*
 * Hands out fixed file paths under one base directory for cached weather, station-list, login,
 * report, country, tune and firmware data. Each getter appends its own file name to the base path,
 * runs createFile so the parent directory exists and holds a .nomedia marker, logs the path under
 * the "cache" tag and returns the string. The path is rebuilt and the directory checks rerun on
 * every call, so no state is kept beyond the base directory given to the constructor.
 */
package com.gt.fidelio.util;

import java.io.File;
import java.io.IOException;

public class CacheUtil {
    /**
     * Base directory that each getter joins with "/" and its own file name; set once by the
     * constructor.
     */
    private String dirPath;

    public CacheUtil(String path){
        this.dirPath = path;
    }

    // 天气城市列表
    public String getWeatherDataCachePath() {
        String filePath=dirPath+"/weather_data.dat";
        this.createFile(filePath);
        Log.d("cache", filePath);
        return filePath;
    }


    // 天气查询的位置信息
    public String getQueryLocationCachePath() {
        String filePath=dirPath+"/query_location.dat";
        this.createFile(filePath);
        Log.d("cache", filePath);
        return filePath;
    }


    // 节目指南电台列表
    public String getOutlineListCachePath() {
        String filePath=dirPath+"/get_ontline_list.dat";
        this.createFile(filePath);
        Log.d("cache", filePath);
        return filePath;
    }

    public String getReportCachePath() {
        String filePath=dirPath+"/get_report_list.dat";
        this.createFile(filePath);
        Log.d("cache", filePath);
        return filePath;
    }


    // 节目按所选地点过滤指南电台的列表
    public String getOutlineListByLocationCachePath() {
        String filePath=dirPath+"/get_ontline_list_by_location.dat";
        this.createFile(filePath);
        Log.d("cache", filePath);
        return filePath;
    }


    // 电台登录
    public String getRadioLoginCachePath() {
        String filePath=dirPath+"/get_radio_login.dat";
        this.createFile(filePath);
        Log.d("cache", filePath);
        return filePath;
    }


    // 电台创建用户
    public String getRadioCreateAccountCachePath() {
        String filePath=dirPath+"/get_radio_create_account.dat";
        this.createFile(filePath);
        Log.d("cache", filePath);
        return filePath;
    }

    // 电台报错问题
    public String getReportStationErrorCachePath() {
        String filePath=dirPath+"/report_station_error.dat";
        this.createFile(filePath);
        Log.d("cache", filePath);
        return filePath;
    }

    // 国家列表路径
    public String getCountryListCachePath() {
        String filePath=dirPath+"/get_country_list.dat";
        this.createFile(filePath);
        Log.d("cache", filePath);
        return filePath;
    }


    public String getRadioLinksCachePath() {
        String filePath=dirPath+"/tune.ashx";
        this.createFile(filePath);
        Log.d("cache", filePath);
        return filePath;
    }

    public String getRadioPlsLinksCachePath() {
        String filePath=dirPath+"/tune.pls";
        this.createFile(filePath);
        Log.d("cache", filePath);
        return filePath;
    }

    // 下载版本信息存储文件
    public String getVersionCheckingCachePath() {
        String filePath = dirPath+"/version_checking.txt";
        this.createFile(filePath);
        Log.d("cache", filePath);
        return filePath;
    }

    public String getVersionUpgradeFileCachePath() {
        // The one path with a subfolder: for a base of /sdcard/app the directory made is
        // /sdcard/app/Fwupgrade, and its .nomedia marker goes there rather than in the base
        // directory.
        String filePath = dirPath+"/Fwupgrade/AS006.upd";
        this.createFile(filePath);
        Log.d("cache", filePath);
        return filePath;
    }




    /**
     * Makes the parent directories when the target is absent, then adds an empty .nomedia file
     * beside it, which Android's media scanner takes as a sign to skip that folder. The target
     * file itself is not created here. A failed marker creation is printed and ignored, so the
     * getters still return their path.
     */
    private File createFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        }

        File nomediaFile = new File(file.getParent(), ".nomedia");
        Log.d("cache", "nomediaFile >>>  " + nomediaFile.getPath());
        if(!nomediaFile.exists()){
            try {
                nomediaFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return file;
    }

}

/*
 * Plain data holder for one block of weather values: forecast text, icon number, temperatures,
 * wind, UV, precipitation amounts and storm probability, each with a getter and setter. It does no
 * parsing, unit conversion or checking of its own, so whatever the caller sets is what it reads
 * back.
 */
package com.gt.fidelio.pojo.weather;

/**
 * Every field uses a boxed type (String, Integer, Float), so a value that was never set reads back
 * as null rather than 0. Callers that unbox a getter result into int or float must check for null
 * first.
 */
public class WeatherDetail {
    // txtshort 天气简短描述
    private String txtshort;
    
    // txtlong　天气详细描述
    private String txtlong;
    
    // weathericon　天气图标
    private Integer weathericon;
    
    // hightemperature　最高温度
    private Integer hightemperature;
    
    // lowtemperature　最低温度
    private Integer lowtemperature;
    
    // realfeelhigh　最高体感温度
    private Integer realfeelhigh;
    
    // realfeellow　最低体感温度
    private Integer realfeellow;
    
    // windspeed　最大风速
    private Integer windspeed;
    
    // winddirection　风向
    private String winddirection;
    
    // windgust　阵风速度
    private Integer windgust;
    
    // maxuv　最大紫外线指数
    private Integer maxuv;
    
    // rainamount　降雨量
    private Float rainamount;
    
    // snowamount　降雪量
    private Float snowamount;
    
    // iceamount　降冰雹量
    private Float iceamount;
    
    // precipamount　总降水量
    private Float precipamount;
    
    // tstormprob　雷电概率
    private Integer tstormprob;

    /**
     * Each getter returns the field exactly as stored, and each setter overwrites it with no range
     * or consistency check. For example, a high temperature lower than the low temperature is
     * accepted as given.
     */
    public String getTxtshort() {
        return txtshort;
    }

    public void setTxtshort(String txtshort) {
        this.txtshort = txtshort;
    }

    public String getTxtlong() {
        return txtlong;
    }

    public void setTxtlong(String txtlong) {
        this.txtlong = txtlong;
    }

    public Integer getWeathericon() {
        return weathericon;
    }

    public void setWeathericon(Integer weathericon) {
        this.weathericon = weathericon;
    }

    public Integer getHightemperature() {
        return hightemperature;
    }

    public void setHightemperature(Integer hightemperature) {
        this.hightemperature = hightemperature;
    }

    public Integer getLowtemperature() {
        return lowtemperature;
    }

    public void setLowtemperature(Integer lowtemperature) {
        this.lowtemperature = lowtemperature;
    }

    public Integer getRealfeelhigh() {
        return realfeelhigh;
    }

    public void setRealfeelhigh(Integer realfeelhigh) {
        this.realfeelhigh = realfeelhigh;
    }

    public Integer getRealfeellow() {
        return realfeellow;
    }

    public void setRealfeellow(Integer realfeellow) {
        this.realfeellow = realfeellow;
    }

    public Integer getWindspeed() {
        return windspeed;
    }

    public void setWindspeed(Integer windspeed) {
        this.windspeed = windspeed;
    }

    public String getWinddirection() {
        return winddirection;
    }

    public void setWinddirection(String winddirection) {
        this.winddirection = winddirection;
    }

    public Integer getWindgust() {
        return windgust;
    }

    public void setWindgust(Integer windgust) {
        this.windgust = windgust;
    }

    public Integer getMaxuv() {
        return maxuv;
    }

    public void setMaxuv(Integer maxuv) {
        this.maxuv = maxuv;
    }

    /**
     * The four amount fields are Float, unlike the whole-number Integer fields, so fractional
     * amounts are kept. Nothing here ties precipamount to the sum of rainamount, snowamount and
     * iceamount; each is set on its own.
     */
    public Float getRainamount() {
        return rainamount;
    }

    public void setRainamount(Float rainamount) {
        this.rainamount = rainamount;
    }

    public Float getSnowamount() {
        return snowamount;
    }

    public void setSnowamount(Float snowamount) {
        this.snowamount = snowamount;
    }

    public Float getIceamount() {
        return iceamount;
    }

    public void setIceamount(Float iceamount) {
        this.iceamount = iceamount;
    }

    public Float getPrecipamount() {
        return precipamount;
    }

    public void setPrecipamount(Float precipamount) {
        this.precipamount = precipamount;
    }

    /**
     * Stored as whatever integer the caller supplies, with no bound applied, so no 0 to 100 range
     * is enforced here.
     */
    public Integer getTstormprob() {
        return tstormprob;
    }

    public void setTstormprob(Integer tstormprob) {
        this.tstormprob = tstormprob;
    }

    @Override
    public String toString() {
        // Lists all sixteen fields in declaration order as name=value pairs separated by commas,
        // with unset fields shown as "null", which makes it usable for log output of a whole
        // record.
        return "WeatherDetail [txtshort=" + txtshort + ",txtlong=" + txtlong 
                + ",weathericon=" + weathericon + ",hightemperature=" + hightemperature 
                + ",lowtemperature=" + lowtemperature + ",realfeelhigh=" + realfeelhigh 
                + ",realfeellow=" + realfeellow + ",windspeed=" + windspeed 
                + ",winddirection=" + winddirection + ",windgust=" + windgust 
                + ",maxuv=" + maxuv + ",rainamount=" + rainamount 
                + ",snowamount=" + snowamount + ",iceamount=" + iceamount 
                + ",precipamount=" + precipamount + ",tstormprob=" + tstormprob + "]";
    }

}

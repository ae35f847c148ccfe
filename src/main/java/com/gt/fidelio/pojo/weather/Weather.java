/*
 * Holds one parsed weather result as three parts: the location, the current conditions and a list
 * of per-day forecasts, each a separate object.
 */
package com.gt.fidelio.pojo.weather;

import java.util.List;

public class Weather {
    private WeatherLocal local; // 本地
    private WeatherCurrentConditions currentconditions; // 当前天气
    /**
     * Null until setDayList is called; the setter stores the caller's list reference and the
     * getter hands back that same reference.
     */
    private List<WeatherDay> dayList; // 未来几天天气

    public WeatherLocal getLocal() {
        return local;
    }

    public void setLocal(WeatherLocal local) {
        this.local = local;
    }

    public WeatherCurrentConditions getCurrentconditions() {
        return currentconditions;
    }

    public void setCurrentconditions(WeatherCurrentConditions currentconditions) {
        this.currentconditions = currentconditions;
    }

    public List<WeatherDay> getDayList() {
        return dayList;
    }

    public void setDayList(List<WeatherDay> dayList) {
        this.dayList = dayList;
    }

    @Override
    public String toString() {
        // Each part is printed through its own toString, and any part that was never set prints as
        // "null".
        return "Weather [local=" + local + ",currentconditions=" + currentconditions
                + ",dayList=" + dayList + "]";
    }
    
}

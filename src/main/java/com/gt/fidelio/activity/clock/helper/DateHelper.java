/*
 * Converts between Date and the yyyy-MM-dd-HH-mm-ss strings used for stored alarm times. It works
 * out hour, minute and display text by formatting a Date in that pattern and splitting the result
 * on '-' or ':'. getHour and getMinite build on getTimeString, which uses isAm to choose the
 * 12-hour suffix. second2string formats a count of seconds as mm:ss.
 */
package com.gt.fidelio.activity.clock.helper;

import com.gt.fidelio.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateHelper {

    public static final String AM = " AM";

    public static final String PM = " PM";

    public static final Date string2Date(String dateString) {
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        Date date = null;
        try {
            // A string that does not match the pattern prints the error, and null is returned.
            date = mSimpleDateFormat.parse(dateString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    public static final String date2string(Date date) {
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        return mSimpleDateFormat.format(date);
    }

    /**
     * Changes the given Date in place; its date part and seconds are kept.
     */
    public static final void setHourAndMinuteToDate(Date date, int hour24, int minutes) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, hour24);
        c.set(Calendar.MINUTE, minutes);
        date.setTime(c.getTimeInMillis());
    }

    public static final String getTimeString(Date date, boolean is24HourMode) {
        if (date == null) {
            return null;
        }
        // format: "yyyy-MM-dd-HH-mm-ss";
        SimpleDateFormat dateForm = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String str = dateForm.format(date);

        // After the split, index 3 holds the two-digit hour and index 4 the minute.
        String[] strs = str.split("-");
        if (is24HourMode) {
            return strs[3] + ":" + strs[4];
        } else {
            if (isAm(str)) {
                return strs[3] + ":" + strs[4] + " AM";
            } else {
                int hour = Integer.parseInt(strs[3]);
                // Hour 15 gives 3:05 PM and hour 12 gives 12:05 PM. The AM branch keeps the
                // two-digit hour, as in 09:05 AM.
                return (hour > 12 ? hour - 12 : 12) + ":" + strs[4] + " PM";
            }
        }
    }

    public static final boolean isAm(String date) {
        String[] strs = date.split("-");
        int hour = Integer.parseInt(strs[3]);
        return hour >= 0 && hour < 12;
    }

    public static final int getHour(Date date, boolean is24HourMode) {
        // Only the text before ':' is parsed, so 12-hour mode returns the shown hour, e.g. 3 for
        // 3:05 PM.
        String[] strs = getTimeString(date, is24HourMode).split(":");
        int hour = 0;
        try {
            hour = Integer.parseInt(strs[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hour;
    }

    public static final int getMinite(Date date) {
        // 24-hour mode keeps the minute part free of an AM/PM suffix.
        String[] strs = getTimeString(date, true).split(":");
        int minite = 0;
        try {
            minite = Integer.parseInt(strs[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return minite;
    }

    public static final String second2string(int second) {
        String result = "";
        // 125 seconds gives 02:05. Minutes are not wrapped into hours, so 3725 seconds gives
        // 62:05.
        int min = second / 60;
        int sec = second % 60;
        if (min < 10) {
            result = result + "0" + min;
        } else {
            result = result + min;
        }
        result = result + ":";
        if (sec < 10) {
            result = result + "0" + sec;
        } else {
            result = result + sec;
        }
        return result;
    }

    public static final void printCalendar(Calendar calendar) {
        Date date = calendar.getTime();
        // E adds the weekday name and w the week of the year.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd+HH-mm-ss+E+w");
        Log.e("##printCalendar", sdf.format(date));
    }
}

/*
 * Lists the HTTP endpoints the app calls: weather data and city lookup, an internet radio
 * directory's browse, search, account, describe, report and preset services, two app store pages
 * and two version-check addresses. The fields are not final, so they are read at each use and can
 * be reassigned.
 */
package com.gt.fidelio;

public class ApiConstant {
   public static String WEATHER_DATA ="http://philipsiphone.accu-weather.com/widget/philipsiphone/weather-data.asp";
   public static String QUERY_LOCATION="http://philipsiphone.accu-weather.com/widget/philipsiphone/city-find.asp";
   public static String OUTLINE_LIST = "http://opml.radiotime.com/Browse.ashx";
   public static String OUTLINE_LIST_BY_QUERY = "http://opml.radiotime.com/Search.ashx";
   public static String OUTLINE_LIST_BY_LOCATION = "http://opml.radiotime.com/Browse.ashx";
   public static String RADIO_LOGIN = "https://opml.radiotime.com/Account.ashx";
   public static String COUNTRY_LIST="http://opml.radiotime.com/Describe.ashx";
   public static String REPORT_LIST="http://opml.radiotime.com/Report.ashx";
   public static String PRESET_LIST="http://opml.radiotime.com/Preset.ashx";
   public static String DOWNLOAD_TUNEIN_RADIO = "https://market.android.com/details?id=tunein.player";
   /**
    * The two version-check addresses differ only in the number after the %%id%% token.
    */
   public static String VERSION_CHECKING = "http://www.p4c.philips.com/cgi-bin/dcbint/get?id=%%id%%/37&doctype=fuz&laco=ENG&requestversion=3";
   public static String VERSION_CHECKING_851 = "http://www.p4c.philips.com/cgi-bin/dcbint/get?id=%%id%%/10&doctype=fuz&laco=ENG&requestversion=3";
   public static String SONGBIRD_DOWNLOAD = "https://market.android.com/details?id=com.songbirdnest.mediaplayer";
}

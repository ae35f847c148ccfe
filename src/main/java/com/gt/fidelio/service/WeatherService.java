/*
 * Fetches, caches and remembers weather for the user's chosen place. The chosen location and the
 * fetch mode, by city id or by GPS coordinates, are kept in the WEATHER_SETTING preferences.
 * getCurrentWeather reads that mode and dispatches to the city-id or GPS request. Each request
 * downloads into a cache file through the HTTP client and then parses that file. As a result, the
 * city-id and GPS requests overwrite the same weather cache that getCurrentWeatherCache reads
 * without going online. The temperature unit lives in the same preferences, with Celsius as the
 * default.
 */
package com.gt.fidelio.service;

import com.gt.common.http.ConnectionException;
import com.gt.common.http.InvalidNetworkException;
import com.gt.common.util.FileUtil;
import com.gt.common.util.SharedPreferences;
import com.gt.fidelio.ApiConstant;
import com.gt.fidelio.Constant;
import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.parser.AdcDatabaseParser;
import com.gt.fidelio.parser.WeatherParser;
import com.gt.fidelio.pojo.weather.AdcDatabase;
import com.gt.fidelio.pojo.weather.Location;
import com.gt.fidelio.pojo.weather.Weather;
import com.gt.fidelio.util.FidelioHttpClient;
import com.gt.fidelio.util.Log;

import java.io.File;
import java.util.List;

/**
 * Weather Service
 */
public class WeatherService {
    private static final String tag = "WeatherService";

    private FidelioApplication application;

    public WeatherService(FidelioApplication application) {
        this.application = application;
    }

    /**
     * get current city id
     */
    public String getCityId() {
        // Returns null until selectLocation has committed a city id.
        SharedPreferences settings = new SharedPreferences(application,
                "WEATHER_SETTING");
        // city id
        String cityId = settings.getString("KEY_CITYID", null);

        return cityId;
    }

    /**
     * get CurrentWeather
     */
    public Weather getCurrentWeather() throws ConnectionException,
            InvalidNetworkException {

        Weather weather = null;

        SharedPreferences settings = new SharedPreferences(application,
                "WEATHER_SETTING");

        // The stored mode picks the source: the city-id value fetches by id and the GPS value by
        // the saved coordinates. A null or unknown mode returns null without any request.
        String type = settings.getString("KEY_GET_WEATHER_TYPE", null);
        if (null != type) {
            if ("KEY_GET_WEATHER_TYPE_CITY_ID".equals(type)) {
                String cityId = getCityId();
                // In city-id mode with no stored id, no request is made and null is returned.
                if (null != cityId) {
                    // try online
                    weather = getWeatherByCityId(cityId);
                    Log.i("Devon", "weather >>" + weather);            
                }
                Log.i("Devon", "cityId >>" + cityId);    
            } else if ("KEY_GET_WEATHER_TYPE_GPS".equals(type)) {
                // getWeatherByGPS stores the coordinates as strings, so they are parsed back to
                // doubles here.
                String latitudestr = settings.getString("KEY_LATITUDE", null);
                String longitudestr = settings.getString("KEY_LONGITUDE", null);

                // The catch takes every exception, including a missing coordinate, a malformed
                // number and the connection exceptions from getWeatherByGPS. So in GPS mode a
                // failure is printed and null is returned, while in city-id mode the same
                // exceptions reach the caller.
                try { 
                    double latitude = Double.parseDouble(latitudestr);
                    double longitude = Double.parseDouble(longitudestr);
                    weather = getWeatherByGPS(latitude, longitude);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return weather;
    }

    /**
     * get current weather cache
     */
    public Weather getCurrentWeatherCache() throws ConnectionException,
            InvalidNetworkException {

        Weather weather = null;

        new SharedPreferences(application,
                "WEATHER_SETTING");

        // The cache is read only when a city id is stored, although the GPS request writes the
        // same file. If no file exists yet, null is returned without parsing.
        String cityId = getCityId();
        if (null != cityId) {
            // cache
            String filePath = application.getCacheUtil().getWeatherDataCachePath();

            File file = new File(filePath);
            if (file.exists()) {
                weather = WeatherParser.parse(filePath);
            }
        }

        return weather;
    }

    /**
     * get weather by cityId
     */
    public Weather getWeatherByCityId(String cityId) throws ConnectionException,
            InvalidNetworkException {

        // cache
        String filePath = application.getCacheUtil().getWeatherDataCachePath();

        // query
        String url = ApiConstant.WEATHER_DATA;
        // Queries the weather endpoint with the city id added through addParamEncode and metric
        // set to "1". get writes the response to the cache path, which is then parsed, so each
        // call also refreshes the file that getCurrentWeatherCache reads.
        FidelioHttpClient httpClient = new FidelioHttpClient(url, application);
        httpClient.addParamEncode("location", cityId);
        httpClient.addParam("metric", "1");

        // request and save
        httpClient.get(filePath);

        // parser
        Weather weather = WeatherParser.parse(filePath);
        Log.i(tag, "weather >>>  " + weather);

        return weather;
    }

    /**
     * query location by keyword
     */
    public List<Location> queryLocation(String keyword)
            throws ConnectionException, InvalidNetworkException {

        // cache
        String filePath = application.getCacheUtil().getQueryLocationCachePath();
        // query
        String url = ApiConstant.QUERY_LOCATION;
        // Same download-then-parse flow as the weather request, but into the location-query cache
        // file. The result is the location list of the parsed database.
        FidelioHttpClient httpClient = new FidelioHttpClient(url, application);
        httpClient.addParamEncode("location", keyword);
        httpClient.addParam("metric", "1");

        // request and save
        httpClient.get(filePath);

        // parser
        AdcDatabase adcDatabase = AdcDatabaseParser.parse(filePath);
        Log.i(tag, "adcDatabase >>>  " + adcDatabase);

        // get LocationList
        List<Location> locationList = adcDatabase.getLocationList();

        return locationList;
    }

    /**
     * select location
     */
    public void selectLocation(Location location) {

        // A null location is only logged, and nothing in the preferences changes.
        if (null == location) {
            Log.e(tag, "location in selectLocation is null!! ");

        } else {
            Log.i(tag, "selectLocation  >>>>> " + location);

            String cityId = location.getCityId();
            String city = location.getCity();
            String country = location.getCountry();
            // The display name is the country, a comma, then the city; for example, country France
            // and city Paris give "France,Paris".
            String locationName = country + "," + city;

            SharedPreferences settings = new SharedPreferences(application,
                    "WEATHER_SETTING");

            SharedPreferences.Editor editor = settings.edit();
            // A location without a city id clears the id, name and mode together, so
            // getCurrentWeather then finds no mode and returns null.
            if (null != cityId) {
                editor.putString("KEY_CITYID", cityId);
                editor.putString("KEY_LOCATION_NAME", locationName);
                editor.putString("KEY_GET_WEATHER_TYPE",
                        "KEY_GET_WEATHER_TYPE_CITY_ID");

            } else { //remove
                editor.putString("KEY_CITYID", null);
                editor.putString("KEY_LOCATION_NAME", null);
                editor.putString("KEY_GET_WEATHER_TYPE", null);
            }

            // Commit runs before the backup, and the backup is taken on both the store branch and
            // the clear branch.
            editor.commit();   

            //backup
            FileUtil.backupUserInfoXML(application);
        }
    }

    /**
     * getLocationName
     */
    public String getLocationName() {

        SharedPreferences settings = new SharedPreferences(application,
                "WEATHER_SETTING");

        // Defaults to the empty string, not null, when no name is stored.
        String locationName = settings.getString("KEY_LOCATION_NAME", "");

        return locationName;
    }

    /**
     * get weather by GPS
     */
    public Weather getWeatherByGPS(double latitude, double longitude) throws ConnectionException, InvalidNetworkException {

        // cache
        String filePath = application.getCacheUtil().getWeatherDataCachePath();
        // query
        String url = ApiConstant.WEATHER_DATA;
        FidelioHttpClient httpClient = new FidelioHttpClient(url, application);
        // Uses the same weather endpoint as the city-id request, with slat and slon in place of
        // the location parameter, and writes to the same cache file.
        httpClient.addParamEncode("slat", latitude);
        httpClient.addParam("slon", longitude);
        httpClient.addParam("metric", "1");

        // request and save
        httpClient.get(filePath);

        // parser
        Weather weather = WeatherParser.parse(filePath);
        Log.i(tag, "weather >>>  " + weather);

        SharedPreferences settings = new SharedPreferences(application,
                "WEATHER_SETTING");

        SharedPreferences.Editor editor = settings.edit();
        // When the response parses, the GPS mode is saved and the coordinates are stored as
        // strings, so 48.85 becomes "48.85". The name is built from the response's country and
        // city. When it does not parse, the city id, mode and name are cleared instead.
        if (null != weather) {
            editor.putString("KEY_GET_WEATHER_TYPE",
                    "KEY_GET_WEATHER_TYPE_GPS");
            editor.putString("KEY_LATITUDE", "" + latitude);
            editor.putString("KEY_LONGITUDE", "" + longitude);

            // name
            String city = weather.getLocal().getCity();
            String country = weather.getLocal().getCountry();
            String locationName = country + "," + city;
            editor.putString("KEY_LOCATION_NAME", locationName);

        } else {
            editor.putString("KEY_CITYID", null);
            editor.putString("KEY_GET_WEATHER_TYPE", null);
            editor.putString("KEY_LOCATION_NAME", null);
        }

        editor.commit();

        return weather;
    }

    /**
     * save tempUnit
     */
    public void saveTemperatureUnit(Constant.TEMPERATURE_UNIT temperatureUnit) {

        // TEMPERATURE_UNIT default value is C
        if (null == temperatureUnit) {
            temperatureUnit = Constant.TEMPERATURE_UNIT.C;
        }

        SharedPreferences settings = new SharedPreferences(application,
                "WEATHER_SETTING");

        SharedPreferences.Editor editor = settings.edit();
        // The unit is stored in its toString form, which getTemperatureUnit turns back into the
        // enum through getByString.
        editor.putString("KEY_TEMPERATURE_UNIT", temperatureUnit.toString());
        editor.commit();
    }

    /**
     * getTemperatureUnit
     */
    public Constant.TEMPERATURE_UNIT getTemperatureUnit() {
        // Falls back to the string form of C when nothing has been saved, then maps the string to
        // the enum with getByString.
        SharedPreferences settings = new SharedPreferences(application,
                "WEATHER_SETTING");

        // Default Celsius
        String util = settings.getString("KEY_TEMPERATURE_UNIT",
                Constant.TEMPERATURE_UNIT.C.toString());

        Constant.TEMPERATURE_UNIT temperatureUnit = Constant.TEMPERATURE_UNIT.getByString(util);

        return temperatureUnit;
    }
}

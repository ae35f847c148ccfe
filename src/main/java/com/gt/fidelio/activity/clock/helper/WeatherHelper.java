/*
 * Runs as a background thread that repeatedly fetches weather from the application's
 * WeatherService and packs city name, humidity, UV index and a list of WeatherData entries into a
 * Bundle for the registered listener. It then sleeps for the configured period. prepareWeatherData
 * fills the instance fields that getNDisplayWeather packs, so a failed fetch leaves earlier values
 * in place. updateNow and destory both interrupt the thread, and the isUpdateNow flag decides
 * whether that interrupt restarts the loop at once or ends it.
 */
package com.gt.fidelio.activity.clock.helper;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.gt.common.http.ConnectionException;
import com.gt.common.http.InvalidNetworkException;
import com.gt.fidelio.Constant;
import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.pojo.weather.Weather;
import com.gt.fidelio.pojo.weather.WeatherCurrentConditions;
import com.gt.fidelio.pojo.weather.WeatherDay;
import com.gt.fidelio.pojo.weather.WeatherDetail;
import com.gt.fidelio.pojo.weather.WeatherLocal;
import com.gt.fidelio.service.WeatherService;
import com.gt.fidelio.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WeatherHelper extends Thread {

    private static final String TAG = "WeatherHelper" ;

    /**
     * Passed straight to Thread.sleep, so it is in milliseconds; the constructor always overwrites
     * this default.
     */
    private long mPeriod = 3600L;

    /**
     * Set by updateNow before it interrupts; run reads it to tell an early refresh from a stop
     * request.
     */
    private boolean isUpdateNow = false ;

    private String cityId ;
    private Constant.TEMPERATURE_UNIT unit ;
    
    public interface FinishLoadingWeatherListener {
        public void finishLoading(Bundle data);
    }

    private WeatherService weatherService;
    private FinishLoadingWeatherListener listener;

    private static final boolean showHightTemperature = true;
    private String cityName;
    private String humidity;
    private String uv;
    /**
     * Index 0 holds current conditions and the rest hold one entry per forecast day.
     */
    private ArrayList<WeatherData> dataList;
    
    public static final String [] WEEK_STRING = {"Sunday","Monday", "Tuesday","Wednesday","Thursday", "Friday", "Saturday"};

    /**
     * Serializable because getNDisplayWeather stores the list with putSerializable.
     */
    public static class WeatherData implements Parcelable, java.io.Serializable {
    	
    	public static final Creator<WeatherData> CREATOR = new Creator<WeatherData>() {
			
			@Override
			public WeatherData[] newArray(int size) {
				return new WeatherData[size];
			}
			
			@Override
			public WeatherData createFromParcel(Parcel source) {
				return new WeatherData(source);
			}
		};
    	private int imgNum ;
    	private int temperature ;
    	private int weekIndex ;// save weekday
    	
    	public WeatherData(){
    		
    	}
    	
    	/**
    	 * Reads fields in the order writeToParcel writes them; changing one order without the
    	 * other would swap values.
    	 */
    	private WeatherData(Parcel in){
    		this.imgNum = in.readInt() ;
    		this.temperature = in.readInt() ;
    		this.weekIndex = in.readInt() ;
    	}
    	
		public int getImgNum() {
			return imgNum;
		}

		public void setImgNum(int imgNum) {
			this.imgNum = imgNum;
		}

		public int getTemperature() {
			return temperature;
		}

		public void setTemperature(int temperature) {
			this.temperature = temperature;
		}

		public int getWeekIndex() {
			return weekIndex;
		}

		public void setWeekIndex(int weekIndex) {
			this.weekIndex = weekIndex;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(imgNum);
			dest.writeInt(temperature);
			dest.writeInt(weekIndex);
		}
    	
		@Override
		public String toString() {
			return "WeatherData [imgNum=" + imgNum + ", temperature:" + temperature
					+ ", weekIndex=" + weekIndex + "]";
		}
		
    }
    
    /**
     * Captures the service's city id and unit as the baselines that isLocalChange and isUnitChange
     * compare against.
     */
    public WeatherHelper(FidelioApplication application, long period) {
        this.mPeriod = period;
        this.weatherService = application.getWeatherService();
        this.cityId = this.weatherService.getCityId() ;
        this.unit = this.weatherService.getTemperatureUnit();
    }

    @Override
    public void run() {
        while (true) {
            try {
                Log.i("weather","getNDisplayWeather >>>> ");
                getNDisplayWeather(false);
                Thread.sleep(mPeriod);
            } catch (InterruptedException e) {
                // If the interrupt arrives outside sleep and nothing clears it, the status stays
                // set and the next sleep throws at once.
                if(this.isUpdateNow){
                    Log.d(TAG, "Update Now") ;
                    // consume the request so a later interrupt stops the thread
                    this.isUpdateNow = false ;
                    // Re-enters the loop on the same thread for an immediate fetch; when that
                    // inner loop stops, the break below ends this one too.
                    run();
                }else{
                    Log.d(TAG, "stop") ;
                }
                break;
            }
        }
    }
    
    /**
     * Leaves the stored unit alone; temperature2String refreshes it.
     */
    public boolean isUnitChange(){
    	boolean result = false ;
    	if(this.unit != this.weatherService.getTemperatureUnit()){
    		result = true ;
    	}
    	return result ;
    }
    
    /**
     * Stores the new id, so each change is reported once; if the id was null at construction, no
     * change is ever reported.
     */
    public boolean isLocalChange(){
    	boolean result = false ;
    	String tmp = this.weatherService.getCityId() ;
    	if(this.cityId != null && !this.cityId.equals(tmp)){
			this.cityId = tmp ;
    		result = true ;
    	}
    	return result ;
    }

    /**
     * The listener is called on whichever thread calls this method, which is the helper thread
     * when the call comes from run.
     */
    public void getNDisplayWeather(boolean getCache){
    	prepareWeatherData(getCache);
        Bundle dataBundle = new Bundle();
        dataBundle.putString("cityName", this.cityName);
        dataBundle.putString("humidity", this.humidity);
        dataBundle.putString("uv", this.uv);
        dataBundle.putSerializable("dataList", this.dataList);
        if (this.listener != null) {
            this.listener.finishLoading(dataBundle);
        }
    }

    /**
     * Every exception is caught and only printed, so callers cannot tell a failed update from a
     * successful one.
     */
    private void prepareWeatherData(boolean getCache) {
        try {
            Weather weather = null ;
            if(getCache){
            	Log.i(TAG,"getCurrentWeatherCache");
            	weather = this.weatherService.getCurrentWeatherCache();
            }else{
            	Log.i(TAG,"getCurrentWeather");
            	weather = this.weatherService.getCurrentWeather();
            }
            List<WeatherDay> weatherDayList = weather.getDayList();
            WeatherLocal local = weather.getLocal();
            WeatherCurrentConditions currentConditions = weather.getCurrentconditions();
            this.cityName = local.getCity();
            this.humidity = currentConditions.getHumidity();
            this.uv = currentConditions.getUvindex();

            if (weatherDayList != null && weatherDayList.size() > 0) {
                Log.i("Sean", "weatherList >> " + weatherDayList.toString());
                // Assigned before the forecast loop, so an exception inside the loop leaves a
                // partly filled list.
                this.dataList = new ArrayList<>();
                //Construct  current weather
                WeatherData currentWeather = new WeatherData();
                try {
                    currentWeather.setImgNum(Integer.parseInt(currentConditions.getWeathericon()));
                    currentWeather.setTemperature(Integer.parseInt(currentConditions.getTemperature()));
                }catch (Exception e){
                	// If the icon parsed but the temperature did not, the entry keeps that icon;
                	// the finally block adds the entry either way.
                	currentWeather.setTemperature(28);
                    Log.e(TAG, "temperature num format error");
                    e.printStackTrace();
                }finally {
                    dataList.add(currentWeather);
                }
                //Construct  weather forecast
                for (WeatherDay weatherDay : weatherDayList) {
                    WeatherData weatherData = new WeatherData();
                    WeatherDetail detail = weatherDay.getDaytime();
                    weatherData.imgNum = weatherDay.getDaytime().getWeathericon();
                    String weekDay = weatherDay.getDaycode();
                    // Monday maps to 0 and Sunday to 6; an unmatched day code leaves weekIndex at
                    // its default of 0.
                    if (weekDay.equals("Monday")) {
                        weatherData.weekIndex = 0;
                    } else if (weekDay.equals("Tuesday")) {
                        weatherData.weekIndex = 1;
                    } else if (weekDay.equals("Wednesday")) {
                        weatherData.weekIndex = 2;
                    } else if (weekDay.equals("Thursday")) {
                        weatherData.weekIndex = 3;
                    } else if (weekDay.equals("Friday")) {
                        weatherData.weekIndex = 4;
                    } else if (weekDay.equals("Saturday")) {
                        weatherData.weekIndex = 5;
                    } else if (weekDay.equals("Sunday")) {
                        weatherData.weekIndex = 6;
                    }
                    // With one forecast day, the current-conditions entry takes that day's
                    // weekday; otherwise its weekIndex stays 0.
                    if(weatherDayList.size() == 1){
                        currentWeather.setWeekIndex(weatherData.getWeekIndex());
                    }
                    weatherData.temperature = detail.getHightemperature();
                    dataList.add(weatherData);

                }
            } else {
                // Reaches the generic catch, which keeps the previous dataList although cityName,
                // humidity and uv were already replaced.
                throw new Exception("weatherDayList is empty");
            }
        } catch (ConnectionException e) {
            e.printStackTrace();
        } catch (InvalidNetworkException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * If the thread is sleeping, the interrupt wakes it and run starts a fresh fetch instead of
     * stopping.
     */
    public void updateNow(){
        this.isUpdateNow = true ;
        this.interrupt();
    }

    public FinishLoadingWeatherListener getFinishLoadingWeatherListener() {
        return listener;
    }

    public void setFinishLoadingWeatherListener(FinishLoadingWeatherListener listener) {
        this.listener = listener;
    }

    public String temperature2String(int temperature){
    	StringBuffer temperatureString = new StringBuffer("");
    	unit = this.weatherService.getTemperatureUnit() ;
    	if(unit == Constant.TEMPERATURE_UNIT.F){
    		// The cast truncates: 20 gives 68°F, while 21 gives 69.8, shown as 69°F.
    		temperatureString.append((int)(temperature * 1.8 + 32)).append("°F");
    	}else{
    		temperatureString.append(temperature).append("°C");
    	}
    	com.gt.fidelio.util.Log.toFiletoFile("TAG", "Fidelio_temperature.log.txt", 
    			"time:" + DateHelper.date2string(new Date()) + "; " +
    			"temperature=" + temperature + "; " +
    			"unit=" + unit + "; " +
    			"showing: " + temperatureString.toString()) ;
    	return temperatureString.toString() ;
    }

    /**
     * run stops after this interrupt unless an updateNow request is still pending, in which case
     * it restarts.
     */
    public void destory(){
        this.interrupt();
        this.dataList = null ;
    }

}

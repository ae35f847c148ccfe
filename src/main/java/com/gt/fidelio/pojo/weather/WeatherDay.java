package com.gt.fidelio.pojo.weather;

/**
 * One day of the forecast, with its day and night details.
 */
public class WeatherDay {
	private Integer number;
	private String url;
	private String obsdate;
	private String daycode;
	private String sunrise;
	private String sunset;
	private WeatherDetail daytime;
	private WeatherDetail nighttime;

	public Integer getNumber() {
		return number;
	}

	public void setNumber(Integer number) {
		this.number = number;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getObsdate() {
		return obsdate;
	}

	public void setObsdate(String obsdate) {
		this.obsdate = obsdate;
	}

	public String getDaycode() {
		return daycode;
	}

	public void setDaycode(String daycode) {
		this.daycode = daycode;
	}

	public String getSunrise() {
		return sunrise;
	}

	public void setSunrise(String sunrise) {
		this.sunrise = sunrise;
	}

	public String getSunset() {
		return sunset;
	}

	public void setSunset(String sunset) {
		this.sunset = sunset;
	}

	public WeatherDetail getDaytime() {
		return daytime;
	}

	public void setDaytime(WeatherDetail daytime) {
		this.daytime = daytime;
	}

	public WeatherDetail getNighttime() {
		return nighttime;
	}

	public void setNighttime(WeatherDetail nighttime) {
		this.nighttime = nighttime;
	}

	@Override
	public String toString() {
		return "WeatherDay [" + "number=" + number + ", " + "url=" + url + ", " + "obsdate=" + obsdate + ", " + "daycode=" + daycode + ", " + "sunrise=" + sunrise + ", " + "sunset=" + sunset + ", " + "daytime=" + daytime + ", " + "nighttime=" + nighttime + "]";
	}
}

package com.gt.fidelio.pojo.weather;

/**
 * The weather now, as the server's texts.
 */
public class WeatherCurrentConditions {
	private String url;
	private String observationtime;
	private String pressure;
	private String pressureState;
	private String temperature;
	private String realfeel;
	private String humidity;
	private String weathertext;
	private String weathericon;
	private String windgusts;
	private String windspeed;
	private String winddirection;
	private String visibility;
	private String precip;
	private String uvindex;
	private String uvindexIndex;
	private String dewpoint;
	private String cloudcover;
	private String apparenttemp;
	private String windchill;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getObservationtime() {
		return observationtime;
	}

	public void setObservationtime(String observationtime) {
		this.observationtime = observationtime;
	}

	public String getPressure() {
		return pressure;
	}

	public void setPressure(String pressure) {
		this.pressure = pressure;
	}

	public String getPressureState() {
		return pressureState;
	}

	public void setPressureState(String pressureState) {
		this.pressureState = pressureState;
	}

	public String getTemperature() {
		return temperature;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public String getRealfeel() {
		return realfeel;
	}

	public void setRealfeel(String realfeel) {
		this.realfeel = realfeel;
	}

	public String getHumidity() {
		return humidity;
	}

	public void setHumidity(String humidity) {
		this.humidity = humidity;
	}

	public String getWeathertext() {
		return weathertext;
	}

	public void setWeathertext(String weathertext) {
		this.weathertext = weathertext;
	}

	public String getWeathericon() {
		return weathericon;
	}

	public void setWeathericon(String weathericon) {
		this.weathericon = weathericon;
	}

	public String getWindgusts() {
		return windgusts;
	}

	public void setWindgusts(String windgusts) {
		this.windgusts = windgusts;
	}

	public String getWindspeed() {
		return windspeed;
	}

	public void setWindspeed(String windspeed) {
		this.windspeed = windspeed;
	}

	public String getWinddirection() {
		return winddirection;
	}

	public void setWinddirection(String winddirection) {
		this.winddirection = winddirection;
	}

	public String getVisibility() {
		return visibility;
	}

	public void setVisibility(String visibility) {
		this.visibility = visibility;
	}

	public String getPrecip() {
		return precip;
	}

	public void setPrecip(String precip) {
		this.precip = precip;
	}

	public String getUvindex() {
		return uvindex;
	}

	public void setUvindex(String uvindex) {
		this.uvindex = uvindex;
	}

	public String getUvindexIndex() {
		return uvindexIndex;
	}

	public void setUvindexIndex(String uvindexIndex) {
		this.uvindexIndex = uvindexIndex;
	}

	public String getDewpoint() {
		return dewpoint;
	}

	public void setDewpoint(String dewpoint) {
		this.dewpoint = dewpoint;
	}

	public String getCloudcover() {
		return cloudcover;
	}

	public void setCloudcover(String cloudcover) {
		this.cloudcover = cloudcover;
	}

	public String getApparenttemp() {
		return apparenttemp;
	}

	public void setApparenttemp(String apparenttemp) {
		this.apparenttemp = apparenttemp;
	}

	public String getWindchill() {
		return windchill;
	}

	public void setWindchill(String windchill) {
		this.windchill = windchill;
	}

	@Override
	public String toString() {
		return "WeatherCurrentConditions [" + "url=" + url + ", " + "observationtime=" + observationtime + ", " + "pressure=" + pressure + ", " + "pressureState=" + pressureState + ", " + "temperature=" + temperature + ", " + "realfeel=" + realfeel + ", " + "humidity=" + humidity + ", " + "weathertext=" + weathertext + ", " + "weathericon=" + weathericon + ", " + "windgusts=" + windgusts + ", " + "windspeed=" + windspeed + ", " + "winddirection=" + winddirection + ", " + "visibility=" + visibility + ", " + "precip=" + precip + ", " + "uvindex=" + uvindex + ", " + "uvindexIndex=" + uvindexIndex + ", " + "dewpoint=" + dewpoint + ", " + "cloudcover=" + cloudcover + ", " + "apparenttemp=" + apparenttemp + ", " + "windchill=" + windchill + "]";
	}
}

package com.gt.fidelio.pojo.weather;

/**
 * Where a weather report is for: place, position and time zone.
 */
public class WeatherLocal {
	private String city;
	private String adminArea;
	private String country;
	private String code;
	private Float lat;
	private Float lon;
	private String time;
	private Integer timeZone;
	private Integer obsDaylight;
	private Integer currentGmtOffset;
	private String timeZoneAbbreviation;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAdminArea() {
		return adminArea;
	}

	public void setAdminArea(String adminArea) {
		this.adminArea = adminArea;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Float getLat() {
		return lat;
	}

	public void setLat(Float lat) {
		this.lat = lat;
	}

	public Float getLon() {
		return lon;
	}

	public void setLon(Float lon) {
		this.lon = lon;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public Integer getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(Integer timeZone) {
		this.timeZone = timeZone;
	}

	public Integer getObsDaylight() {
		return obsDaylight;
	}

	public void setObsDaylight(Integer obsDaylight) {
		this.obsDaylight = obsDaylight;
	}

	public Integer getCurrentGmtOffset() {
		return currentGmtOffset;
	}

	public void setCurrentGmtOffset(Integer currentGmtOffset) {
		this.currentGmtOffset = currentGmtOffset;
	}

	public String getTimeZoneAbbreviation() {
		return timeZoneAbbreviation;
	}

	public void setTimeZoneAbbreviation(String timeZoneAbbreviation) {
		this.timeZoneAbbreviation = timeZoneAbbreviation;
	}

	@Override
	public String toString() {
		return "WeatherLocal [" + "city=" + city + ", " + "adminArea=" + adminArea + ", " + "country=" + country + ", " + "code=" + code + ", " + "lat=" + lat + ", " + "lon=" + lon + ", " + "time=" + time + ", " + "timeZone=" + timeZone + ", " + "obsDaylight=" + obsDaylight + ", " + "currentGmtOffset=" + currentGmtOffset + ", " + "timeZoneAbbreviation=" + timeZoneAbbreviation + "]";
	}
}

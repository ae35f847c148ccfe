package com.gt.fidelio.pojo.weather;

/**
 * A city that the weather server knows, with its id.
 */
public class Location {
	private String city;
	private String country;
	private String cityId;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	@Override
	public String toString() {
		return "Location [" + "city=" + city + ", " + "country=" + country + ", " + "cityId=" + cityId + "]";
	}
}

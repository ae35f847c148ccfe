package com.gt.fidelio.pojo.weather;

import java.util.List;

/**
 * The cities found by a location search.
 */
public class AdcDatabase {
	private List<Location> locationList;

	public List<Location> getLocationList() {
		return locationList;
	}

	public void setLocationList(List<Location> locationList) {
		this.locationList = locationList;
	}

	@Override
	public String toString() {
		return "AdcDatabase [" + "locationList=" + locationList + "]";
	}
}

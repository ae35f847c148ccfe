package com.gt.fidelio.pojo.weather;

/**
 * A named weather index and its value.
 */
public class WeatherIndice {
	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return "WeatherIndice [" + "name=" + name + ", " + "value=" + value + "]";
	}
}

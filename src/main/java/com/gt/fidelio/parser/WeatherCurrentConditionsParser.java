/*
 * Fills a WeatherCurrentConditions object from the current-conditions element of a weather feed.
 * Every field is the text content of a same-named child of the given element, stored as a string
 * without number parsing, so values such as temperature or humidity keep the units and formatting
 * the feed used. Two fields come from attributes instead: the state attribute of pressure and the
 * index attribute of uvindex. The file-path entry loads a file, hands its root here, and returns
 * null with a printed stack trace if anything throws.
 */
package com.gt.fidelio.parser;

import com.gt.common.util.XmlUtil;
import com.gt.fidelio.pojo.weather.WeatherCurrentConditions;

import org.w3c.dom.Element;

/**
 * 实时天气节点Parser类
 */
public class WeatherCurrentConditionsParser {

    /**
     * 解析XML文件
     */
    public static WeatherCurrentConditions parse(String filePath) {
        // Null is returned when loading or parsing throws, after the stack trace is printed.
        WeatherCurrentConditions weatherCurrentConditions = null;

        try {
            Element rootElement = XmlUtil.parseXml(filePath);
            weatherCurrentConditions = parse(rootElement);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return weatherCurrentConditions;
    }

    /**
     * 解析节点
     */
    public static WeatherCurrentConditions parse(Element rootElement) {
        // Only the setter calls are guarded; the XmlUtil lookups run outside the try blocks, so an
        // exception from a lookup reaches the caller, which for the file-path entry means a null
        // result.
        WeatherCurrentConditions weatherCurrentConditions = new WeatherCurrentConditions();

        // Single-segment paths mean each child is expected directly beneath the element passed in.
        Element urlElement = XmlUtil.getElementByPath(rootElement, "url");
        String url = XmlUtil.getNodeValue(urlElement);
        try {
            weatherCurrentConditions.setUrl(url);
        } catch (Exception e) {
            // nop
        }

        // The observation time is kept as raw text; no date or time format is checked.
        Element observationtimeElement = XmlUtil.getElementByPath(rootElement, "observationtime");
        String observationtime = XmlUtil.getNodeValue(observationtimeElement);
        try {
            weatherCurrentConditions.setObservationtime(observationtime);
        } catch (Exception e) {
            // nop
        }

        Element pressureElement = XmlUtil.getElementByPath(rootElement, "pressure");
        String pressure = XmlUtil.getNodeValue(pressureElement);
        // Stored as text even though it is a measurement, unlike WeatherDetailParser, which parses
        // its numeric fields; callers that need arithmetic must convert it themselves.
        try {
            weatherCurrentConditions.setPressure(pressure);
        } catch (Exception e) {
            // nop
        }

        // The pressure element is looked up a second time to read its state attribute, so one
        // pressure element supplies both its text and its state.
        Element pressureStateElement = XmlUtil.getElementByPath(rootElement, "pressure");
        String pressureState = XmlUtil.getNodeAttributeValue(pressureStateElement, "state");
        try {
            weatherCurrentConditions.setPressureState(pressureState);
        } catch (Exception e) {
            // nop
        }

        Element temperatureElement = XmlUtil.getElementByPath(rootElement, "temperature");
        String temperature = XmlUtil.getNodeValue(temperatureElement);
        try {
            weatherCurrentConditions.setTemperature(temperature);
        } catch (Exception e) {
            // nop
        }

        // Real-feel, apparent temperature and wind chill are separate elements, each copied on its
        // own.
        Element realfeelElement = XmlUtil.getElementByPath(rootElement, "realfeel");
        String realfeel = XmlUtil.getNodeValue(realfeelElement);
        try {
            weatherCurrentConditions.setRealfeel(realfeel);
        } catch (Exception e) {
            // nop
        }

        Element humidityElement = XmlUtil.getElementByPath(rootElement, "humidity");
        String humidity = XmlUtil.getNodeValue(humidityElement);
        try {
            weatherCurrentConditions.setHumidity(humidity);
        } catch (Exception e) {
            // nop
        }

        // The icon value below stays a string here, whereas WeatherDetailParser turns its
        // weathericon into an int.
        Element weathertextElement = XmlUtil.getElementByPath(rootElement, "weathertext");
        String weathertext = XmlUtil.getNodeValue(weathertextElement);
        try {
            weatherCurrentConditions.setWeathertext(weathertext);
        } catch (Exception e) {
            // nop
        }

        Element weathericonElement = XmlUtil.getElementByPath(rootElement, "weathericon");
        String weathericon = XmlUtil.getNodeValue(weathericonElement);
        try {
            weatherCurrentConditions.setWeathericon(weathericon);
        } catch (Exception e) {
            // nop
        }

        // Gusts, speed and direction of the wind are all plain strings, so numbers and compass
        // labels pass through unchanged.
        Element windgustsElement = XmlUtil.getElementByPath(rootElement, "windgusts");
        String windgusts = XmlUtil.getNodeValue(windgustsElement);
        try {
            weatherCurrentConditions.setWindgusts(windgusts);
        } catch (Exception e) {
            // nop
        }

        Element windspeedElement = XmlUtil.getElementByPath(rootElement, "windspeed");
        String windspeed = XmlUtil.getNodeValue(windspeedElement);
        try {
            weatherCurrentConditions.setWindspeed(windspeed);
        } catch (Exception e) {
            // nop
        }

        Element winddirectionElement = XmlUtil.getElementByPath(rootElement, "winddirection");
        String winddirection = XmlUtil.getNodeValue(winddirectionElement);
        try {
            weatherCurrentConditions.setWinddirection(winddirection);
        } catch (Exception e) {
            // nop
        }

        Element visibilityElement = XmlUtil.getElementByPath(rootElement, "visibility");
        String visibility = XmlUtil.getNodeValue(visibilityElement);
        try {
            weatherCurrentConditions.setVisibility(visibility);
        } catch (Exception e) {
            // nop
        }

        // Precipitation is copied as given, with no unit or number handling.
        Element precipElement = XmlUtil.getElementByPath(rootElement, "precip");
        String precip = XmlUtil.getNodeValue(precipElement);
        try {
            weatherCurrentConditions.setPrecip(precip);
        } catch (Exception e) {
            // nop
        }

        // The uvindex element is read twice: its text becomes uvindex and its index attribute
        // becomes uvindexIndex, the same text-plus-attribute pattern used for pressure.
        Element uvindexElement = XmlUtil.getElementByPath(rootElement, "uvindex");
        String uvindex = XmlUtil.getNodeValue(uvindexElement);
        try {
            weatherCurrentConditions.setUvindex(uvindex);
        } catch (Exception e) {
            // nop
        }

        Element uvindexIndexElement = XmlUtil.getElementByPath(rootElement, "uvindex");
        String uvindexIndex = XmlUtil.getNodeAttributeValue(uvindexIndexElement, "index");
        try {
            weatherCurrentConditions.setUvindexIndex(uvindexIndex);
        } catch (Exception e) {
            // nop
        }

        Element dewpointElement = XmlUtil.getElementByPath(rootElement, "dewpoint");
        String dewpoint = XmlUtil.getNodeValue(dewpointElement);
        try {
            weatherCurrentConditions.setDewpoint(dewpoint);
        } catch (Exception e) {
            // nop
        }

        // Cloud cover, like the other fields, is stored exactly as the feed wrote it.
        Element cloudcoverElement = XmlUtil.getElementByPath(rootElement, "cloudcover");
        String cloudcover = XmlUtil.getNodeValue(cloudcoverElement);
        try {
            weatherCurrentConditions.setCloudcover(cloudcover);
        } catch (Exception e) {
            // nop
        }

        Element apparenttempElement = XmlUtil.getElementByPath(rootElement, "apparenttemp");
        String apparenttemp = XmlUtil.getNodeValue(apparenttempElement);
        try {
            weatherCurrentConditions.setApparenttemp(apparenttemp);
        } catch (Exception e) {
            // nop
        }

        // Wind chill is the last lookup; the object is then returned with every field whose setter
        // succeeded.
        Element windchillElement = XmlUtil.getElementByPath(rootElement, "windchill");
        String windchill = XmlUtil.getNodeValue(windchillElement);
        try {
            weatherCurrentConditions.setWindchill(windchill);
        } catch (Exception e) {
            // nop
        }

        return weatherCurrentConditions;
    }
}

/*
 * Builds a WeatherDay from one day element of a forecast: the number attribute on the element
 * itself, the text of its url, obsdate, daycode, sunrise and sunset children, and two nested
 * WeatherDetail objects that WeatherDetailParser produces from the daytime and nighttime children.
 * The file-path entry loads a file, passes its root here, and returns null with a printed stack
 * trace on any exception.
 */
package com.gt.fidelio.parser;

import com.gt.common.util.XmlUtil;
import com.gt.fidelio.pojo.weather.WeatherDay;

import org.w3c.dom.Element;

/**
 * 某天的详细信息节点Parser类
 */
public class WeatherDayParser {

    /**
     * 解析XML文件
     */
    public static WeatherDay parse(String filePath) {
        WeatherDay weatherDay = null;

        try {
            Element rootElement = XmlUtil.parseXml(filePath);
            weatherDay = parse(rootElement);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return weatherDay;
    }

    /**
     * 解析节点
     */
    public static WeatherDay parse(Element rootElement) {
        WeatherDay weatherDay = new WeatherDay();

        Element numberElement = rootElement;
        // Number is the only attribute read here and the only int: parseInt turns "3" into 3,
        // while a null or non-numeric value throws inside the try and leaves number as the
        // constructor set it.
        String number = XmlUtil.getNodeAttributeValue(numberElement, "number");
        try {
            weatherDay.setNumber(Integer.parseInt(number));
        } catch (Exception e) {
            // nop
        }

        Element urlElement = XmlUtil.getElementByPath(rootElement, "url");
        String url = XmlUtil.getNodeValue(urlElement);
        try {
            weatherDay.setUrl(url);
        } catch (Exception e) {
            // nop
        }

        Element obsdateElement = XmlUtil.getElementByPath(rootElement, "obsdate");
        // Date, day code, sunrise and sunset are copied as text with no date or time parsing.
        String obsdate = XmlUtil.getNodeValue(obsdateElement);
        try {
            weatherDay.setObsdate(obsdate);
        } catch (Exception e) {
            // nop
        }

        Element daycodeElement = XmlUtil.getElementByPath(rootElement, "daycode");
        String daycode = XmlUtil.getNodeValue(daycodeElement);
        try {
            weatherDay.setDaycode(daycode);
        } catch (Exception e) {
            // nop
        }

        Element sunriseElement = XmlUtil.getElementByPath(rootElement, "sunrise");
        String sunrise = XmlUtil.getNodeValue(sunriseElement);
        try {
            weatherDay.setSunrise(sunrise);
        } catch (Exception e) {
            // nop
        }

        Element sunsetElement = XmlUtil.getElementByPath(rootElement, "sunset");
        String sunset = XmlUtil.getNodeValue(sunsetElement);
        try {
            weatherDay.setSunset(sunset);
        } catch (Exception e) {
            // nop
        }

        // The day and night halves are delegated without a try block, so an exception thrown while
        // parsing either of them reaches the caller, and for the file-path entry becomes a null
        // result.
        Element daytimeElement = XmlUtil.getElementByPath(rootElement, "daytime");
        weatherDay.setDaytime(WeatherDetailParser.parse(daytimeElement));

        Element nighttimeElement = XmlUtil.getElementByPath(rootElement, "nighttime");
        weatherDay.setNighttime(WeatherDetailParser.parse(nighttimeElement));

        return weatherDay;
    }
}

/*
 * Converts one daytime or nighttime forecast element into a WeatherDetail, typing each child's
 * text as its field needs. Short text, long text and wind direction stay strings; icon,
 * temperatures, real-feel values, wind speed, gust, max UV and thunderstorm probability become
 * ints; rain, snow, ice and total precipitation amounts become floats. Each conversion is wrapped
 * on its own, so one unreadable value does not stop the others. WeatherDayParser calls this for
 * both halves of a day, while the file-path entry loads a file and returns null with a printed
 * stack trace on failure.
 */
package com.gt.fidelio.parser;

import com.gt.common.util.XmlUtil;
import com.gt.fidelio.pojo.weather.WeatherDetail;

import org.w3c.dom.Element;

/**
 * 某天详细的信息节点Parser类
 */
public class WeatherDetailParser {

    /**
     * 解析XML文件
     */
    public static WeatherDetail parse(String filePath) {
        WeatherDetail weatherDetail = null;

        try {
            Element rootElement = XmlUtil.parseXml(filePath);
            weatherDetail = parse(rootElement);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return weatherDetail;
    }

    /**
     * 解析节点
     */
    public static WeatherDetail parse(Element detailElement) {
        // Fields whose text fails to parse keep what the WeatherDetail constructor set, and
        // callers see that value in place of a reading.
        WeatherDetail weatherDetail = new WeatherDetail();

        Element txtshortElement = XmlUtil.getElementByPath(detailElement, "txtshort");
        String txtshort = XmlUtil.getNodeValue(txtshortElement);
        try {
            weatherDetail.setTxtshort(txtshort);
        } catch (Exception e) {
            // nop
        }

        Element txtlongElement = XmlUtil.getElementByPath(detailElement, "txtlong");
        String txtlong = XmlUtil.getNodeValue(txtlongElement);
        try {
            weatherDetail.setTxtlong(txtlong);
        } catch (Exception e) {
            // nop
        }

        Element weathericonElement = XmlUtil.getElementByPath(detailElement, "weathericon");
        String weathericon = XmlUtil.getNodeValue(weathericonElement);
        try {
            // Integer.parseInt accepts only a plain decimal integer with an optional sign: "7"
            // gives 7 and "-3" gives -3, but "7.5", " 7" with a leading space, or null throws
            // NumberFormatException and the icon is left unset.
            weatherDetail.setWeathericon(Integer.parseInt(weathericon));
        } catch (Exception e) {
            // nop
        }

        Element hightemperatureElement = XmlUtil.getElementByPath(detailElement, "hightemperature");
        String hightemperature = XmlUtil.getNodeValue(hightemperatureElement);
        try {
            // Temperatures must be whole numbers; a value such as "21.4" is rejected by parseInt
            // and the field keeps its default instead of being rounded.
            weatherDetail.setHightemperature(Integer.parseInt(hightemperature));
        } catch (Exception e) {
            // nop
        }

        Element lowtemperatureElement = XmlUtil.getElementByPath(detailElement, "lowtemperature");
        String lowtemperature = XmlUtil.getNodeValue(lowtemperatureElement);
        try {
            weatherDetail.setLowtemperature(Integer.parseInt(lowtemperature));
        } catch (Exception e) {
            // nop
        }

        Element realfeelhighElement = XmlUtil.getElementByPath(detailElement, "realfeelhigh");
        String realfeelhigh = XmlUtil.getNodeValue(realfeelhighElement);
        try {
            weatherDetail.setRealfeelhigh(Integer.parseInt(realfeelhigh));
        } catch (Exception e) {
            // nop
        }

        Element realfeellowElement = XmlUtil.getElementByPath(detailElement, "realfeellow");
        String realfeellow = XmlUtil.getNodeValue(realfeellowElement);
        try {
            weatherDetail.setRealfeellow(Integer.parseInt(realfeellow));
        } catch (Exception e) {
            // nop
        }

        Element windspeedElement = XmlUtil.getElementByPath(detailElement, "windspeed");
        String windspeed = XmlUtil.getNodeValue(windspeedElement);
        try {
            // Wind speed is an int here, while WeatherCurrentConditionsParser keeps its windspeed
            // as text.
            weatherDetail.setWindspeed(Integer.parseInt(windspeed));
        } catch (Exception e) {
            // nop
        }

        Element winddirectionElement = XmlUtil.getElementByPath(detailElement, "winddirection");
        String winddirection = XmlUtil.getNodeValue(winddirectionElement);
        try {
            // Wind direction is kept as text, so compass labels such as NNE pass through
            // unchanged.
            weatherDetail.setWinddirection(winddirection);
        } catch (Exception e) {
            // nop
        }

        Element windgustElement = XmlUtil.getElementByPath(detailElement, "windgust");
        String windgust = XmlUtil.getNodeValue(windgustElement);
        try {
            weatherDetail.setWindgust(Integer.parseInt(windgust));
        } catch (Exception e) {
            // nop
        }

        Element maxuvElement = XmlUtil.getElementByPath(detailElement, "maxuv");
        String maxuv = XmlUtil.getNodeValue(maxuvElement);
        try {
            weatherDetail.setMaxuv(Integer.parseInt(maxuv));
        } catch (Exception e) {
            // nop
        }

        Element rainamountElement = XmlUtil.getElementByPath(detailElement, "rainamount");
        String rainamount = XmlUtil.getNodeValue(rainamountElement);
        try {
            // Amounts use Float.parseFloat, which accepts decimals, so "0.25" becomes 0.25f; a
            // null value throws NullPointerException instead of NumberFormatException, and
            // catching Exception covers both.
            weatherDetail.setRainamount(Float.parseFloat(rainamount));
        } catch (Exception e) {
            // nop
        }

        Element snowamountElement = XmlUtil.getElementByPath(detailElement, "snowamount");
        String snowamount = XmlUtil.getNodeValue(snowamountElement);
        try {
            weatherDetail.setSnowamount(Float.parseFloat(snowamount));
        } catch (Exception e) {
            // nop
        }

        Element iceamountElement = XmlUtil.getElementByPath(detailElement, "iceamount");
        String iceamount = XmlUtil.getNodeValue(iceamountElement);
        try {
            weatherDetail.setIceamount(Float.parseFloat(iceamount));
        } catch (Exception e) {
            // nop
        }

        Element precipamountElement = XmlUtil.getElementByPath(detailElement, "precipamount");
        String precipamount = XmlUtil.getNodeValue(precipamountElement);
        try {
            // The precipitation amount is read from its own element and is not summed from the
            // rain, snow and ice amounts.
            weatherDetail.setPrecipamount(Float.parseFloat(precipamount));
        } catch (Exception e) {
            // nop
        }

        Element tstormprobElement = XmlUtil.getElementByPath(detailElement, "tstormprob");
        String tstormprob = XmlUtil.getNodeValue(tstormprobElement);
        try {
            // Thunderstorm probability is parsed as a whole-number int like the other integer
            // fields, so "40" becomes 40.
            weatherDetail.setTstormprob(Integer.parseInt(tstormprob));
        } catch (Exception e) {
            // nop
        }

        return weatherDetail;
    }
}

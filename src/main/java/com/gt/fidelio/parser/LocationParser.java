/*
 * Builds a Location from three attributes of a single location element: city, adminArea and
 * location, stored as city, country and city id. The file-path entry loads a whole document,
 * treats its root as that element, and returns null with a printed stack trace on any exception.
 */
package com.gt.fidelio.parser;

import com.gt.common.util.XmlUtil;
import com.gt.fidelio.pojo.weather.Location;

import org.w3c.dom.Element;

/**
 * 城市节点Parser类
 */
public class LocationParser {

    /**
     * 解析XML文件
     */
    public static Location parse(String filePath) {
        Location location = null;

        try {
            Element rootElement = XmlUtil.parseXml(filePath);
            location = parse(rootElement);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return location;
    }

    /**
     * 解析节点
     */
    public static Location parse(Element rootElement) {
        Location location = new Location();

        // All three attributes come from the element passed in; no child element is looked up.
        Element cityElement = rootElement;
        String city = XmlUtil.getNodeAttributeValue(cityElement, "city");
        try {
            location.setCity(city);
        } catch (Exception e) {
            // nop
        }

        Element countryElement = rootElement;
        // The adminArea attribute is the one that feeds the country field.
        String country = XmlUtil.getNodeAttributeValue(countryElement, "adminArea");
        try {
            location.setCountry(country);
        } catch (Exception e) {
            // nop
        }

        Element cityIdElement = rootElement;
        String cityId = XmlUtil.getNodeAttributeValue(cityIdElement, "location");
        try {
            location.setCityId(cityId);
        } catch (Exception e) {
            // nop
        }

        return location;
    }
}

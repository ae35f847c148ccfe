/*
 * Turns a city-list XML document into an AdcDatabase whose location list holds one Location per
 * citylist/location element, each built by LocationParser. The file-path entry loads the document
 * and hands its root to the element entry.
 */
package com.gt.fidelio.parser;

import com.gt.common.util.XmlUtil;
import com.gt.fidelio.pojo.weather.AdcDatabase;
import com.gt.fidelio.pojo.weather.Location;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 城市信息列表Parser类
 */
public class AdcDatabaseParser {

    /**
     * 解析XML文件
     */
    public static AdcDatabase parse(String filePath) {
        // Stays null when loading or parsing throws; the stack trace is printed and null is
        // returned in place of an exception.
        AdcDatabase adcDatabase = null;

        try {
            Element rootElement = XmlUtil.parseXml(filePath);
            adcDatabase = parse(rootElement);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return adcDatabase;
    }

    /**
     * 解析节点
     */
    public static AdcDatabase parse(Element rootElement) {
        AdcDatabase adcDatabase = new AdcDatabase();

        // Filled in node-list order, so locations keep their document order; when the node list
        // has length zero the database still gets an empty list.
        List<Location> locationList = new ArrayList<Location>();
        NodeList locationListNodeList = XmlUtil.getNodeListByPath(rootElement, "citylist/location");
        for (int i = 0; i < locationListNodeList.getLength(); i++) {
            Element ele = (Element) locationListNodeList.item(i);

            locationList.add(LocationParser.parse(ele));
        }
        adcDatabase.setLocationList(locationList);

        return adcDatabase;
    }
}

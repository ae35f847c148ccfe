/*
 * Turns a location XML element, or the root of an XML file, into a WeatherLocal by reading the
 * text of named child elements one field at a time. Each field has its own block whose try
 * swallows setter and number-parsing failures. A bad or missing value therefore leaves only that
 * field at the new object's starting value, and the other fields are still filled.
 */
package com.gt.fidelio.parser;

import com.gt.common.util.XmlUtil;
import com.gt.fidelio.pojo.weather.WeatherLocal;

import org.w3c.dom.Element;

public class WeatherLocalParser {

	/**
	 * read the xml file to WeatherLocal
	 * @param filePath
	 * @return
	 */
	public static WeatherLocal parse(String filePath){
		WeatherLocal ci = null;
		try {

			Element root = XmlUtil.parseXml(filePath);
			ci = parse(root);

		} catch (Exception e) {
			// Errors from reading the file end here and yield null, as do errors from the lookups
			// that sit outside the per-field try blocks in parse(Element).
			e.printStackTrace();
		}
		return ci;
	}

	/**
	 * parse the element to WeatherLocal
	 * @param e
	 * @return
	 */
	public static WeatherLocal parse(Element e){

		WeatherLocal local = new WeatherLocal();
		{
			Element ele = XmlUtil.getElementByPath(e, "city");
			String value = XmlUtil.getNodeValue(ele);
			try {
				local.setCity(value);
			} catch (Exception e1) {
			}
		}
		{
			Element ele = XmlUtil.getElementByPath(e, "adminArea");
			String value = XmlUtil.getNodeValue(ele);
			try {
				local.setAdminArea(value);
			} catch (Exception e1) {
			}
		}
		{
			Element ele = XmlUtil.getElementByPath(e, "country");
			String value = XmlUtil.getNodeValue(ele);
			try {
				local.setCountry(value);
			} catch (Exception e1) {
			}
		}
		{
			// The country element is read twice: its text becomes the country above, and its code
			// attribute becomes the code here.
			Element ele = XmlUtil.getElementByPath(e, "country");
			String value = XmlUtil.getNodeAttributeValue(ele, "code");
			try {
				local.setCode(value);
			} catch (Exception e1) {
			}
		}
		{
			Element ele = XmlUtil.getElementByPath(e, "lat");
			String value = XmlUtil.getNodeValue(ele);
			try {
				// Float.parseFloat throws on a missing or non-numeric text, and the catch then
				// leaves lat unset; lon below works the same way.
				local.setLat(Float.parseFloat(value));
			} catch (Exception e1) {
			}
		}
		{
			Element ele = XmlUtil.getElementByPath(e, "lon");
			String value = XmlUtil.getNodeValue(ele);
			try {
				local.setLon(Float.parseFloat(value));
			} catch (Exception e1) {
			}
		}
		{
			Element ele = XmlUtil.getElementByPath(e, "time");
			String value = XmlUtil.getNodeValue(ele);
			try {
				local.setTime(value);
			} catch (Exception e1) {
			}
		}
		{
			Element ele = XmlUtil.getElementByPath(e, "timeZone");
			String value = XmlUtil.getNodeValue(ele);
			try {
				// Integer.parseInt accepts only whole numbers, so a text like 5.5 throws and
				// timeZone keeps its starting value; the next two integer fields behave alike.
				local.setTimeZone(Integer.parseInt(value));
			} catch (Exception e1) {
			}
		}
		{
			Element ele = XmlUtil.getElementByPath(e, "obsDaylight");
			String value = XmlUtil.getNodeValue(ele);
			try {
				local.setObsDaylight(Integer.parseInt(value));
			} catch (Exception e1) {
			}
		}
		{
			Element ele = XmlUtil.getElementByPath(e, "currentGmtOffset");
			String value = XmlUtil.getNodeValue(ele);
			try {
				local.setCurrentGmtOffset(Integer.parseInt(value));
			} catch (Exception e1) {
			}
		}
		{
			Element ele = XmlUtil.getElementByPath(e, "timeZoneAbbreviation");
			String value = XmlUtil.getNodeValue(ele);
			try {
				local.setTimeZoneAbbreviation(value);
			} catch (Exception e1) {
			}
		}
		return local;

	}

}

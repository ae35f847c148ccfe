/*
 * Builds a WeatherIndice from XML, either from a file path that is first parsed to its root
 * element, or directly from an element whose name and value attributes are copied into the object.
 */
package com.gt.fidelio.parser;

import com.gt.common.util.XmlUtil;
import com.gt.fidelio.pojo.weather.WeatherIndice;

import org.w3c.dom.Element;

public class WeatherIndiceParser {

	/**
	 * read the xml file to WeatherIndice
	 * @param filePath
	 * @return
	 */
	public static WeatherIndice parse(String filePath){
		WeatherIndice ci = null;
		try {

			Element root = XmlUtil.parseXml(filePath);
			ci = parse(root);

		} catch (Exception e) {
			// Any failure while reading or parsing is printed and swallowed, so the caller gets
			// null instead of an exception.
			e.printStackTrace();
		}
		return ci;
	}

	/**
	 * parse the element to WeatherIndice
	 * @param e
	 * @return
	 */
	public static WeatherIndice parse(Element e){

		WeatherIndice indice = new WeatherIndice();
		{
			String value = XmlUtil.getNodeAttributeValue(e, "name");
			try {
				indice.setName(value);
			} catch (Exception e1) {
			}
		}
		{
			String value = XmlUtil.getNodeAttributeValue(e, "value");
			try {
				indice.setValue(value);
			} catch (Exception e1) {
			}
		}
		return indice;

	}

}

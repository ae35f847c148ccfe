/*
 * Assembles a Weather from XML by handing the local and currentconditions child elements to their
 * own parsers and collecting every forecast/day element into a list in document order. The
 * file-path overload returns null after printing any exception, including ones thrown by the
 * nested parsers.
 */
package com.gt.fidelio.parser;

import com.gt.common.util.XmlUtil;
import com.gt.fidelio.pojo.weather.Weather;
import com.gt.fidelio.pojo.weather.WeatherDay;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class WeatherParser {

	/**
	 * read the xml file to Weather
	 * @param filePath
	 * @return
	 */
	public static Weather parse(String filePath){
		Weather w = null;
		try {

			Element root = XmlUtil.parseXml(filePath);
			w = parse(root);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return w;
	}

	/**
	 * parse the result to Weather
	 * @param e
	 * @return
	 */
	public static Weather parse(Element e){

		Weather weather = new Weather();
		{
			Element ele = XmlUtil.getElementByPath(e, "local");
			weather.setLocal(WeatherLocalParser.parse(ele));
		}
		{
			Element ele = XmlUtil.getElementByPath(e, "currentconditions");
			weather.setCurrentconditions(WeatherCurrentConditionsParser.parse(ele));
		}
		{
			List<WeatherDay> dayList = new ArrayList<WeatherDay>();
			NodeList nodelist = XmlUtil.getNodeListByPath(e, "forecast/day");
			// If the lookup finds no day nodes, the loop never runs and the weather gets an empty
			// list rather than null.
			for(int i=0;i<nodelist.getLength();i++)
			{
				Element ele = (Element)nodelist.item(i);
				dayList.add(WeatherDayParser.parse(ele));
			}
			weather.setDayList(dayList);
		}
		return weather;

	}

}

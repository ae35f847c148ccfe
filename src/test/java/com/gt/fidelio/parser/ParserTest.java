/*
 * Feeds small XML documents to the weather, city search, OPML and status parsers and checks the
 * objects they build. Each parser takes a file path, so file first writes the XML to a temporary
 * UTF-8 file. The cases cover element text, attributes, numbers converted to Integer or float,
 * empty containers and, for the status parser, input that is not XML.
 */
package com.gt.fidelio.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

import com.gt.fidelio.pojo.radio.Outline;
import com.gt.fidelio.pojo.radio.ReturnStatus;
import com.gt.fidelio.pojo.weather.Location;
import com.gt.fidelio.pojo.weather.Weather;
import com.gt.fidelio.pojo.weather.WeatherDay;

public class ParserTest {

	private static String file(String xml) throws Exception {
		// Each call makes its own file, and deleteOnExit removes it when the JVM ends.
		File f = File.createTempFile("parser", ".xml");
		f.deleteOnExit();
		Files.write(f.toPath(), xml.getBytes("UTF-8"));
		return f.getPath();
	}

	@Test
	public void weatherFillsLocalConditionsAndDays() throws Exception {
		Weather weather = WeatherParser.parse(file("<adc_database>"
				+ "<local><city>Amsterdam</city><adminArea>Noord-Holland</adminArea><country code=\"NL\">Netherlands</country>"
				+ "<lat>52.37</lat><lon>4.89</lon><timeZone>1</timeZone></local>"
				+ "<currentconditions><temperature>12</temperature><humidity>80%</humidity><weathericon>07</weathericon>"
				+ "<uvindex index=\"1\">Low</uvindex><pressure state=\"rising\">30.1</pressure></currentconditions>"
				+ "<forecast><day number=\"1\"><daycode>Monday</daycode><daytime><weathericon>01</weathericon>"
				+ "<hightemperature>15</hightemperature><lowtemperature>8</lowtemperature></daytime><nighttime/></day>"
				+ "<day number=\"2\"><daycode>Tuesday</daycode><daytime/><nighttime/></day></forecast></adc_database>"));

		assertEquals("Amsterdam", weather.getLocal().getCity());
		// The country code comes from an attribute and the latitude is parsed as a float.
		assertEquals("NL", weather.getLocal().getCode());
		assertEquals(52.37f, weather.getLocal().getLat(), 0.001f);
		assertEquals(Integer.valueOf(1), weather.getLocal().getTimeZone());
		// Current conditions stay as strings, so "80%" keeps its sign. The UV index gives its
		// text, "Low", and the pressure state comes from its attribute.
		assertEquals("12", weather.getCurrentconditions().getTemperature());
		assertEquals("80%", weather.getCurrentconditions().getHumidity());
		assertEquals("Low", weather.getCurrentconditions().getUvindex());
		assertEquals("rising", weather.getCurrentconditions().getPressureState());
		List<WeatherDay> days = weather.getDayList();
		// Day 2 has empty daytime and nighttime elements but still counts, which makes 2 days.
		assertEquals(2, days.size());
		assertEquals(Integer.valueOf(1), days.get(0).getNumber());
		assertEquals("Monday", days.get(0).getDaycode());
		// The daytime high is converted to an Integer.
		assertEquals(Integer.valueOf(15), days.get(0).getDaytime().getHightemperature());
	}

	@Test
	public void citySearchGivesEachLocation() throws Exception {
		List<Location> cities = AdcDatabaseParser.parse(file("<adc_database><citylist>"
				+ "<location city=\"Paris\" adminArea=\"Ile-de-France\" location=\"cityId:623\"/>"
				+ "<location city=\"Paris\" adminArea=\"Texas\" location=\"cityId:351\"/>"
				+ "</citylist></adc_database>")).getLocationList();
		assertEquals(2, cities.size());
		// The adminArea attribute is what getCountry returns, and the location attribute becomes
		// the city id.
		assertEquals("Texas", cities.get(1).getCountry());
		assertEquals("cityId:623", cities.get(0).getCityId());
		// An empty citylist gives an empty list rather than null.
		assertTrue(AdcDatabaseParser.parse(file("<adc_database><citylist/></adc_database>")).getLocationList().isEmpty());
	}

	@Test
	public void opmlKeepsAudioLinkAndTextAndOpensContainers() throws Exception {
		List<Outline> outlines = OpmlParser.parse(file("<opml version=\"1\"><head><status>200</status></head><body>"
				+ "<outline type=\"link\" text=\"Music\" URL=\"http://h/Browse.ashx?id=c1\" key=\"music\"/>"
				+ "<outline type=\"audio\" text=\"Station A\" URL=\"http://h/Tune.ashx?id=s1\" guide_id=\"s1\" image=\"http://h/s1.png\"/>"
				+ "<outline type=\"text\" text=\"No more\"/>"
				+ "<outline type=\"object\" text=\"ignored\"/>"
				+ "</body></opml>")).getOutlineList();
		// Link, audio and text outlines are kept in document order, and the object outline is
		// dropped, so 3 of the 4 remain.
		assertEquals(3, outlines.size());
		assertEquals(Outline.Type.LINK.toString(), outlines.get(0).getType());
		assertEquals("music", outlines.get(0).getKey());
		assertEquals("audio", outlines.get(1).getType());
		// The guide_id and URL attributes come through unchanged.
		assertEquals("s1", outlines.get(1).getGuideId());
		assertEquals("http://h/Tune.ashx?id=s1", outlines.get(1).getURL());
		assertEquals("text", outlines.get(2).getType());
	}

	@Test
	public void returnStatusReadsSuccessAndFault() throws Exception {
		// A status of 200 counts as success.
		assertTrue(ReturnStatusParser.parse(file("<opml><head><status>200</status></head></opml>")).isSuccess());
		ReturnStatus refused = ReturnStatusParser.parse(file(
				"<opml><head><status>400</status><fault>Invalid password</fault><fault_code>validation.failed</fault_code></head></opml>"));
		// Any other status here reads the fault text and fault_code from the head.
		assertFalse(refused.isSuccess());
		assertEquals("Invalid password", refused.getFault());
		assertEquals("validation.failed", refused.getFaultCode());
		// Input that cannot be parsed gives null rather than an exception.
		assertNull(ReturnStatusParser.parse(file("not xml")));
	}
}

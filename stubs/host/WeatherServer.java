package host;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Replacement of the weather server, on 127.0.0.1: weather-data.asp answers for a location id,
 * or for a latitude and longitude (the nearest city), with the current conditions and a six-day
 * forecast from its data file weather.tsv; city-find.asp lists the cities whose name contains the
 * given text. Only the elements and attributes the app's parsers read.
 */
public class WeatherServer {
	private final HttpServer server;
	private final List<String[]> cities = new ArrayList<String[]>();

	public WeatherServer() throws IOException {
		for (String line : Files.readAllLines(Paths.get("stubs/host/weather.tsv"), StandardCharsets.UTF_8)) {
			if (!line.startsWith("#") && line.trim().length() > 0) {
				cities.add(line.split("\t"));
			}
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/weather-data.asp", this::weather);
		server.createContext("/city-find.asp", this::find);
		server.start();
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	private static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> params = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	private static void reply(HttpExchange exchange, String xml) throws IOException {
		byte[] body = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + xml).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private void find(HttpExchange exchange) throws IOException {
		String text = query(exchange).getOrDefault("location", "").toLowerCase(Locale.ROOT);
		StringBuilder xml = new StringBuilder("<adc_database><citylist>");
		for (String[] c : cities) {
			if (text.length() > 0 && c[1].toLowerCase(Locale.ROOT).contains(text)) {
				xml.append("<location city=\"").append(c[1]).append("\" adminArea=\"").append(c[2])
						.append("\" location=\"").append(c[0]).append("\"/>");
			}
		}
		reply(exchange, xml.append("</citylist></adc_database>").toString());
	}

	private String[] city(Map<String, String> params) {
		if (params.containsKey("location")) {
			for (String[] c : cities) {
				if (c[0].equals(params.get("location"))) {
					return c;
				}
			}
			return null;
		}
		double lat = Double.parseDouble(params.get("slat"));
		double lon = Double.parseDouble(params.get("slon"));
		String[] nearest = null;
		double best = Double.MAX_VALUE;
		for (String[] c : cities) {
			double d = Math.pow(Double.parseDouble(c[5]) - lat, 2) + Math.pow(Double.parseDouble(c[6]) - lon, 2);
			if (d < best) {
				best = d;
				nearest = c;
			}
		}
		return nearest;
	}

	private void weather(HttpExchange exchange) throws IOException {
		String[] c = city(query(exchange));
		if (c == null) {
			reply(exchange, "<adc_database/>");
			return;
		}
		StringBuilder xml = new StringBuilder("<adc_database><local><city>").append(c[1]).append("</city><adminArea>").append(c[2])
				.append("</adminArea><country code=\"").append(c[4]).append("\">").append(c[3]).append("</country><lat>")
				.append(c[5]).append("</lat><lon>").append(c[6]).append("</lon></local><currentconditions><pressure state=\"Steady\">30</pressure><temperature>")
				.append(c[7]).append("</temperature><humidity>").append(c[8]).append("</humidity><weathericon>").append(c[10])
				.append("</weathericon><uvindex index=\"1\">").append(c[9]).append("</uvindex></currentconditions><forecast>");
		Calendar day = Calendar.getInstance();
		SimpleDateFormat weekday = new SimpleDateFormat("EEEE", Locale.ENGLISH);
		for (int i = 11; i < c.length; i++) {
			String[] f = c[i].split("/");
			xml.append("<day number=\"").append(i - 10).append("\"><daycode>").append(weekday.format(day.getTime()))
					.append("</daycode><daytime><weathericon>").append(f[0]).append("</weathericon><hightemperature>").append(f[1])
					.append("</hightemperature><lowtemperature>").append(f[2]).append("</lowtemperature></daytime><nighttime/></day>");
			day.add(Calendar.DATE, 1);
		}
		reply(exchange, xml.append("</forecast></adc_database>").toString());
	}
}

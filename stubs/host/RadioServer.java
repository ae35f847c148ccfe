package host;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Replacement of the radio directory, on 127.0.0.1, serving OPML built from its data file
 * radio.tsv: the root list and each category's stations (Browse), a search of station names
 * (Search), a station's stream link (Tune) and the stream, favourites kept per phone serial
 * (Preset, and Browse c=presets), accounts that can be created and logged in to (Account), the
 * countries (Describe), and a problem-report wizard that records each report (Report).
 */
public class RadioServer {
	private final HttpServer server;
	private final List<String[]> rows = new ArrayList<String[]>();
	private final Map<String, Set<String>> favourites = new HashMap<String, Set<String>>();
	private final Map<String, String> accounts = new HashMap<String, String>();
	public final List<String> reports = new ArrayList<String>();
	/** The stations whose stream link was asked for, in order. */
	public final List<String> tuned = new ArrayList<String>();

	public RadioServer() throws IOException {
		for (String line : Files.readAllLines(Paths.get("stubs/host/radio.tsv"), StandardCharsets.UTF_8)) {
			if (!line.startsWith("#") && line.trim().length() > 0) {
				rows.add(line.split("\t"));
			}
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::serve);
		server.start();
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	/** Forgets favourites, accounts and reports, for a new run. */
	public synchronized void reset() {
		favourites.clear();
		accounts.clear();
		reports.clear();
		tuned.clear();
	}

	private static Map<String, String> params(String raw) {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	private String station(String[] s) {
		return "<outline type=\"audio\" text=\"" + s[3] + "\" URL=\"" + url("/Tune.ashx?id=" + s[1]) + "\" guide_id=\"" + s[1]
				+ "\" image=\"\"/>";
	}

	private static String opml(String status, String body) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><opml version=\"1\"><head><status>" + status + "</status>"
				+ (status.equals("200") ? "" : "<fault>" + body + "</fault>") + "</head><body>"
				+ (status.equals("200") ? body : "") + "</body></opml>";
	}

	private synchronized void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> p = params(exchange.getRequestURI().getRawQuery());
		p.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		String serial = p.getOrDefault("serial", "");
		StringBuilder body = new StringBuilder();
		String status = "200";
		if (path.endsWith("/Browse.ashx") && "presets".equals(p.get("c"))) {
			for (String[] s : rows) {
				if (s[0].equals("station") && favourites.getOrDefault(serial, new LinkedHashSet<String>()).contains(s[1])) {
					body.append(station(s));
				}
			}
		} else if (path.endsWith("/Browse.ashx") && p.containsKey("id")) {
			for (String[] s : rows) {
				if (s[0].equals("station") && s[2].equals(p.get("id"))) {
					body.append(station(s));
				}
			}
		} else if (path.endsWith("/Browse.ashx")) {
			for (String[] s : rows) {
				if (s[0].equals("category")) {
					body.append("<outline type=\"link\" text=\"" + s[2] + "\" URL=\"" + url("/Browse.ashx?id=" + s[1]) + "\" key=\"" + s[1] + "\"/>");
				}
			}
			body.append("<outline type=\"link\" text=\"My Presets\" URL=\"" + url("/Browse.ashx?c=presets&amp;serial=" + serial) + "\" key=\"presets\"/>");
		} else if (path.endsWith("/Search.ashx")) {
			String query = p.getOrDefault("query", "").toLowerCase();
			for (String[] s : rows) {
				if (s[0].equals("station") && query.length() > 0 && s[3].toLowerCase().contains(query)) {
					body.append(station(s));
				}
			}
		} else if (path.endsWith("/Tune.ashx")) {
			tuned.add(p.get("id"));
			send(exchange, url("/stream/" + p.get("id") + ".mp3") + "\n");
			return;
		} else if (path.startsWith("/stream/")) {
			// A real station stream sends audio for as long as it plays, but this one answers only
			// the three bytes ID3 and then closes the response.
			send(exchange, "ID3");
			return;
		} else if (path.endsWith("/Preset.ashx")) {
			Set<String> mine = favourites.computeIfAbsent(serial, k -> new LinkedHashSet<String>());
			if ("add".equals(p.get("c"))) {
				mine.add(p.get("id"));
			} else {
				mine.remove(p.get("id"));
			}
		} else if (path.endsWith("/Account.ashx") && "create".equals(p.get("c"))) {
			if (accounts.containsKey(p.get("username"))) {
				status = "400";
				body.append("That user name is taken");
			} else {
				accounts.put(p.get("username"), p.get("password"));
			}
		} else if (path.endsWith("/Account.ashx")) {
			String password = accounts.get(p.get("username"));
			if (password == null || !password.equals(p.get("password"))) {
				status = "400";
				body.append("Invalid user name or password");
			} else {
				body.append("<outline type=\"object\"><station><guide_id>u" + p.get("username").hashCode() + "</guide_id><username>"
						+ p.get("username") + "</username><session_id>" + Integer.toHexString(serial.hashCode())
						+ "</session_id><first_name/><last_name/><email/></station></outline>");
			}
		} else if (path.endsWith("/Describe.ashx")) {
			for (String[] s : rows) {
				if (s[0].equals("country")) {
					body.append("<outline type=\"text\" text=\"" + s[2] + "\" guide_id=\"" + s[1] + "\"/>");
				}
			}
		} else if (path.endsWith("/Report.ashx") && "wizard".equals(p.get("c")) && p.containsKey("problem")) {
			reports.add(p.get("id") + ": " + p.get("problem"));
			body.append("<outline type=\"text\" text=\"Thank you for your report\"/>");
		} else if (path.endsWith("/Report.ashx") && "wizard".equals(p.get("c"))) {
			for (String problem : new String[] { "No sound", "Wrong station" }) {
				body.append("<outline type=\"link\" text=\"" + problem + "\" URL=\""
						+ url("/Report.ashx?c=wizard&amp;id=" + p.get("id") + "&amp;problem=" + problem.replace(' ', '+')) + "\"/>");
			}
		} else if (path.endsWith("/Report.ashx")) {
			reports.add(p.get("id") + ": " + p.get("error") + " " + p.get("streamUrl"));
		}
		send(exchange, opml(status, body.toString()));
	}

	private static void send(HttpExchange exchange, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}

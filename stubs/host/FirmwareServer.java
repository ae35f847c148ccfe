package host;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Replacement of the firmware server, on 127.0.0.1: /get?id=NAME/... answers the version check
 * for the dock model NAME from its data folder firmware/ (NAME.properties gives id, doctype,
 * version and info; the url and urlsize lines point at NAME.upd), and /fw/NAME.upd serves that
 * firmware file. A model without firmware gets only its id, so no update is offered.
 */
public class FirmwareServer {
	private static final File FOLDER = new File("stubs/host/firmware");
	private final HttpServer server;

	public FirmwareServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/get", this::check);
		server.createContext("/fw/", this::file);
		server.start();
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	private void check(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		String id = "";
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith("id=")) {
				id = URLDecoder.decode(pair.substring(3), StandardCharsets.UTF_8).split("/")[0];
			}
		}
		StringBuilder body = new StringBuilder("id=" + id + "\n");
		File info = new File(FOLDER, id + ".properties");
		File firmware = new File(FOLDER, id + ".upd");
		if (id.length() > 0 && info.isFile() && firmware.isFile()) {
			Properties p = new Properties();
			FileInputStream in = new FileInputStream(info);
			p.load(in);
			in.close();
			body.append("doctype=").append(p.getProperty("doctype")).append("\nversion=").append(p.getProperty("version"))
					.append("\nurl=").append(url("/fw/" + firmware.getName())).append("\ninfo=").append(p.getProperty("info"))
					.append("\nurlsize=").append(firmware.length()).append("\n");
		}
		send(exchange, 200, body.toString().getBytes(StandardCharsets.UTF_8));
	}

	private void file(HttpExchange exchange) throws IOException {
		File firmware = new File(FOLDER, new File(exchange.getRequestURI().getPath()).getName());
		if (firmware.isFile()) {
			send(exchange, 200, Files.readAllBytes(firmware.toPath()));
		} else {
			send(exchange, 404, new byte[0]);
		}
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}

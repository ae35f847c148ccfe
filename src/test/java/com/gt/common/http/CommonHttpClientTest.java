/*
 * Tests CommonHttpClient against a local JDK HttpServer. Its /echo handler replies with the
 * method, the raw query and the request body joined by spaces, so each assertion reads back
 * exactly what the client sent. The client writes the response into a temp file, which body()
 * reads as UTF-8. Paths ending in missing get status 404.
 */
package com.gt.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

@RunWith(RobolectricTestRunner.class)
public class CommonHttpClientTest {
	private HttpServer server;
	private String base;
	private File out;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the OS pick a free port, which base then reads back, so runs never clash
		// over a fixed port.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/echo", exchange -> {
			byte[] form = exchange.getRequestBody().readAllBytes();
			byte[] body = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " " + new String(form, "UTF-8")).getBytes("UTF-8");
			// For a missing path only the status changes; the echo body is still written.
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().endsWith("missing") ? 404 : 200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		out = File.createTempFile("http", ".dat");
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private String body() throws Exception {
		return new String(Files.readAllBytes(out.toPath()), "UTF-8");
	}

	/**
	 * The expected query shows several rules at once. The new parameters follow the id already in
	 * the URL, and a null value drops its parameter. addParamEncode form-encodes a space as + and
	 * & as %26, and the double prints as 52.5. The trailing space is the empty request body.
	 */
	@Test
	public void getSendsTheParametersInTheQuery() throws Exception {
		CommonHttpClient client = new CommonHttpClient(base + "/echo?id=s1", RuntimeEnvironment.getApplication());
		client.addParam("formats", "mp3");
		client.addParam("serial", null);
		client.addParamEncode("query", "rock & roll");
		client.addParam("lat", 52.5);
		client.get(out.getPath());
		assertEquals("GET id=s1&formats=mp3&query=rock+%26+roll&lat=52.5 ", body());
	}

	/**
	 * A POST carries no query, so getRawQuery yields null and the echo starts with POST null; the
	 * parameters arrive instead as the form body.
	 */
	@Test
	public void postSendsAForm() throws Exception {
		CommonHttpClient client = new CommonHttpClient(base + "/echo", RuntimeEnvironment.getApplication());
		client.addParam("c", "auth");
		client.addParam("username", "bob");
		client.post(out.getPath());
		assertEquals("POST null c=auth&username=bob", body());
	}

	@Test
	public void notFoundIsAConnectionError() throws Exception {
		String url = base + "/echo/missing";
		try {
			new CommonHttpClient(url, RuntimeEnvironment.getApplication()).get(out.getPath());
			fail();
		} catch (ConnectionException e) {
			assertEquals(url, e.getUrl());
			assertTrue(e.getMessage().contains("404"));
		}
	}
}

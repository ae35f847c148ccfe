package com.gt.common.http;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.gt.fidelio.util.Log;

/**
 * One request to a url with its parameters (the query of a GET, the form of a POST); the
 * response body is written to the given file.
 */
public class CommonHttpClient {
	private static final String tag = "CommonHttpClient";
	private static final int TIME_OUT = 20000;

	public interface HttpProcessListener {
		void onProcessChange(int process, long max);
	}

	private final String url;
	private final Context context;
	private final StringBuilder params = new StringBuilder();

	public CommonHttpClient(String url, Context context) {
		this.url = url;
		this.context = context;
	}

	public void addParam(String name, String value) {
		if (value == null) {
			return;
		}
		if (params.length() > 0) {
			params.append('&');
		}
		params.append(name).append('=').append(value);
	}

	public void addParam(String name, double value) {
		addParam(name, String.valueOf(value));
	}

	public void addParamEncode(String name, String value) {
		if (value == null) {
			return;
		}
		try {
			addParam(name, URLEncoder.encode(value, "UTF-8"));
		} catch (IOException e) {
			addParam(name, value);
		}
	}

	public void addParamEncode(String name, double value) {
		addParamEncode(name, String.valueOf(value));
	}

	public void get(String filePath) throws ConnectionException, InvalidNetworkException {
		get(filePath, null);
	}

	public void get(String filePath, HttpProcessListener listener) throws ConnectionException, InvalidNetworkException {
		String fullUrl = url;
		if (params.length() > 0) {
			fullUrl += (url.indexOf('?') < 0 ? "?" : "&") + params;
		}
		request(fullUrl, null, filePath, listener);
	}

	public void post(String filePath) throws ConnectionException, InvalidNetworkException {
		request(url, params.toString(), filePath, null);
	}

	private void request(String fullUrl, String form, String filePath, HttpProcessListener listener)
			throws ConnectionException, InvalidNetworkException {
		checkNetwork();
		Log.i(tag, (form == null ? "GET " : "POST ") + fullUrl);
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(fullUrl).openConnection();
			conn.setConnectTimeout(TIME_OUT);
			conn.setReadTimeout(TIME_OUT);
			conn.setInstanceFollowRedirects(true);
			if (form != null) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream os = conn.getOutputStream();
				os.write(form.getBytes("UTF-8"));
				os.close();
			}
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				throw new ConnectionException(fullUrl, "HTTP " + code);
			}
			long max = conn.getContentLength();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(filePath);
			byte[] buf = new byte[4096];
			long total = 0;
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
				total += n;
				if (listener != null) {
					listener.onProcessChange((int) total, max);
				}
			}
			out.close();
			in.close();
		} catch (IOException e) {
			throw new ConnectionException(fullUrl, e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void checkNetwork() throws InvalidNetworkException {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			throw new InvalidNetworkException("no active network");
		}
	}
}

package com.gt.common.http;

/**
 * A request that failed: an I/O error or a status outside 2xx.
 */
public class ConnectionException extends Exception {
	private static final long serialVersionUID = 1L;
	private final String url;

	public ConnectionException(String url, String message) {
		super(message);
		this.url = url;
	}

	public ConnectionException(String url, Throwable cause) {
		super(cause.getMessage(), cause);
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}

package com.gt.common.http;

/**
 * The phone has no active network.
 */
public class InvalidNetworkException extends Exception {
	private static final long serialVersionUID = 1L;

	public InvalidNetworkException(String message) {
		super(message);
	}
}

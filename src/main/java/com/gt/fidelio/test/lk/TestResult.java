package com.gt.fidelio.test.lk;

/**
 * The outcome of one protocol test: passed or not, a message, and an optional object.
 */
public class TestResult {
	private boolean success;
	private String message;
	private Object userObj;

	public TestResult(boolean success, String message) {
		this.success = success;
		this.message = message;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	public Object getUserObj() {
		return userObj;
	}

	/**
	 * The constructor never sets this, so getUserObj returns null until it is called.
	 */
	public void setUserObj(Object userObj) {
		this.userObj = userObj;
	}
}

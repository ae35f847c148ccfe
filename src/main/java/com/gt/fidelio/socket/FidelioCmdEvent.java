package com.gt.fidelio.socket;

/**
 * One whole 0x99 frame received from the dock.
 */
public class FidelioCmdEvent {
	private final byte[] data;

	/**
	 * Keeps the caller's array, not a copy, so later writes to it show in the event.
	 */
	public FidelioCmdEvent(byte[] data) {
		this.data = data;
	}

	public byte[] getData() {
		return data;
	}
}

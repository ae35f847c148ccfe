package com.gt.fidelio.socket;

/**
 * One chunk of bytes as read from the dock's stream.
 */
public class SocketClientMessageEvent {
	private final byte[] messageByte;

	/**
	 * Keeps the caller's array, not a copy; changing it afterwards changes the event.
	 */
	public SocketClientMessageEvent(byte[] messageByte) {
		this.messageByte = messageByte;
	}

	public byte[] getMessageByte() {
		return messageByte;
	}
}

/*
 * Receives each chunk of raw bytes the socket client reads, one event per read.
 */
package com.gt.fidelio.socket;

public interface SocketClientMessageEventListener {
	
	
	public void receiveMessage(SocketClientMessageEvent msgEvent);

}

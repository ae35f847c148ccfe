/*
 * Operations of a socket client: connecting, disconnecting, reconnecting, and sending raw bytes or
 * text to the server.
 */
package com.gt.fidelio.socket;

import java.io.IOException;

public interface SocketClientProxy {
	
	void connectServer();
	
	void disConnect() throws Exception;
	 
	void reConnectServer() throws Exception;
	
	void sendByte(byte[] b) throws IOException;
	
	void sendMessage(String message) throws IOException;

}

/*
 * Contract for a socket link that connects, sends raw bytes and exposes a command service.
 */
package com.gt.fidelio.service;

import java.io.IOException;

public interface SocketService {

	void connectService() throws Exception;

	void disConnectService() throws Exception;

	void destroy();

	CmdService getCmdService();
	

	void sendCmdByte(byte[] b) throws IOException;

	void start(); 
}

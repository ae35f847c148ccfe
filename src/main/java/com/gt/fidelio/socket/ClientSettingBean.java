/*
 * Holds a server host and port, set once in the constructor and read back through the getters;
 * toString prints them as host:port inside brackets.
 */
package com.gt.fidelio.socket;

/**
 * Where the TCP transport connects to.
 */
public class ClientSettingBean {
	private String serverAddress;
	private int serverPort;

	public ClientSettingBean(String serverAddress, int serverPort) {
		this.serverAddress = serverAddress;
		this.serverPort = serverPort;
	}

	public String getServerAddress() {
		return serverAddress;
	}

	public int getServerPort() {
		return serverPort;
	}

	@Override
	public String toString() {
		return "ClientSettingBean [" + serverAddress + ":" + serverPort + "]";
	}
}

/*
 * Connects a socket client to an address and port read from string resources and serves as the
 * SocketService that CmdServiceSocketImpl writes bytes through. start must run first: until then
 * getCmdService returns null and sendCmdByte or connectService throw NullPointerException. One
 * handler instance is shared by the incoming-message listener and the command service.
 */
package com.gt.fidelio.service;

import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.socket.ClientSettingBean;
import com.gt.fidelio.socket.FidelioCmdHandler;
import com.gt.fidelio.socket.FidelioSocketClientMsgEventListener;
import com.gt.fidelio.socket.SimpleSocketClientProxyImpl;
import com.gt.fidelio.socket.SocketClientMessageEventListener;
import com.philips.dockstudio.R;

import java.io.IOException;

public class NetSocketServiceImpl implements SocketService {
	
	private SimpleSocketClientProxyImpl client = null;
	
	private CmdService	cmdService;
	
	private SocketClientMessageEventListener messageListner ;

	private FidelioCmdHandler fidelioCmdHandler;
	
	private FidelioApplication app;
	
	public NetSocketServiceImpl(FidelioApplication app) {
		this.app = app;
	}
	
	public void start() {
		fidelioCmdHandler = new FidelioCmdHandler(app);
		messageListner = new FidelioSocketClientMsgEventListener(fidelioCmdHandler);
		String serverAddress = app.getString(R.string.net_socket_ip);
		// Integer.valueOf throws NumberFormatException for a non-numeric resource, aborting start
		// before the client exists.
		int port =  Integer.valueOf(app.getString(R.string.net_socket_port));
		client = new SimpleSocketClientProxyImpl(new ClientSettingBean(serverAddress, port));
		client.setSocketClientMessageEventListener(messageListner);
		client.connectServer();
		// Created only after connectServer returns.
		cmdService = new CmdServiceSocketImpl(this,fidelioCmdHandler);
	}

	@Override
	public void destroy() {
		// Disconnect errors are swallowed here, unlike in disConnectService, which passes them on.
		try{
			if(this.client != null)
				client.disConnect();
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	public CmdService getCmdService() {
		return cmdService;
	}

	public void sendCmdByte(byte[] cmd) throws IOException {
		client.sendByte(cmd);
	}

	@Override
	public void connectService() throws Exception {
		client.reConnectServer();
	}

	@Override
	public void disConnectService() throws Exception {
		client.disConnect();
	}

	public FidelioCmdHandler getFidelioCmdHandler() {
		return fidelioCmdHandler;
	}

	public SocketClientMessageEventListener getMessageListner() {
		return messageListner;
	}
}

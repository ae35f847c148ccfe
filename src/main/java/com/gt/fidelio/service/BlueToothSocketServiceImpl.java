/*
 * Socket command service over a Bluetooth client. start builds the command handler, wraps it in a
 * message listener, creates the client on the given IOHandler, registers the listener and
 * connects. It then builds a CmdServiceSocketImpl that sends through this object. start must run
 * first: before it, the client, handler and command service are null, and sendCmdByte or
 * connectService would fail on the null client.
 */
package com.gt.fidelio.service;

import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.fwupgrade.IOHandler;
import com.gt.fidelio.socket.BlueToothSocketClientProxyImpl;
import com.gt.fidelio.socket.FidelioCmdHandler;
import com.gt.fidelio.socket.FidelioSocketClientMsgEventListener;
import com.gt.fidelio.socket.SocketClientMessageEventListener;

import java.io.IOException;

public class BlueToothSocketServiceImpl implements SocketService {
	private BlueToothSocketClientProxyImpl client = null;
	private FidelioCmdHandler fidelioCmdHandler;
	private SocketClientMessageEventListener messageListner;

	private IOHandler ioHandler;
	private CmdService cmdService;
	private FidelioApplication app;

	public BlueToothSocketServiceImpl(IOHandler ioHandler, FidelioApplication app) {
		super();
		this.ioHandler = ioHandler;
		this.app = app;
	}

	@Override
	public void destroy() {
		// Any disconnect error is printed and swallowed, so destroy never throws.
		try {
			this.disConnectService();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void sendCmdByte(byte[] data) throws IOException {
		// Writes are serialized on this object, so concurrent callers do not interleave bytes on
		// the client.
		synchronized (this) {
			this.client.sendByte(data);
		}
	}

	@Override
	public void connectService() throws Exception {
		this.client.reConnectServer();
	}

	@Override
	public void disConnectService() throws Exception {
		if (this.client != null)
			this.client.disConnect();
	}

	public FidelioCmdHandler getFidelioCmdHandler() {
		return this.fidelioCmdHandler;
	}

	public SocketClientMessageEventListener getMessageListner() {
		return this.messageListner;
	}

	@Override
	public CmdService getCmdService() {
		return this.cmdService;
	}

	@Override
	public void start() {
		this.fidelioCmdHandler = new FidelioCmdHandler(app);
		this.messageListner = new FidelioSocketClientMsgEventListener(
				this.fidelioCmdHandler);
		this.client = new BlueToothSocketClientProxyImpl(this.ioHandler);
		this.client.setSocketClientMessageEventListener(this.messageListner);
		this.client.connectServer();
		this.cmdService = new CmdServiceSocketImpl(this, this.fidelioCmdHandler);
		System.out.println("##### CMDSERVICE #### [" + this.cmdService + "]");
	}

}

/*
 * Socket client running two loops that share the gotostop flag: the read thread opens the socket
 * from the settings, polls for available bytes every 200 ms and queues each read as an event, and
 * the message thread takes events off the queue in order and hands them to the listener. Events
 * follow read boundaries, not command frames, so a listener must reassemble them. connectServer
 * starts both loops, disConnect only sets the flag so they exit on their next check, and sends
 * write on the caller's thread.
 */
package com.gt.fidelio.socket;

import com.gt.fidelio.util.Log;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Vector;

public class SimpleSocketClientProxyImpl extends Thread implements SocketClientProxy {

	private DataOutputStream output = null;

	private InputStream input = null;

	/**
	 * Starts true so neither loop runs until connectServer clears it; setting it again ends both
	 * loops.
	 */
	private boolean gotostop = true;

	private Socket socket = null;

	private SocketClientMessageEventListener socketClientMessageEventListener = null;

	private Vector<SocketClientMessageEvent> msgTaskList = new Vector<SocketClientMessageEvent>(20, 10);

	/**
	 * Cached queue length, updated after each add and remove, read by getMsgTaskListSize.
	 */
	private int msgTaskListSize = msgTaskList.size();

	private Thread handleMsgTaskListThread = new Thread() {
		public void run() {
			while (gotostop == false) {
				if (msgTaskList.size() > 0) {
					// With no listener set, events stay queued and are delivered once one is set.
					if (socketClientMessageEventListener != null) {
						socketClientMessageEventListener.receiveMessage(msgTaskList.get(0));
						msgTaskList.remove(0);
						msgTaskListSize = msgTaskList.size();
					}

				} else {
					try {
						sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		};
	};

	/**
	 * The first connect starts this object itself as the read thread.
	 */
	private Thread readThread = this;

	private Thread msgThread = handleMsgTaskListThread;

	private ClientSettingBean clientSettingInfo = null;

	public SimpleSocketClientProxyImpl() {
		super();
	}

	public SimpleSocketClientProxyImpl(ClientSettingBean cb) {
		this.clientSettingInfo = cb;
	}

	public void run() {
		try {
			Log.i("SOCKETCLIENT", "start client connecting....");
			Log.i("SOCKETCLIENT", clientSettingInfo.toString());
			socket = new Socket(clientSettingInfo.getServerAddress(), clientSettingInfo.getServerPort());
			Log.i("SOCKETCLIENT", "socket status is [" + socket.isConnected() + "] isclose [" + socket.isClosed() + "]");
			Log.i("SOCKETCLIENT", "socket connect success!");
			OutputStream netOut = socket.getOutputStream();
			output = new DataOutputStream(netOut);
			input = socket.getInputStream();
			while (gotostop == false) {
				// Reads only bytes already buffered, so one event may hold part of a frame or
				// several frames.
				if (input.available() > 0) {
					byte[] data = new byte[input.available()];
					input.read(data, 0, data.length);
					SocketClientMessageEvent e = new SocketClientMessageEvent(data);
					msgTaskList.add(e);
					msgTaskListSize = msgTaskList.size();
				}
				sleep(200);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing here releases the socket whenever the read loop ends, by disconnect or by an
			// exception.
			try {
				output.close();
				input.close();
				socket.close();
			} catch (Exception r) {
				r.printStackTrace();
			}
		}

	}

	@Override
	public void connectServer() {
		gotostop = false;
		// A Thread can be started only once, so later calls run the same loops on new threads.
		if (readThread.getState() != Thread.State.NEW) {
			// Clearing output makes the wait below wait for the new connection's stream rather
			// than the old one.
			output = null;
			readThread = new Thread(this);
			msgThread = new Thread(handleMsgTaskListThread);
		}
		readThread.start();
		// The socket is opened in run; the first command waits for it, up to 10 s.
		for (int i = 0; i < 100 && output == null && readThread.isAlive(); i++) {
			try {
				sleep(100);
			} catch (InterruptedException e) {
				break;
			}
		}
		msgThread.start();
	}

	@Override
	public void disConnect() throws Exception {
		gotostop = true;

	}

	@Override
	public void reConnectServer() throws Exception {
		disConnect();
		Log.i("SOCKETCLIENT", "Reconnecting...");
		// The pause gives the old loops, which check the flag every 200 ms, time to exit and close
		// the socket before new threads start.
		sleep(3000);
		connectServer();

	}

	@Override
	public void sendByte(byte[] b) throws IOException {
		if (b != null) {
			output.write(b);
		}
	}

	@Override
	public void sendMessage(String message) throws IOException {
		if (message != null) {
			// getBytes encodes with the platform default charset.
			output.write(new String(message).getBytes());
		}

	}

	public ClientSettingBean getClientSettingInfo() {
		return clientSettingInfo;
	}

	public void setClientSettingInfo(ClientSettingBean clientSettingInfo) {
		this.clientSettingInfo = clientSettingInfo;
	}

	public void setSocketClientMessageEventListener(SocketClientMessageEventListener socketClientMessageEventListener) {
		this.socketClientMessageEventListener = socketClientMessageEventListener;
	}

	public SocketClientMessageEventListener getSocketClientMessageEventListener() {
		return socketClientMessageEventListener;
	}

	public int getMsgTaskListSize() {
		return msgTaskListSize;
	}

}

/*
 * Bridges an IOHandler stream to a message listener using two threads that share a Vector queue
 * and the gotostop flag. This thread polls the handler every 200 ms and queues each chunk it reads
 * as a SocketClientMessageEvent. handleMsgTaskListThread hands queued events to the listener in
 * arrival order and sleeps 200 ms when the queue is empty. connectServer starts both loops,
 * disConnect stops them through the flag, and writes go straight to the handler.
 */
package com.gt.fidelio.socket;

import com.gt.fidelio.fwupgrade.IODeactivatedException;
import com.gt.fidelio.fwupgrade.IOHandler;
import com.gt.fidelio.util.Log;

import java.io.IOException;
import java.util.Vector;

public class BlueToothSocketClientProxyImpl extends Thread implements SocketClientProxy {

	private boolean gotostop = false;
	private static final int MAX_READ_BYTE_SIZE = 4096;
	private IOHandler ioHandler = null;
	private SocketClientMessageEventListener socketClientMessageEventListener = null;

	/**
	 * Vector's synchronized methods guard each add and remove between the two threads.
	 */
	private Vector<SocketClientMessageEvent> msgTaskList = new Vector<SocketClientMessageEvent>(20, 10);
	/**
	 * A cached size for getMsgTaskListSize, refreshed after every add and remove; it is 0 at
	 * construction.
	 */
	private int msgTaskListSize = msgTaskList.size();

	public BlueToothSocketClientProxyImpl(IOHandler ioHandler) {
		this.ioHandler = ioHandler;
	}
	
	private  Thread handleMsgTaskListThread = new Thread(){
			public void run(){
				while (gotostop==false) {
					
					if (msgTaskList.size() > 0) {				
						// While no listener is set, events stay in the queue.
						if(socketClientMessageEventListener!=null){
							socketClientMessageEventListener.receiveMessage(msgTaskList.get(0));
							msgTaskList.remove(0);
							msgTaskListSize = msgTaskList.size();
						}
					} else {
						try {
							sleep(SAMPLING_PERIOD_MS);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			
			}
	};	
	
	private static final int SAMPLING_PERIOD_MS = 200;	
	@Override
	public void run() {
		try {
			Log.i("SOCKETCLIENT", "start client connecting....");
			Log.i("SOCKETCLIENT", "socket connect success!");
			while (gotostop==false) {
				try {
				if (ioHandler.available() > 0) {									
					Log.i("SOCKETCLIENT", "  BlueToothSocketClientProxyImpl  >>>>  ioHandler.available()  "
							+ ioHandler.available()
							+ " , MAX_READ_BYTE_SIZE  >>>  "
							+ MAX_READ_BYTE_SIZE);

					byte[] data ;
					if (ioHandler.available() > MAX_READ_BYTE_SIZE) {
						data = new byte[MAX_READ_BYTE_SIZE];
					} else {
						data = new byte[MAX_READ_BYTE_SIZE];
					}

					// Each event wraps only the bytes this read returned.
					int count = ioHandler.read(data, 0, data.length);

					SocketClientMessageEvent e = new SocketClientMessageEvent(java.util.Arrays.copyOf(data, count));
					msgTaskList.add(e);
					msgTaskListSize = msgTaskList.size();
				}
				} catch (IODeactivatedException e) {
					// The firmware upgrade has the stream; reading resumes once it is activated again.
				}
				// Pauses between polls whether or not data arrived, including after a deactivated
				// read.
				sleep(SAMPLING_PERIOD_MS);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A Thread object can be started only once, so a second call throws
	 * IllegalThreadStateException; reConnectServer wraps the runnables in new Thread objects
	 * instead.
	 */
	@Override
	public void connectServer() {				

		gotostop = false;
		start();
		handleMsgTaskListThread.start();
	}

	@Override
	public void disConnect() throws Exception {
		gotostop = true;
	}

	@Override
	public void reConnectServer() throws Exception {
		gotostop = false;
		new Thread(this).start();
		new Thread(handleMsgTaskListThread).start();
	}

	/**
	 * Null input is ignored, and a deactivated handler reaches callers as a plain IOException.
	 */
	@Override
	public void sendByte(byte[] b) throws IOException {
		if (b != null)
			try {
				ioHandler.write(b);
			} catch (IODeactivatedException e) {
				throw new IOException();
			}

	}

	@Override
	public void sendMessage(String message) throws IOException {
		if (message != null)
			try {
				// Encodes with the platform default charset.
				ioHandler.write(new String(message).getBytes());
			} catch (IODeactivatedException e) {
				throw new IOException();
			}
	}
	
	public void setSocketClientMessageEventListener(SocketClientMessageEventListener socketClientMessageEventListener){
		this.socketClientMessageEventListener = socketClientMessageEventListener;
	}
	
	public SocketClientMessageEventListener getSocketClientMessageEventListener(){
		return this.socketClientMessageEventListener;
	}
	
	public int getMsgTaskListSize(){
		return this.msgTaskListSize;
	}
}

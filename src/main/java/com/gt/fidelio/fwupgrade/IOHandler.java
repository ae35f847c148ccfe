/*
 * Wraps one input and one output stream behind a switch: while active, each call passes straight
 * through to the stream, and while deactivated every read, write and available call throws
 * IODeactivatedException instead of touching it. Activation starts on and can be toggled any
 * number of times; close ignores the switch.
 */
package com.gt.fidelio.fwupgrade;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * a wrapper for an input and an output stream
 * 
 * for IO operation controling of FWUpgrade
 * 
 */
public class IOHandler {

	/**
	 * input stream
	 */
	private InputStream inputStream;
	
	/**
	 * output stream
	 */
	private OutputStream outputSteam;
	
	/**
	 * a flag to indicate that if the IO is activated
	 */
	private boolean isIOActive = true;
	
	/**
	 * @param is  input stream
	 * @param os  output stream
	 */
	public IOHandler(InputStream is, OutputStream os){
		this.inputStream = is;
		this.outputSteam = os;
	}
	
	
	public void deactivateIO(){
		// Takes effect on the next call; a read already blocked in the stream is not interrupted
		// by this flag.
		this.isIOActive = false;
	}
	
	public void activateIO(){
		this.isIOActive = true;
	}
	
	public int available() throws IODeactivatedException, IOException{
		if(!this.isIOActive){
			throw new IODeactivatedException();
		}
		return inputStream.available();
	}
	
	public int read() throws IODeactivatedException, IOException{
		if(!this.isIOActive){
			throw new IODeactivatedException();
		}
		return inputStream.read();
	}
	
	
	public int read(byte[] b) throws IODeactivatedException, IOException{
		if(!this.isIOActive){
			throw new IODeactivatedException();
		}
		
		return inputStream.read(b);
	}
	
	public int read(byte[] b, int offset, int length) throws IODeactivatedException, IOException{
		if(!this.isIOActive){
			throw new IODeactivatedException();
		}
		return inputStream.read(b, offset, length);
	}
	

	public void write(byte[] b, int offset, int length) throws IODeactivatedException, IOException{
		if(!this.isIOActive){
			throw new IODeactivatedException();
		}
		this.outputSteam.write(b, offset, length);
		// Each write is flushed at once, so nothing stays buffered in the output stream after the
		// call returns.
		this.outputSteam.flush();
	}
	
	public void write(byte[] b) throws IODeactivatedException, IOException{
		if(!this.isIOActive){
			throw new IODeactivatedException();
		}
		this.outputSteam.write(b);
		this.outputSteam.flush();
	}
	
	
	public void write(int oneByte) throws IODeactivatedException, IOException{
		if(!this.isIOActive){
			throw new IODeactivatedException();
		}
		this.outputSteam.write(oneByte);
		this.outputSteam.flush();
	}
	
	public void close(){
		
		try {
			// Output is closed before input; if closing output throws, input stays open and the
			// exception is only printed.
			outputSteam.close();
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}

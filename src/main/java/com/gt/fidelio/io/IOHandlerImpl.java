/*
 * Wraps an IOHandler so that each stream operation is logged under a per-instance tag and then
 * passed unchanged to the superclass. Reads log once before the call and once after it with the
 * result, and the byte-array reads also dump the buffer as hex. Writes dump their data before
 * delegating, so the bytes reach the log even when the write then throws. The tag is the only
 * state the class keeps.
 */
package com.gt.fidelio.io;

import com.gt.bluetooth.util.SocketUtil;
import com.gt.fidelio.fwupgrade.IODeactivatedException;
import com.gt.fidelio.fwupgrade.IOHandler;
import com.gt.fidelio.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOHandlerImpl extends IOHandler {
	
	private String tag = "IOHandler";

	public IOHandlerImpl(String string, InputStream is, OutputStream os) {
		super(is, os);
		// The suffix lets logs from several handlers be told apart: a suffix of "x" gives the tag
		// "IOHandler_x".
		tag = "IOHandler_" + string;
	}
	
	@Override
	public void activateIO() {
		Log.i(tag, "  activateIO  >>>>  ");
		super.activateIO();
	}
	
	@Override
	public int available() throws IODeactivatedException, IOException {
		Log.i(tag, "  available  >>>>  ");
		// The superclass call may throw IODeactivatedException, so the second log line appears
		// only when the call returns.
		int i = super.available();
		Log.i(tag, "  available 222 >>>>  " + i);
		return i;
	}
	
	@Override
	public void close() {
		Log.i(tag, "  close  >>>>  ");
		super.close();
	}
	
	@Override
	public void deactivateIO() {
		Log.i(tag, "  deactivateIO  >>>>  ");
		super.deactivateIO();
	}
	
	@Override
	public int read() throws IODeactivatedException, IOException {
		Log.i(tag, "  read  >>>>  ");
		int i = super.read();
		Log.i(tag, "  read 222 >>>>  " + i);
		return i;
	}
	
	@Override
	public int read(byte[] b, int offset, int length) 
			throws IODeactivatedException, IOException {
		Log.i(tag, "  read(byte[] b, int offset, int length)  >>>>  ");
		int i = super.read(b, offset, length);
		Log.i(tag, "  read(byte[] b, int offset, int length)  22222  >>>>  " + i);
		// The hex dump covers all length bytes from offset, whatever count i the read returned, so
		// bytes past the last one filled show the buffer's earlier contents.
		Log.i(tag, "  read(byte[] b, int offset, int length)  b  >>>>  " 
				+ SocketUtil.convertByteToStringAsHex(b, offset, length));
		return i;
	}
	
	@Override
	public int read(byte[] b) throws IODeactivatedException, IOException {
		Log.i(tag, "  read(byte[] b)  >>>>  ");
		int i = super.read(b);
		Log.i(tag, "  read(byte[] b) 222  >>>>  " + i);
		// Dumps the whole of b, not only the first i bytes. This includes the case where the read
		// returned -1.
		Log.i(tag, "  read(byte[] b) 333  >>>>  " + SocketUtil.convertByteToStringAsHex(b, 0, b.length));
		return i;
	}

	@Override
	public void write(byte[] b, int offset, int length) 
			throws IODeactivatedException, IOException {
		// Logging happens before super.write, so the data is recorded even if the handler is
		// deactivated and the write throws.
		Log.i(tag, "  write(byte[] b, int offset, int length)  >>>>  " 
				+ SocketUtil.convertByteToStringAsHex(b, offset, length));
		super.write(b, offset, length);
	}
	
	@Override
	public void write(byte[] b) throws IODeactivatedException, IOException {
		Log.i(tag, "  write(byte[] b)  >>>>  " + SocketUtil.convertByteToStringAsHex(b, 0, b.length));
		super.write(b);
	}
	
	@Override
	public void write(int oneByte) throws IODeactivatedException, IOException {
		// oneByte is logged as a decimal int, not as hex like the array writes.
		Log.i(tag, "  write(int oneByte)  >>>>  " + oneByte);
		super.write(oneByte);
	}
	
}

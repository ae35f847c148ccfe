/*
 * Writes sent and received packets to the log as framed blocks. Each block has a timestamp, the
 * sequence byte in hex and in bits, the length, and one line per byte. The send and receive
 * wrappers both go through printCMDByte. printCMDByte holds a lock for the whole block, so blocks
 * from different threads do not interleave.
 */
package com.gt.fidelio.socket;

import com.gt.fidelio.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FidelioLogger {

	public static String logtag = "SOCKET_IO";
	
	public static void printCMDByte(byte[] b, byte seqID, boolean isSend){
		// Locks on the string object logtag points to. If logtag is reassigned, callers before and
		// after the change lock different objects.
		synchronized(logtag){
			if(isSend){
				Log.i(logtag, " ");
				Log.i(logtag, "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
				Log.i(logtag, getFormatDateString(new Date()) + " SendByte " + ", "+" seqID [" + toHex(seqID) + "][" + ByteUtil._byteTo8bitStrs(seqID) + "] =====");
				printBytes(b);
				Log.i(logtag, getFormatDateString(new Date()) + " SendByte End," + "=====");
				Log.i(logtag, "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
				Log.i(logtag, " ");
			}else{
				Log.i(logtag, " ");
				Log.i(logtag, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
				Log.i(logtag, getFormatDateString(new Date()) + " ReceiveByte " + ", " + "seqID [" + toHex(seqID) + "][" + ByteUtil._byteTo8bitStrs(seqID) + "]" + "=====");
				printBytes(b);
				Log.i(logtag, getFormatDateString(new Date()) + " ReceiveByte End," +"=====");
				Log.i(logtag, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
				Log.i(logtag, " ");
			}
		}
    }
    
    public static void printSendBytes(byte[] b, byte seqID) {
    	printCMDByte(b, seqID, true);
    }
    
    public static void printReceiveBytes(byte[] b, byte seqID) {
    	printCMDByte(b, seqID, false);
    }
    
    public static void printBytes(byte[] b)	{
		// This method takes no lock itself. When it is called directly, its lines can mix with a
		// block being written on another thread.
		Log.i(logtag, "byte array length ["+b.length+"]");
		Log.i(logtag, "===== byte array body ======");
		for (int i = 0; i < b.length; i++) {
			Log.i(logtag, "["+i+"] = ["+toHex(b[i])+"]");
		}
		Log.i(logtag, "===== byte array body end======");
	}
	
	public static final String toHex(byte b)
	{
		// Each nibble is masked after the shift, so negative bytes work. For example 0x17 gives
		// "0x17" and (byte)0xFF gives "0xFF".
		return "0x" + "0123456789ABCDEF".charAt(0xf & b>>4) + "0123456789ABCDEF".charAt(0xf & b);
	}
	
	public static void main(String[] args)
	{
		byte a = 0x17;
		Log.i(logtag, toHex(a));
	}
	
	public static String getFormatDateString(Date date) {
		// A new formatter is made on each call. SimpleDateFormat is not thread-safe, and this
		// method runs on any calling thread.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}
}

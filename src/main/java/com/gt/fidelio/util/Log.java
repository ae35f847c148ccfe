package com.gt.fidelio.util;

import java.io.File;
import java.io.FileWriter;

import android.os.Environment;

import com.gt.fidelio.Constant;

/**
 * Forwards to android.util.Log while Constant.logable is on; toFiletoFile also appends the
 * message as a line to a file in the external storage directory, swallowing any IO error.
 */
public class Log {

	public static void i(String tag, String msg) {
		if (Constant.logable) android.util.Log.i(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		if (Constant.logable) android.util.Log.d(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		if (Constant.logable) android.util.Log.w(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		if (Constant.logable) android.util.Log.e(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg, Throwable t) {
		if (Constant.logable) android.util.Log.e(tag, String.valueOf(msg), t);
	}

	/**
	 * Goes through i first, so the message reaches logcat even when the file write fails. The file
	 * is opened for appending, one line per call.
	 */
	public static void toFiletoFile(String tag, String fileName, String msg) {
		i(tag, msg);
		// With logging off, nothing is written to the file either.
		if (!Constant.logable) return;
		try {
			FileWriter writer = new FileWriter(new File(Environment.getExternalStorageDirectory(), fileName), true);
			writer.write(msg + "\n");
			writer.close();
		} catch (Exception e) {
			// logging must never break the caller
		}
	}
}

package com.gt.common.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import android.content.Context;

import com.gt.fidelio.util.Log;

/**
 * File helpers; none throws, a failure is logged.
 */
public class FileUtil {
	private static final String tag = "FileUtil";
	private static final String[] USER_INFO_XML = { "PREFS_FIDELIO", "WEATHER_SETTING", "clock_setting", "Fidelio_Preferences" };

	public static List<String> readFileOfList(String path) {
		List<String> lines = new ArrayList<String>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				lines.add(line.trim());
			}
			reader.close();
		} catch (Exception e) {
			Log.e(tag, "readFileOfList " + path, e);
		}
		return lines;
	}

	public static boolean copyFile(File src, File dst) {
		try {
			InputStream in = new FileInputStream(src);
			OutputStream out = new FileOutputStream(dst);
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			out.close();
			return true;
		} catch (Exception e) {
			Log.e(tag, "copyFile " + src + " -> " + dst, e);
			return false;
		}
	}

	/** Copies the user's preference files into the app's files/backup folder. */
	public static void backupUserInfoXML(Context context) {
		try {
			File prefsDir = new File(context.getApplicationInfo().dataDir, "shared_prefs");
			File backupDir = new File(context.getFilesDir(), "backup");
			backupDir.mkdirs();
			for (String name : USER_INFO_XML) {
				File src = new File(prefsDir, name + ".xml");
				if (src.exists()) {
					copyFile(src, new File(backupDir, name + ".xml"));
				}
			}
		} catch (Exception e) {
			Log.e(tag, "backupUserInfoXML", e);
		}
	}
}

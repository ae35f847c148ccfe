/*
 * Decodes bitmaps either from a raw app resource or from an HTTP URL. The resource path logs any
 * failure and returns null. The URL path returns null only for a null or empty URL and lets
 * connection errors propagate as IOException.
 */
package com.gt.fidelio.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmaps from resources and from the net.
 */
public class ImageUtil {
	private static final String tag = "ImageUtil";

	public static Bitmap readBitMap(Context context, int resId) {
		try {
			InputStream is = context.getResources().openRawResource(resId);
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			return bitmap;
		} catch (Exception e) {
			Log.e(tag, "readBitMap " + resId, e);
			return null;
		}
	}

	public static Bitmap getBitmapByUrl(String url, Context context) throws IOException {
		if (url == null || url.length() == 0) {
			return null;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Both timeouts are 15 seconds, so a stalled server ends in an exception rather than
		// blocking the caller.
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		InputStream is = conn.getInputStream();
		try {
			// decodeStream returns null when the bytes are not an image; the finally block closes
			// the stream and disconnects in every case.
			return BitmapFactory.decodeStream(is);
		} finally {
			is.close();
			conn.disconnect();
		}
	}
}

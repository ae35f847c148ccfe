package com.gt.common.util;

import java.io.File;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes an image file subsampled so that its shorter side is about the given size.
 */
public class BitmapUtil {

	public static Bitmap getThumbnailBitmap(String path, int size) {
		if (path == null || path.length() == 0 || !new File(path).exists() || size <= 0) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int shorter = Math.min(options.outWidth, options.outHeight);
		if (shorter <= 0) {
			return null;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = Math.max(1, shorter / size);
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		float scale = (float) size / Math.min(bitmap.getWidth(), bitmap.getHeight());
		int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
		int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}

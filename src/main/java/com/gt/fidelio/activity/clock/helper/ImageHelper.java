/*
 * Crops a bitmap to a centered window no larger than the requested size; null input gives null.
 */
package com.gt.fidelio.activity.clock.helper;

import android.graphics.Bitmap;

public class ImageHelper {
	private static final String TAG = "ImageHelper";

	/**
	 * 
	 * @param originalBitmap
	 * @param width
	 * @param height
	 * @return A new bitmap containing the specified rectangle of the source
	 *         bitmap
	 */
	public static final Bitmap getCenterSubBitmap(Bitmap originalBitmap, int width, int height) {

		Bitmap resultBitmap = null;
		if (originalBitmap != null) {
			int x = 0, y = 0;
			// If both sides already fit, the original bitmap itself is returned, not a new one.
			if (originalBitmap.getWidth() > width || originalBitmap.getHeight() > height) {
				if (originalBitmap.getWidth() > width && originalBitmap.getHeight() <= height) {
					// Only the width overflows, so the crop is horizontal and keeps the full
					// height; e.g. 300x100 into 200x150 gives x=50 and height 100.
					x = (originalBitmap.getWidth() - width) / 2;
					y = 0;
					height = originalBitmap.getHeight();
					resultBitmap = Bitmap.createBitmap(originalBitmap, x, y, width, height);
				} else if (originalBitmap.getWidth() <= width && originalBitmap.getHeight() > height) {
					x = 0;
					y = (originalBitmap.getHeight() - height) / 2;
					width = originalBitmap.getWidth();
					resultBitmap = Bitmap.createBitmap(originalBitmap, x, y, width, height);
				} else {
					// Both sides overflow, so both are centered; e.g. 400x300 into 200x100 gives
					// x=100, y=100.
					x = (originalBitmap.getWidth() - width) / 2;
					y = (originalBitmap.getHeight() - height) / 2;
					resultBitmap = Bitmap.createBitmap(originalBitmap, x, y, width, height);
				}
			} else {
				resultBitmap = originalBitmap;
			}
		}
		return resultBitmap;
	}
}

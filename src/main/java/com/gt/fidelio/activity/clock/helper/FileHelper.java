/*
 * Reduces a path to its last segment without the extension; a null path gives an empty string.
 */
package com.gt.fidelio.activity.clock.helper;

public class FileHelper {

	public static final String getFileNameFromPath(String path) {
		String filename = path;
		if (path == null) {
			filename = "";
		} else {
			int index = path.lastIndexOf('/');
			// A path without '/' is returned unchanged, extension kept.
			if (index >= 0) {
				filename = path.substring(index + 1);
				index = filename.lastIndexOf('.');
				if (index >= 0) {
					filename = filename.substring(0, index);
				}
			}
		}
		return filename;
	}
}

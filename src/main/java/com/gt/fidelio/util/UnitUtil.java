/*
 * Converts between density-independent pixels and screen pixels using the display density, and
 * sends a broadcast carrying a byte frame and its type label.
 */
package com.gt.fidelio.util;

import android.content.Context;
import android.content.Intent;

/**
 * Unit conversions, and the debug echo of every dock frame as the broadcast "CMD_BCASE".
 */
public class UnitUtil {
	private static final String tag = "UnitUtil";

	public static float dip2px(Context context, float dpValue) {
		// At density 2.0, 16 dp gives 32 px; px2dip divides by the same density instead.
		return dpValue * context.getResources().getDisplayMetrics().density;
	}

	public static float px2dip(Context context, float pxValue) {
		return pxValue / context.getResources().getDisplayMetrics().density;
	}

	public static void broadcaseCmd(Context ctx, byte[] data, String type) {
		try {
			Intent intent = new Intent("CMD_BCASE");
			intent.putExtra("bs", data);
			intent.putExtra("type", type);
			// Any failure to send is logged and swallowed, so callers never see it.
			ctx.sendBroadcast(intent);
		} catch (Exception e) {
			Log.e(tag, "broadcaseCmd", e);
		}
	}
}

package com.gt.bluetooth.util;

import com.gt.fidelio.service.FWUpgradeService;

/**
 * Hex dumps of socket bytes, e.g. "AA 01 03 FB ".
 */
public class SocketUtil {

	public static String convertByteToStringAsHex(byte[] b, int offset, int len) {
		return FWUpgradeService.convertByteToStringAsHex(b, offset, len);
	}
}

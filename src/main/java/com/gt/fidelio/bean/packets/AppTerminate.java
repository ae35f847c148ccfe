/*
 * Command packet with ID 2 that carries a single reason byte; the two public constants are the
 * reason codes declared here.
 */
package com.gt.fidelio.bean.packets;

public class AppTerminate extends CmdPacket {
	public static int REASON_VERSION_MISMATCH = 1;
	public static int REASON_NORESPONSE = 2;
	
	private int appTerminateReason;

	public AppTerminate() {
		super();
		setCmdID((byte) 2);
	}

	@Override
	protected void paramFromByte(byte[] b) {
		// The byte is sign-extended into the int, so a wire value above 127 reads back negative.
		appTerminateReason = b[0];
	}

	@Override
	protected byte[] paramToByte() {
		byte[] pb = new byte[1];
		// Only the low eight bits survive the cast, so 257 is sent as 1.
		pb[0] = (byte) appTerminateReason;
		return pb;
	}

	public int getAppTerminateReason() {
		return appTerminateReason;
	}

	public void setAppTerminateReason(int appTerminateReason) {
		this.appTerminateReason = appTerminateReason;
	}
}

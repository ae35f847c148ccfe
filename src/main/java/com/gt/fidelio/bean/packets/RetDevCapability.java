/*
 * Command packet with ID 7 whose payload ByteUtil converts to and from capabilityBitString, a
 * string of '0' and '1' characters queried by position.
 */
package com.gt.fidelio.bean.packets;

import com.gt.fidelio.socket.ByteUtil;

public class RetDevCapability extends CmdPacket {
	private String capabilityBitString = null;

	public RetDevCapability() {
		super();
		setCmdID((byte) 7);
	}

	@Override
	protected void paramFromByte(byte[] b) {
		try {
			// If the conversion throws, the exception is printed and capabilityBitString keeps its
			// previous value.
			capabilityBitString = ByteUtil._8byteArrayTo64bitStrs(b);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected byte[] paramToByte() {
		byte[] bs = null;
		try {
			// If the conversion throws, null is returned, and toByte then builds a frame with no
			// payload.
			bs = ByteUtil._64bitStrsTo8ByteArray(capabilityBitString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bs;
	}

	public boolean checkCapability(int index) {
		// Positions count from the string's right end, so index 0 checks the last character. With
		// 64 characters, index 0 maps to position 63. A null string or an index outside the string
		// throws.
		int trueIndex = capabilityBitString.length() - 1 - index;
		return capabilityBitString.charAt(trueIndex) == '1';
	}

	public String getCapabilityBitString() {
		return capabilityBitString;
	}

	public void setCapabilityBitString(String capabilityBitString) {
		this.capabilityBitString = capabilityBitString;
	}

	@Override
	public String toString() {
		return "RetDevCapability [capabilityBitString=" + capabilityBitString + "]";
	}
}

/*
 * Holds one remote-control key code under index 16, read from and written as a single byte.
 */
package com.gt.fidelio.bean.packets.property;

public class RetRc extends PropertyRet{
	
	/**
	 * The four key codes 0 to 3; the field stores whatever byte arrives, unchecked.
	 */
	public static final int MENU = 0x00;
	public static final int UP = 0x01;
	public static final int DOWN = 0x02;
	public static final int OK = 0x03;
	
	private int remoteControl;

	public RetRc() {
		super.setIndex(16);
	}
	
	protected void parseRetValue(byte[] value) {
		remoteControl=value[0];
	}

	protected byte[] toRetValue() {
		byte[] value = {(byte)remoteControl};
		return value;
	}

	
	public int getRemoteControl() {
		return remoteControl;
	}

	public void setRemoteControl(int remoteControl) {
		this.remoteControl = remoteControl;
	}
	
}

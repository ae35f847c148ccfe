/*
 * Holds one app shortcut code under index 27 as a single byte, starting at -1 until parsed or set.
 */
package com.gt.fidelio.bean.packets.property;

public class RetRcAppSC extends PropertyRet{

	/**
	 * Codes 0 to 7 name the shortcuts; parsing copies the byte without checking it against them.
	 */
	public static final int HOMEMENU = 0;
	public static final int	SONGBIRD = 1;
	public static final int CLOCK = 2;
	public static final int INTERNETRADIO = 3;
	public static final int SETTINGS = 4;
	public static final int PLAY_PAUSE = 5;
	public static final int BACK = 6;
	public static final int NEXT = 7;
	
	
	private int shortcut = -1;

	public RetRcAppSC(){
		super.setIndex(27);
	}

	@Override
	protected void parseRetValue(byte[] value) {
		shortcut=value[0];
	}

	@Override
	protected byte[] toRetValue() {
		byte [] temp = {(byte)shortcut};
		return temp;
	}

	public int getShortcut() {
		return shortcut;
	}

	public void setShortcut(int shortcut) {
		this.shortcut = shortcut;
	}
}

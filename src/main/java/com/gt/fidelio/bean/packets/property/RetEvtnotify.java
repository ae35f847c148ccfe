/*
 * Carries a single one-byte shortcut value under base index 28, with -1 as the value before
 * anything is parsed or set.
 */
package com.gt.fidelio.bean.packets.property;

public class RetEvtnotify extends PropertyRet{

	public static final int  INCOMING_CALL_DETECTED = 0;	
	public static final int  INCOMING_CALL_ENDED = 1;
	
	private int shortcut = -1;

	public RetEvtnotify(){
		super.setIndex(28);
	}

	@Override
	protected void parseRetValue(byte[] value) {
		// The signed byte is widened as is, so bytes above 0x7F read back negative.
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

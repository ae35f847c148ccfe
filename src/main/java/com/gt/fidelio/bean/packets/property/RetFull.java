/*
 * Keeps a full-sound on/off flag under index 5 as one byte.
 */
package com.gt.fidelio.bean.packets.property;

public class RetFull extends PropertyRet{
	
	public static final int ON = 1;
	public static final int OFF = 0;
	
	private int fullSound;

	public RetFull(){
		super.setIndex(5);
	}

	protected void parseRetValue(byte[] value) {
		
		// Any nonzero byte counts as on, so 0x02 or 0xFF both parse to 1.
		if (value[0]==0) {
			this.fullSound=0;
		}else {
			this.fullSound=1;
		}
	}

	protected byte[] toRetValue() {
		byte[] value ={(byte)fullSound};
		return value;
	}
	
	public int getFullSound() {
		return fullSound;
	}

	public void setFullSound(int fullSound) {
		this.fullSound = fullSound;
	}

	
}

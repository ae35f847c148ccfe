/*
 * Holds the audio source mode under index 25 as one byte.
 */
package com.gt.fidelio.bean.packets.property;

public class RetSRC extends PropertyRet{

	/**
	 * Mode codes 0 to 3; being static but not final, they can be reassigned at runtime.
	 */
	public static int AS_MODE_OFF = 0;
	public static int AS_MODE_ANDROID = 1;
	public static int	AS_MODE_FM = 2;
	public static int	AS_MODE_AUX = 3;
	
	private int asMode;

	public RetSRC(){
		super.setIndex(25);
	}

	@Override
	protected void parseRetValue(byte[] value) {
		asMode = value[0];
		
	}

	@Override
	protected byte[] toRetValue() {
		byte[] retValue = {(byte)asMode};
		return retValue;
	}
	
	public int getAsMode() {
		return asMode;
	}

	public void setAsMode(int asMode) {
		this.asMode = asMode;
	}
	
}

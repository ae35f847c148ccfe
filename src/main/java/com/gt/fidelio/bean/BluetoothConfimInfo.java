/*
 * Plain mutable holder for three boolean flags, each read and written through its own getter and
 * setter, with toString listing all three. With no constructor declared, every flag starts false,
 * since Java zero-initialises boolean fields.
 */
package com.gt.fidelio.bean;

public class BluetoothConfimInfo {
	private boolean askEveryTime;
	private boolean openBluetooth;
	private boolean hasFirstLaunch;

	public boolean isAskEveryTime() {
		return askEveryTime;
	}

	public void setAskEveryTime(boolean askEveryTime) {
		this.askEveryTime = askEveryTime;
	}

	public boolean isOpenBluetooth() {
		return openBluetooth;
	}

	public void setOpenBluetooth(boolean openBluetooth) {
		this.openBluetooth = openBluetooth;
	}

	public boolean isHasFirstLaunch() {
		return hasFirstLaunch;
	}

	public void setHasFirstLaunch(boolean hasFirstLaunch) {
		this.hasFirstLaunch = hasFirstLaunch;
	}

	@Override
	public String toString() {
		return "BluetoothConfimInfo [askEveryTime=" + askEveryTime
				+ ", openBluetooth=" + openBluetooth + ", hasFirstLaunch=" + hasFirstLaunch + "]";
	}

	
	
}

/*
 * Mutable holder for three one-time flags, each with its own getter and setter; nothing else is
 * declared, so callers read and flip the flags directly.
 */
package com.gt.fidelio.bean;

public class FirstTimeInfo {
	private boolean hasDoFirstTimeBlue;
	private boolean hasDoFirstAskSongbird;
	private boolean hasFirstScan;
	
	public FirstTimeInfo() {
		super();
		// These assignments repeat the false defaults Java already gives boolean fields, so every
		// new instance starts with all flags cleared.
		hasDoFirstTimeBlue = false;
		hasDoFirstAskSongbird = false;
		hasFirstScan = false;
	}
	public boolean isHasDoFirstTimeBlue() {
		return hasDoFirstTimeBlue;
	}
	public void setHasDoFirstTimeBlue(boolean hasDoFirstTimeBlue) {
		this.hasDoFirstTimeBlue = hasDoFirstTimeBlue;
	}
	public boolean isHasDoFirstAskSongbird() {
		return hasDoFirstAskSongbird;
	}
	public void setHasDoFirstAskSongbird(boolean hasDoFirstAskSongbird) {
		this.hasDoFirstAskSongbird = hasDoFirstAskSongbird;
	}
	public boolean isHasFirstScan() {
		return hasFirstScan;
	}
	public void setHasFirstScan(boolean hasFirstScan) {
		this.hasFirstScan = hasFirstScan;
	}
	
	
}

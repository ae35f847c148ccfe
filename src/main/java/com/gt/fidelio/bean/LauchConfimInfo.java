/*
 * Mutable holder for four boolean flags, one getter and setter each, kept apart from any logic.
 * Nothing validates or links the flags, so any combination can be stored. With no constructor
 * declared, all four start false, since Java zero-initialises boolean fields.
 */
package com.gt.fidelio.bean;

/**
 * Holds launch prompt settings.
 */
public class LauchConfimInfo {
	private boolean askEveryTime;
	private boolean lauchAfterConnected;
	private boolean hasFirstLaunch;
	private boolean hasPromptSongBirdAlert;
	
	public boolean isAskEveryTime() {
		return askEveryTime;
	}
	public void setAskEveryTime(boolean askEveryTime) {
		this.askEveryTime = askEveryTime;
	}
	public boolean isLauchAfterConnected() {
		return lauchAfterConnected;
	}
	public void setLauchAfterConnected(boolean lauchAfterConnected) {
		this.lauchAfterConnected = lauchAfterConnected;
	}
	public boolean isHasFirstLaunch() {
		return hasFirstLaunch;
	}
	public void setHasFirstLaunch(boolean hasFirstLaunch) {
		this.hasFirstLaunch = hasFirstLaunch;
	}
	public boolean isHasPromptSongBirdAlert() {
		return hasPromptSongBirdAlert;
	}
	public void setHasPromptSongBirdAlert(boolean hasPromptSongBirdAlert) {
		this.hasPromptSongBirdAlert = hasPromptSongBirdAlert;
	}
	
	@Override
	public String toString() {
		return "LauchConfimInfo [askEveryTime=" + askEveryTime + ", lauchAfterConnected=" + lauchAfterConnected + "]";
	}
	
	
}

package com.gt.fidelio.bean;

/**
 * Holds launch prompt settings; the first three getters return constants, not the stored fields.
 */
public class LauchConfimInfo {
	private boolean askEveryTime;
	private boolean lauchAfterConnected;
	private boolean hasFirstLaunch;
	private boolean hasPromptSongBirdAlert;
	
	public boolean isAskEveryTime() {
		return false;
	}
	public void setAskEveryTime(boolean askEveryTime) {
		this.askEveryTime = askEveryTime;
	}
	public boolean isLauchAfterConnected() {
		return false;
	}
	public void setLauchAfterConnected(boolean lauchAfterConnected) {
		this.lauchAfterConnected = lauchAfterConnected;
	}
	public boolean isHasFirstLaunch() {
		return true;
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
	
	/**
	 * Prints the stored fields, not the constants the getters return.
	 */
	@Override
	public String toString() {
		return "LauchConfimInfo [askEveryTime=" + askEveryTime + ", lauchAfterConnected=" + lauchAfterConnected + "]";
	}
	
	
}

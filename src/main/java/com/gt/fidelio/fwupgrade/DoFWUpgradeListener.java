/*
 * Callbacks a firmware upgrade reports through: timeout, progress percentage with file size,
 * checksum error, disconnect, success, and debug logging.
 */
package com.gt.fidelio.fwupgrade;

public interface DoFWUpgradeListener {

	public void onTimeOut(int timeOutInMilliSecond);
	
	public void onTransmitted(int percentage, String fileSize);
	
	public void onCheckSumError();
	
	public boolean isDebugMode();
	
	public void debuglog(byte[] buffer, boolean isInputStream);
	
	public void onDisconnected();
	
	public void onSuccess();	
}

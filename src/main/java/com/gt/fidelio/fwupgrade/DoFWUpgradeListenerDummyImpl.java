/*
 * Listener that only prints a fixed trace line to standard output for each callback and ignores
 * most arguments.
 */
package com.gt.fidelio.fwupgrade;

public class DoFWUpgradeListenerDummyImpl implements DoFWUpgradeListener {

	@Override
	public void debuglog(byte[] buffer, boolean isInputStream) {
		System.out.println("in DoFWUpgradeListenerDummyImpl.debuglog...");
		
	}

	@Override
	public void onCheckSumError() {
		System.out.println("in DoFWUpgradeListenerDummyImpl.onCheckSumError...");
		
	}

	@Override
	public void onDisconnected() {
		System.out.println("in DoFWUpgradeListenerDummyImpl.onDisconnected...");
		
	}

	@Override
	public void onSuccess() {
		System.out.println("in DoFWUpgradeListenerDummyImpl.onSuccess...");
		
	}

	@Override
	public void onTimeOut(int timeOutInMilliSecond) {
		// Only the timeout and progress callbacks print their numeric argument; the file size and
		// debug buffer are never shown.
		System.out.println("in DoFWUpgradeListenerDummyImpl.debuglog...timeOutInMilliSecnod is " + timeOutInMilliSecond);
		
	}

	@Override
	public void onTransmitted(int percentage, String fileSize) {
		System.out.println("in DoFWUpgradeListenerDummyImpl.onTransmitted... percentage is " + percentage);
		
	}

	@Override
	public boolean isDebugMode() {

		// Always answers true, whatever the state.
		return true;
	}

}

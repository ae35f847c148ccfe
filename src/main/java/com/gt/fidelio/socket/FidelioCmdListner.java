/*
 * Callback contract through which a received command event is handed to whichever object handles
 * it.
 */
package com.gt.fidelio.socket;

public interface FidelioCmdListner {

	public void receiveCmd(FidelioCmdEvent event);
}

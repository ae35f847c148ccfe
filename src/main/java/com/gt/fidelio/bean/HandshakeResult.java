/*
 * Bundles the outcome of an exchange into one object: a success flag plus three decoded reply
 * packets for capability bits, device name and firmware version, all CmdPacket subclasses from the
 * packets package. Callers can fill it at once through the four-argument constructor, or step by
 * step through the setters after the no-argument one.
 */
package com.gt.fidelio.bean;

import com.gt.fidelio.bean.packets.RetDevCapability;
import com.gt.fidelio.bean.packets.RetDevFWVersion;
import com.gt.fidelio.bean.packets.RetDevName;

public class HandshakeResult {
	private boolean isSuccess;
	private RetDevCapability retDevCapability;
	private RetDevName retDevName;
	private RetDevFWVersion retDevFWVersion;
	
	/**
	 * Leaves the flag false and all three packet references null until the setters run.
	 */
	public HandshakeResult() {
		super();
	}

	public HandshakeResult(boolean isSuccess, RetDevCapability retDevCapability, RetDevName retDevName,
			RetDevFWVersion retDevFWVersion) {
		super();
		this.isSuccess = isSuccess;
		this.retDevCapability = retDevCapability;
		this.retDevName = retDevName;
		this.retDevFWVersion = retDevFWVersion;
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public RetDevCapability getRetDevCapability() {
		return retDevCapability;
	}

	public void setRetDevCapability(RetDevCapability retDevCapability) {
		this.retDevCapability = retDevCapability;
	}

	public RetDevName getRetDevName() {
		return retDevName;
	}

	public void setRetDevName(RetDevName retDevName) {
		this.retDevName = retDevName;
	}

	public RetDevFWVersion getRetDevFWVersion() {
		return retDevFWVersion;
	}

	public void setRetDevFWVersion(RetDevFWVersion retDevFWVersion) {
		this.retDevFWVersion = retDevFWVersion;
	}

	@Override
	public String toString() {
		// Each packet contributes its own toString output, and any packet not yet set prints as
		// null.
		return "HandshakeResult [isSuccess=" + isSuccess
				+ ", retDevCapability=" + retDevCapability
				+ ", retDevFWVersion=" + retDevFWVersion
				+ ", retDevName=" + retDevName + "]";
	}
}

package com.gt.fidelio.pojo.exception;

import com.gt.fidelio.pojo.radio.ReturnStatus;

/**
 * The directory refused a request; its status says why.
 */
public class RadioApiException extends Exception {
	private static final long serialVersionUID = 1L;
	private ReturnStatus returnStatus;

	public ReturnStatus getReturnStatus() {
		return returnStatus;
	}

	public void setReturnStatus(ReturnStatus returnStatus) {
		this.returnStatus = returnStatus;
	}

	@Override
	public String getMessage() {
		return returnStatus == null ? null : returnStatus.getFault();
	}
}

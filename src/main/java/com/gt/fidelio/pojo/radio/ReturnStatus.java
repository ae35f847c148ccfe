package com.gt.fidelio.pojo.radio;

/**
 * The head of a directory answer: its status (200 is success) and fault.
 */
public class ReturnStatus {
	private int status;
	private String fault;
	private String faultCode;

	public boolean isSuccess() {
		return status == 200;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getFault() {
		return fault;
	}

	public void setFault(String fault) {
		this.fault = fault;
	}

	public String getFaultCode() {
		return faultCode;
	}

	public void setFaultCode(String faultCode) {
		this.faultCode = faultCode;
	}

	@Override
	public String toString() {
		return "ReturnStatus [status=" + status + ", fault=" + fault + ", faultCode=" + faultCode + "]";
	}
}

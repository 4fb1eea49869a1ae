package com.talnora.invite.task.response;

/** The server's code and message, and the gift code of a claimed gift. */
public class ClaimReceivedGiftResponse extends InviteSucceedResponse {
	private String serialCode;

	public String getSerialCode() {
		return serialCode;
	}

	public void setSerialCode(String serialCode) {
		this.serialCode = serialCode;
	}
}

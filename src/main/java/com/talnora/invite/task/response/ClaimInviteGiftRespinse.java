package com.talnora.invite.task.response;

/** The server's code and message. */
public class ClaimInviteGiftRespinse extends InviteSucceedResponse {
}

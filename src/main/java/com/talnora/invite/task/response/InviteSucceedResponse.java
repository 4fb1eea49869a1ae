/*
 * Plain holder for the fields of one invite-submission reply; it does no parsing or checking of
 * its own.
 */
package com.talnora.invite.task.response;

public class InviteSucceedResponse{

    private String code;
    private String message;

    /**
     * Not filled by SubmitInviteListCmd, so it stays null unless another caller sets it.
     */
    private String todayCount;

    /**
     * Kept as the raw string from the reply, not split into ids.
     */
    private String repeatFbids;
    private String cycleTimes;

    /**
     * Starts at 0 and stays so unless the reply carries the code that SubmitInviteListCmd checks
     * before reading counts.
     */
    private int invitedCount = 0;


    /**
     * @return the invitedCount
     */
    public int getInvitedCount() {
        return invitedCount;
    }

    /**
     * @param invitedCount the invitedCount to set
     */
    public void setInvitedCount(int invitedCount) {
        this.invitedCount = invitedCount;
    }

    public String getTodayCount() {
        return todayCount;
    }

    public void setTodayCount(String todayCount) {
        this.todayCount = todayCount;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRepeatFbids() {
        return repeatFbids;
    }

    public void setRepeatFbids(String repeatFbids) {
        this.repeatFbids = repeatFbids;
    }

    public String getCycleTimes() {
        return cycleTimes;
    }

    public void setCycleTimes(String cycleTimes) {
        this.cycleTimes = cycleTimes;
    }
}

package com.talnora.invite.task.response;

import com.talnora.invite.entity.RewardList;

/** The server's code and message, and the player's invite count and rewards. */
public class GetRewardListResponse extends InviteSucceedResponse {
	private RewardList rewardList;

	public RewardList getRewardList() {
		return rewardList;
	}

	public void setRewardList(RewardList rewardList) {
		this.rewardList = rewardList;
	}
}

/*
 * Collects a user's default rewards, invite rewards and received gifts, with the invite count, the
 * invited Facebook ids as a single string and the number of completed invite cycles. The lists
 * start empty and have no setters, so callers fill them through the getters. The numbers start at
 * -1 and the ids at "N/A" until they are set.
 */
package com.talnora.invite.entity;

import java.util.ArrayList;
import java.util.List;

public class RewardList {
	// 已发放的默认礼包列表
	private List<Reward> defaultRewardlist;
	// 已发放的邀请奖励礼包列表
	private List<Reward> inviteRewardlist;
	// 已接受的礼物列表
	private List<Reward> receiveGiftList;
	// 已邀请的人数
	private int inviteCount;
	// 有效好友列表
	private String inviteFbIds;
	// 已完成的邀请循环次数
	private int cycleTimes;

	public List<Reward> getDefaultRewardlist() {
		return defaultRewardlist;
	}

	public List<Reward> getInviteRewardlist() {
		return inviteRewardlist;
	}

	public List<Reward> getReceiveGiftList() {
		return receiveGiftList;
	}

	public int getInviteCount() {
		return inviteCount;
	}

	public String getInviteFbIds() {
		return inviteFbIds;
	}

	public int getCycleTimes() {
		return cycleTimes;
	}

	public void setInviteCount(int inviteCount) {
		this.inviteCount = inviteCount;
	}

	public void setInviteFbIds(String inviteFbIds) {
		this.inviteFbIds = inviteFbIds;
	}

	public void setCycleTimes(int cycleTimes) {
		this.cycleTimes = cycleTimes;
	}

	/**
	 * 排列默认礼包列表（按所需邀请人数升序）
	 */
	public void sortDefaultRewardlist() {
		// Exchange sort in place, ascending by rewardCount: counts [5,3,1] become [3,5,1], then
		// [1,5,3] while i is 0, and [1,3,5] while i is 1. Equal counts may change their relative
		// order.
		for (int i = 0; i < this.defaultRewardlist.size(); i++) {
			for (int j = i + 1; j < this.defaultRewardlist.size(); j++) {
				if (this.defaultRewardlist.get(i).getRewardCount() > this.defaultRewardlist
						.get(j).getRewardCount()) {
					Reward rewardtemp = this.defaultRewardlist.get(i);
					this.defaultRewardlist.set(i,
							this.defaultRewardlist.get(j));
					this.defaultRewardlist.set(j, rewardtemp);
				}
			}
		}
	}

	public RewardList() {
		defaultRewardlist = new ArrayList<Reward>();
		inviteRewardlist = new ArrayList<Reward>();
		receiveGiftList = new ArrayList<Reward>();
		// -1 and "N/A" mark values that have not been set.
		inviteCount = -1;
		inviteFbIds = "N/A";
		cycleTimes = -1;
	}
}

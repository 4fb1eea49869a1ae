/*
 * Describes one reward or gift: whether it was handed out, its code, name, content and conditions,
 * the friend who sent it, a custom identifier and a type. Unset fields keep defaults of -1, false,
 * "N/A" or an empty string, so readers can tell them from filled values.
 */
package com.talnora.invite.entity;

public class Reward {
	// 该奖励对于用户是否发放隐形(false 未发放，true 已发放)
	private boolean receiveState = false;
	// 礼包标识
	private String rewardCode = "N/A";
	// 奖励条件：所需邀请人数
	private int rewardCount = -1;
	// 奖励条件：其它限制条件
	private String rewardCondition = "N/A";
	// 奖励内容
	private String rewardContent = "N/A";
	// 奖励名称
	private String rewardName = "N/A";

	// 礼物来源的fb好友，用以判断是哪个朋友邀请的你，目前用于从邀请赠送得到的礼物
	private FacebookFriend fromFriend;

	/**
	 * Returns the custom identifier, an empty string until it is set.
	 */
	public String getSeria() {
		return seria;
	}

	public void setSeria(String seria) {
		this.seria = seria;
	}

	// 自定义的唯一标识seria
	private String seria = "";

	// 礼物类型：从好友或系统得到的礼物
	private int rewardType = -1;

	/**
	 * Values for rewardType: a gift from a friend, an invite reward, or a default reward.
	 */
	public static int REWARDTYPE_GIFT_FROM_FRIEND = 1;
	public static int REWARDTYPE_REWARD_INVITE = 2;
	public static int REWARDTYPE_REWARD_DEFAULT = 3;

	public int getRewardType() {
		return rewardType;
	}

	public void setRewardType(int rewardType) {
		this.rewardType = rewardType;
	}

	public boolean isReceiveState() {
		return receiveState;
	}

	public void setReceiveState(boolean receiveState) {
		this.receiveState = receiveState;
	}

	public String getRewardCode() {
		return rewardCode;
	}

	public void setRewardCode(String rewardCode) {
		this.rewardCode = rewardCode;
	}

	public int getRewardCount() {
		return rewardCount;
	}

	public void setRewardCount(int rewardCount) {
		this.rewardCount = rewardCount;
	}

	public String getRewardCondition() {
		return rewardCondition;
	}

	public void setRewardCondition(String rewardCondition) {
		this.rewardCondition = rewardCondition;
	}

	public String getRewardContent() {
		return rewardContent;
	}

	public void setRewardContent(String rewardContent) {
		this.rewardContent = rewardContent;
	}

	public String getRewardName() {
		return rewardName;
	}

	public void setRewardName(String rewardName) {
		this.rewardName = rewardName;
	}

	/**
	 * null unless set; the field is meant for gifts received through an invite.
	 */
	public FacebookFriend getFromFriend() {
		return fromFriend;
	}

	public void setFromFriend(FacebookFriend fromFriend) {
		this.fromFriend = fromFriend;
	}

}

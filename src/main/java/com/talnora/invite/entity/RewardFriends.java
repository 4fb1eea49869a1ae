/*
 * Holds the list of friends who were sent a gift.
 */
package com.talnora.invite.entity;

import java.util.ArrayList;
import java.util.List;

public class RewardFriends {
	/**
	 * 字段信息: 已赠送的朋友列表
	 * 使用目的: 显示已赠送的朋友列表
	 */
	private List<FacebookFriend> sendGiftFriendList;
	
	public RewardFriends() {
		// Created empty, so the getter never returns null; callers add to it through the getter.
		sendGiftFriendList = new ArrayList<FacebookFriend>();
	}

	public List<FacebookFriend> getSendGiftFriendList() {
		return sendGiftFriendList;
	}
	
	
}

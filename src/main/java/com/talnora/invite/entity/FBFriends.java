/*
 * Holds the given list itself rather than a copy, so later changes to that list show here; size
 * needs a non-null list.
 */
package com.talnora.invite.entity;

import java.util.List;

/**
 * The player's Facebook friends.
 */
public class FBFriends {
	private List<FacebookFriend> friendlist;

	public FBFriends(List<FacebookFriend> friendlist) {
		this.friendlist = friendlist;
	}

	public List<FacebookFriend> getFriendlist() {
		return friendlist;
	}

	public int size() {
		return friendlist.size();
	}
}

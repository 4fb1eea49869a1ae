/*
 * Chooses which Facebook friend list to load from the type code and hands the work to FBUtils,
 * which reports through the given FriendService listener; each call starts FBUtils with a new
 * empty list.
 */
package com.talnora.invite.dao;

import android.content.Context;

import com.talnora.invite.entity.FacebookFriend;
import com.talnora.invite.entity.FullFriends;
import com.talnora.invite.service.FriendService;
import com.talnora.invite.utils.FBUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the player's friends, or the friends to invite, from Facebook.
 */
public class FriendDao {

	public static final int CONSTANT_FBFRIEND_ID_FRIENDS = 1;
	public static final int CONSTANT_FBFRIEND_ID_INVITABLE = 2;

	public interface FBFriendDaoListener {
		void onComplete(List<FacebookFriend> list);
	}

	public void getEfunFbFriends(Context context, FullFriends fullFriends, int type,
			FriendService.FBServiceListener listener) {
		// Only 1 loads the player's friends; 2 and any other value load the invitable friends.
		if (type == CONSTANT_FBFRIEND_ID_FRIENDS) {
			FBUtils.findFacebookFriends(context, new ArrayList<FacebookFriend>(), listener, null);
		} else {
			FBUtils.findFacebookInvitableFriends(context, new ArrayList<FacebookFriend>(), listener, null);
		}
	}
}

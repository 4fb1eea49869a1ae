/*
 * Shared state of one invite session for one uid: commands and screens read and write the same
 * instance, so its lists are live and mutable. The constructor builds the two local-file stores
 * from the uid, while me and the Facebook lists arrive later through setters. findExtraFbFriends
 * compares the Facebook list with the stored local list to produce the increased list, and
 * LeaderBoardFriends.sort ranks the server's leaderboard and me.
 */
package com.talnora.invite.entity;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Everything the invite centre knows about the player and the friends: "me", the Facebook friends, the invitable
 * friends, the leaderboard, the rewards and the local lists; the commands read their parameters from it.
 */
public class FullFriends {

	/** The invitable friends, those left to invite, the selection and what was invited and submitted. */
	public static class InvitableFriends {
		/**
		 * Null until setInvitableFriends; the other four lists start empty and are never replaced,
		 * except submitList through setSubmitList.
		 */
		private List<FacebookFriend> invitableFriendList;
		private List<FacebookFriend> leftInvitableFriend = new ArrayList<FacebookFriend>();
		private List<FacebookFriend> inviteList = new ArrayList<FacebookFriend>();
		private List<FacebookFriend> alreadyInviteList = new ArrayList<FacebookFriend>();
		private List<FacebookFriend> submitList = new ArrayList<FacebookFriend>();

		public List<FacebookFriend> getInvitableFriendList() {
			return invitableFriendList;
		}

		public List<FacebookFriend> getLeftInvitableFriend() {
			return leftInvitableFriend;
		}

		public List<FacebookFriend> getInviteList() {
			return inviteList;
		}

		public List<FacebookFriend> getAlreadyInviteList() {
			return alreadyInviteList;
		}

		public List<FacebookFriend> getSubmitList() {
			return submitList;
		}

		public void setSubmitList(List<FacebookFriend> submitList) {
			this.submitList = submitList;
		}
	}

	/** The leaderboard as the server sent it, and ranked by power. */
	public static class LeaderBoardFriends {
		private List<FacebookFriend> friendListFromServer = new ArrayList<FacebookFriend>();
		private List<FacebookFriend> sortList = new ArrayList<FacebookFriend>();

		public List<FacebookFriend> getFriendListFromServer() {
			return friendListFromServer;
		}

		public List<FacebookFriend> getSortList() {
			return sortList;
		}

		/** Orders by power (score), highest first, and gives each entry, and me, its rank. */
		public void sort(FacebookFriend me) {
			// Rebuilds sortList from the server list on each call, so repeated calls never
			// duplicate entries; the entries are the same objects, so the ranks set below also
			// show through friendListFromServer.
			sortList.clear();
			sortList.addAll(friendListFromServer);
			// Integer.compare avoids the overflow that subtracting scores could hit, and ties keep
			// their server order because Collections.sort is stable: scores 5, 9, 5 give 9 rank 1,
			// the first 5 rank 2 and the second 5 rank 3.
			Collections.sort(sortList, new Comparator<FacebookFriend>() {
				@Override
				public int compare(FacebookFriend a, FacebookFriend b) {
					return Integer.compare(b.getScore(), a.getScore());
				}
			});
			// me needs to be non-null and every entry a non-null fbid; me takes the rank of the
			// entry with its fbid and keeps its old rank when none matches.
			for (int i = 0; i < sortList.size(); i++) {
				sortList.get(i).setRank(i + 1);
				if (sortList.get(i).getFbid().equals(me.getFbid())) {
					me.setRank(i + 1);
				}
			}
		}
	}

	private String uid;
	private FacebookFriend me;
	private FBFriends fbFriends;
	private InvitableFriends invitableFriends = new InvitableFriends();
	private LeaderBoardFriends leaderBoardFriends = new LeaderBoardFriends();
	private LocalFileFriends localfileFriends;
	private LocalFileInvitedFriends localInvitedFriendList;
	private RewardList rewards = new RewardList();
	private RewardFriends rewardFriends = new RewardFriends();
	private List<FacebookFriend> increasedFriendList = new ArrayList<FacebookFriend>();
	private Reward defaultReward;
	private Reward inviteReward;
	private Reward receivedReward;
	private FacebookFriend giftToFriend;

	public FullFriends(Context context, String uid) {
		this.uid = uid;
		this.localfileFriends = new LocalFileFriends(context, uid);
		this.localInvitedFriendList = new LocalFileInvitedFriends(uid);
	}

	public String getUid() {
		return uid;
	}

	public FacebookFriend getMe() {
		return me;
	}

	public void setMe(FacebookFriend me) {
		this.me = me;
	}

	public FBFriends getFbFriends() {
		return fbFriends;
	}

	public void setFbFriends(List<FacebookFriend> friends) {
		this.fbFriends = new FBFriends(friends);
	}

	public InvitableFriends getInvitableFriends() {
		return invitableFriends;
	}

	public void setInvitableFriends(List<FacebookFriend> friends) {
		invitableFriends.invitableFriendList = friends;
	}

	public LeaderBoardFriends getLeaderBoardFriends() {
		return leaderBoardFriends;
	}

	public void setLeaderBoardFriends(List<FacebookFriend> friends) {
		leaderBoardFriends.friendListFromServer = friends;
	}

	public LocalFileFriends getLocalfileFriends() {
		return localfileFriends;
	}

	public LocalFileInvitedFriends getLocalInvitedFriendList() {
		return localInvitedFriendList;
	}

	public RewardList getRewards() {
		return rewards;
	}

	public RewardFriends getRewardFriends() {
		return rewardFriends;
	}

	/** Friends to submit to the server. */
	public List<FacebookFriend> getIncreasedFriendList() {
		return increasedFriendList;
	}

	public void setIncreasedFriendList(List<FacebookFriend> increasedFriendList) {
		// Copies the given list, so clearIncreasedFriendList and findExtraFbFriends never empty
		// the caller's list.
		this.increasedFriendList = new ArrayList<FacebookFriend>(increasedFriendList);
	}

	public void clearIncreasedFriendList() {
		increasedFriendList.clear();
	}

	/** The Facebook friends not yet in the local friend list become the increased list, and join the local list. */
	public void findExtraFbFriends() {
		// Works on a copy of the local list and hands it back at the end. localIds is not updated
		// inside the loop, so local ids {a, b} and Facebook ids {b, c, c} give the increased list
		// [c, c].
		List<FacebookFriend> local = new ArrayList<FacebookFriend>(localfileFriends.getCurrentLocalFriendlist());
		List<String> localIds = new ArrayList<String>();
		for (FacebookFriend friend : local) {
			localIds.add(friend.getFbid());
		}
		// Clears before filling, so the list holds only this call's new friends; it stays the same
		// object that callers may already hold.
		increasedFriendList.clear();
		for (FacebookFriend friend : fbFriends.getFriendlist()) {
			if (!localIds.contains(friend.getFbid())) {
				increasedFriendList.add(friend);
				local.add(friend);
			}
		}
		localfileFriends.setCurrentLocalFriendlist(local);
	}

	public Reward getDefaultReward() {
		return defaultReward;
	}

	public void setDefaultReward(Reward defaultReward) {
		this.defaultReward = defaultReward;
	}

	public Reward getInviteReward() {
		return inviteReward;
	}

	public void setInviteReward(Reward inviteReward) {
		this.inviteReward = inviteReward;
	}

	public Reward getReceivedReward() {
		return receivedReward;
	}

	public void setReceivedReward(Reward receivedReward) {
		this.receivedReward = receivedReward;
	}

	public FacebookFriend getGiftToFriend() {
		return giftToFriend;
	}

	public void setGiftToFriend(FacebookFriend giftToFriend) {
		this.giftToFriend = giftToFriend;
	}
}

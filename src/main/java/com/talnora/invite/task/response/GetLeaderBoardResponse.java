/*
 * Carries a parsed leaderboard reply: context, limit and jointMessAge can only be written, and
 * only the leaderboard list is read back.
 */
package com.talnora.invite.task.response;

import com.talnora.invite.entity.FacebookFriend;

import java.util.List;

/** The server's code and message, and the leaderboard. */
public class GetLeaderBoardResponse extends InviteSucceedResponse {
	private String context;
	private String limit;
	private String jointMessAge;
	private List<FacebookFriend> leaderboardList;

	public void setContext(String context) {
		this.context = context;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}

	public void setJointMessAge(String jointMessAge) {
		this.jointMessAge = jointMessAge;
	}

	public List<FacebookFriend> getLeaderboardList() {
		return leaderboardList;
	}

	public void setLeaderboardList(List<FacebookFriend> leaderboardList) {
		// Keeps the list as given, with no copy, and null stays null.
		this.leaderboardList = leaderboardList;
	}
}

/*
 * Turns a type code into one invite-server command, built from the shared FullFriends and the
 * caller's callback, and starts it off the UI thread through TaskExcuter. submit covers friend and
 * invite submissions, gift sending and the three kinds of claim, while find covers the leaderboard
 * and the reward list. Both return before the server answers, so results reach the caller only
 * through the callback.
 */
package com.talnora.invite.dao;

import android.content.Context;

import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.invite.entity.FullFriends;
import com.talnora.invite.task.TaskExcuter;
import com.talnora.invite.task.cmd.ClaimDefaultRewardCmd;
import com.talnora.invite.task.cmd.ClaimInviteRewardCmd;
import com.talnora.invite.task.cmd.ClaimReceivedGiftCmd;
import com.talnora.invite.task.cmd.GetLeaderBoardCmd;
import com.talnora.invite.task.cmd.GetRewardListCmd;
import com.talnora.invite.task.cmd.SendGiftCmd;
import com.talnora.invite.task.cmd.SubmitFriendListCmd;
import com.talnora.invite.task.cmd.SubmitInviteListCmd;

/**
 * Runs the invite server's calls: what is submitted (friends, invites, gifts, claims) and what is found (leaderboard,
 * rewards).
 */
public class GameDao {

	/**
	 * Codes 1 to 8 name the calls: submit expects 1, 2 and 5 to 8, and find expects 3 or 4.
	 */
	public static final int CONSTANT_GAMESERVICE_SUBMIT_TYPE_FRIENDLIST = 1;
	public static final int CONSTANT_GAMESERVICE_SUBMIT_TYPE_INVITELIST = 2;
	public static final int CONSTANT_GAMESERVICE_FIND_TYPE_LEADERBOARD = 3;
	public static final int CONSTANT_GAMESERVICE_FIND_TYPE_REWARDLIST = 4;
	public static final int CONSTANT_GAMESERVICE_GIFT_TYPE_SEND = 5;
	public static final int CONSTANT_GAMESERVICE_GIFT_TYPE_RECEIVE_DEFAULT = 6;
	public static final int CONSTANT_GAMESERVICE_GIFT_TYPE_RECEIVE_INVITE = 7;
	public static final int CONSTANT_GAMESERVICE_GIFT_TYPE_RECEIVE_GIFT = 8;

	public void submit(Context context, int type, FullFriends fullFriends, EfunCommandCallBack callback) {
		EfunCommand cmd;
		switch (type) {
		case CONSTANT_GAMESERVICE_SUBMIT_TYPE_FRIENDLIST:
			cmd = new SubmitFriendListCmd(context, fullFriends, callback);
			break;
		case CONSTANT_GAMESERVICE_SUBMIT_TYPE_INVITELIST:
			cmd = new SubmitInviteListCmd(context, fullFriends, callback);
			break;
		case CONSTANT_GAMESERVICE_GIFT_TYPE_SEND:
			cmd = new SendGiftCmd(context, fullFriends, callback);
			break;
		case CONSTANT_GAMESERVICE_GIFT_TYPE_RECEIVE_DEFAULT:
			cmd = new ClaimDefaultRewardCmd(context, fullFriends, callback);
			break;
		case CONSTANT_GAMESERVICE_GIFT_TYPE_RECEIVE_INVITE:
			cmd = new ClaimInviteRewardCmd(context, fullFriends, callback);
			break;
		// Code 8, and any value not matched above, such as 3 or 4, builds ClaimReceivedGiftCmd.
		default:
			cmd = new ClaimReceivedGiftCmd(context, fullFriends, callback);
		}
		// Every branch shares this one start.
		new TaskExcuter(context, cmd).asyncExcute();
	}

	public void find(Context context, FullFriends fullFriends, int type, EfunCommandCallBack callback) {
		// Only 3 builds the leaderboard command; 4 and any other value fetch the reward list.
		EfunCommand cmd = type == CONSTANT_GAMESERVICE_FIND_TYPE_LEADERBOARD
				? new GetLeaderBoardCmd(context, fullFriends, callback)
				: new GetRewardListCmd(context, fullFriends, callback);
		new TaskExcuter(context, cmd).asyncExcute();
	}
}

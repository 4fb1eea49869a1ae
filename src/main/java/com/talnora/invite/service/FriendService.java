/*
 * Front layer for the friend-invite features. Each public method logs its name, then passes the
 * call to one of three places: FriendDao for Facebook friend lookups, GameDao for game-server
 * submits and queries, or FBUtils for sending invites. The DAO methods are driven by type
 * constants, so one DAO method covers several operations and the service only picks the constant.
 * Results come back through the listener or EfunCommandCallBack passed in, and nothing is returned
 * directly. The one static helper searches the leaderboard already held in a FullFriends.
 */
package com.talnora.invite.service;

import android.content.Context;

import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.invite.dao.FriendDao;
import com.talnora.invite.dao.GameDao;
import com.talnora.invite.entity.FacebookFriend;
import com.talnora.invite.entity.FullFriends;
import com.talnora.invite.utils.FBUtils;

import java.util.List;

/**
 * 
 *此类作用：好友服务类，负责转发请求给到不同的Dao，同时封装返回类型
 */

public class FriendService {
	
	private static String TAG = "efun_FriendService";
	
	/**中间回调类，修改对外的接口类型时，该类起到**/
	public interface FBServiceListener {
		//返回List类型，主要用于排行榜
		public void onComplete(List<FacebookFriend> list);

		//返回FacebookFriend，主要用于待领取奖励
		public void onComplete(FacebookFriend me);

		//返回result String
		public void onComplete(String result);
	}
	
	private FriendDao fdao;
	private GameDao gdao;
	
	/**
	 * Each service owns its own DAO pair, created here, so all calls on this instance share them.
	 */
	public FriendService(){
		this.fdao = new FriendDao();
		this.gdao = new GameDao();
	}
	
	public void findFriends(Context context, FullFriends fullFriends, FBServiceListener listener){
		EfunLogUtil.logI(TAG, "[FriendService findFriends]");
		// Differs from findInvitableFriends only in the type constant passed to the same DAO
		// method.
		this.fdao.getEfunFbFriends(context, fullFriends, FriendDao.CONSTANT_FBFRIEND_ID_FRIENDS, listener);
	}
	
	public void findInvitableFriends(Context context, FullFriends fullFriends, FBServiceListener listener){
		EfunLogUtil.logI(TAG, "[FriendService findInvitableFriends]");
		this.fdao.getEfunFbFriends(context, fullFriends, FriendDao.CONSTANT_FBFRIEND_ID_INVITABLE, listener);
	}
	
	public void submitFriendList(Context context, FullFriends _fullFriends, EfunCommandCallBack callback){
		EfunLogUtil.logI(TAG, "[FriendService submitFriendList]");
		this.gdao.submit(context, GameDao.CONSTANT_GAMESERVICE_SUBMIT_TYPE_FRIENDLIST, _fullFriends, callback);
	}
	
	public void getLeaderBoard(Context context, FullFriends _fullFriendList, EfunCommandCallBack callback){
		EfunLogUtil.logI(TAG, "[FriendService getLeaderBoard]");
		this.gdao.find(context, _fullFriendList, GameDao.CONSTANT_GAMESERVICE_FIND_TYPE_LEADERBOARD, callback);
	}

  	/**
  	 * The list and the listener go straight to FBUtils, and no DAO is involved.
  	 */
  	public void inviteFriends(Context context, final List<FacebookFriend> inviteList, final FBServiceListener listener){
		EfunLogUtil.logI(TAG, "[FriendService inviteFriends]");
		FBUtils.inviteFriends(context, listener, inviteList);
  	}
  	
  	public void submitInviteFriendList(Context context, FullFriends _fullFriends, EfunCommandCallBack callback){
  		EfunLogUtil.logI(TAG, "[FriendService submitInviteFriendList]");
  		this.gdao.submit(context, GameDao.CONSTANT_GAMESERVICE_SUBMIT_TYPE_INVITELIST, _fullFriends, callback);
  	}

  	public void getRewardList(Context context, FullFriends _fullFriendList, EfunCommandCallBack callback) {
  		EfunLogUtil.logI(TAG, "[FriendService getReward]");
  		this.gdao.find(context, _fullFriendList, GameDao.CONSTANT_GAMESERVICE_FIND_TYPE_REWARDLIST, callback);
  	}
  	
  	public void sendGift(Context context, FullFriends fullFriend, EfunCommandCallBack callback) {
  		EfunLogUtil.logI(TAG, "[FriendService sendGift]");
  		this.gdao.submit(context, GameDao.CONSTANT_GAMESERVICE_GIFT_TYPE_SEND, fullFriend, callback);
  	}
  	  
  	/**
  	 * Linear scan of the leaderboard's sorted list that returns the first friend whose fbid equals
  	 * the given id, or null when none matches or the list is empty. For example, the list [A:"1",
  	 * B:"2"] with fbid "2" returns B at index 1, and fbid "3" returns null.
  	 */
  	public static FacebookFriend findFacebookFriendByFbid(FullFriends fullFriend, String fbid) {
		FacebookFriend fbf = null;
		for(int i =0; i < fullFriend.getLeaderBoardFriends().getSortList().size(); i ++) {
			fbf = fullFriend.getLeaderBoardFriends().getSortList().get(i);
			if(fbf.getFbid().equals(fbid)) {
				return fbf;
			}
		}
		return null;
  	}
  	public void claimDefaultReward(Context context, FullFriends fullFriend, EfunCommandCallBack callback) {
  		EfunLogUtil.logI(TAG, "[FriendService claimDefaultReward]");
  		this.gdao.submit(context, GameDao.CONSTANT_GAMESERVICE_GIFT_TYPE_RECEIVE_DEFAULT, fullFriend, callback);
  	}
  	
  	public void claimInviteReward(Context context, FullFriends fullFriend, EfunCommandCallBack callback) {
  		EfunLogUtil.logI(TAG, "[FriendService claimInviteReward]");
  		this.gdao.submit(context, GameDao.CONSTANT_GAMESERVICE_GIFT_TYPE_RECEIVE_INVITE, fullFriend, callback);
  	}
  	
  	public void claimReceivedReward(Context context, FullFriends fullFriend, EfunCommandCallBack callback) {
  		EfunLogUtil.logI(TAG, "[FriendService claimReceivedReward]");
  		this.gdao.submit(context, GameDao.CONSTANT_GAMESERVICE_GIFT_TYPE_RECEIVE_GIFT, fullFriend, callback);
  	}
}

/*
 * Posts a claim for the invite reward held in fullFriends, then reads code and message from the
 * JSON reply into claimInviteGiftRespinse. The request identifies both sides by Facebook id: the
 * player's own id is sent as inviteid, and the id of the friend stored in the invite reward is
 * sent as friendid. The constructor runs init to build the activity code, and execute resolves the
 * URL, signs the request and posts it.
 */
package com.talnora.invite.task.cmd;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.invite.entity.FullFriends;
import com.talnora.invite.task.cmd.base.EfunBaseInviteCmd;
import com.talnora.invite.task.response.ClaimInviteGiftRespinse;
import com.talnora.invite.utils.ConfigUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *此类作用：当"用户A" 在 FB中点过 "用户B"所发出的邀请时，"用户B"在进入游戏中可以请求 "用户A"该好友所发出的该特定奖励
 */

public class ClaimInviteRewardCmd extends EfunBaseInviteCmd {
	
	private static String TAG = "ClaimInviteRewardCmd";
	private static String CLAIM_INVITE_REWARD_API = "invite_inviteSucceed.shtml";
	protected String activityCode;//奖励配置的code
	/**
	 * Replaced with a new object on each execute, and left without code or message when the reply
	 * is empty or not JSON.
	 */
	public ClaimInviteGiftRespinse claimInviteGiftRespinse;

	public ClaimInviteRewardCmd(Context _context, FullFriends _fullFriendList, EfunCommandCallBack callback) {
		super(_context, _fullFriendList, callback);
		this.init();
	}
	
	@Override
	public void execute() throws Exception{
		claimInviteGiftRespinse = new ClaimInviteGiftRespinse();
		EfunLogUtil.logI(TAG, "[ClaimInviteRewardCmd execute]");
		try {
			if(EfunStringUtil.isEmpty(this.url)){
				/**获取配置好的邀请奖励领取接口**/
				this.url = ConfigUtils.getConfigedClaimInvitedRewardUrl(this.context);
			}
			String site = this.url + CLAIM_INVITE_REWARD_API;
			EfunLogUtil.logI(TAG, "[ClaimInviteRewardCmd  execute, site = " + site + "]");
			this.response = HttpRequest.post(site, this.makeParams());
			if(!TextUtils.isEmpty(this.response)){
				EfunLogUtil.logI(TAG, "[ClaimInviteRewardCmd  execute, response = " + this.response + "]");
				this.parseResponse(this.response);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	private void parseResponse(String response) {
		try {
			Log.i("efunmojin",response);
			if(!TextUtils.isEmpty(response)){
				JSONObject jo = new JSONObject(response);
				// optString without a default yields an empty string for a missing key.
				claimInviteGiftRespinse.setCode(jo.optString("code"));
				claimInviteGiftRespinse.setMessage(jo.optString("message"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public String getResponse() {
		return this.response;
	}
	
	@Override
	protected void init(){
		super.init();
		this.activityCode = this.gamecode + EfunResourceUtil.findStringByName(this.context, "efun_invite_cmd_invite_activitycode");
	}
	
	private Map<String, String> makeParams() {
		this.params.put("userid", this.uid);
		// Both Facebook ids must be present in fullFriends before execute, because they feed both
		// these parameters and the signature.
		this.params.put("inviteid", this.fullFriends.getMe().getFbid());
		this.params.put("friendid",this.fullFriends.getInviteReward().getFromFriend().getFbid());
		this.params.put("gameCode", this.gamecode);
		this.params.put("timestamp", this.timeStamp);
		this.params.put("serverCode", this.fullFriends.getMe().getServerid());
		this.params.put("activityCode", this.activityCode);
		this.params.put("roleid", this.fullFriends.getMe().getRoleid());
		this.params.put("language", this.language);
		
		this.params.put("inviteType", "FB");
		this.params.put("signature", this.makeSignature());
		return this.params;
	}
	
	private String makeSignature() {
		// Unlike the default-reward signature, this one hashes the key, user id, both Facebook
		// ids, game code and timestamp in that order; for example, k+u1+f1+f2+g+100 becomes
		// ku1f1f2g100.
		String base = this.appkey
				+ this.uid +this.fullFriends.getMe().getFbid()
				+this.fullFriends.getInviteReward().getFromFriend().getFbid() + 
				this.gamecode+this.timeStamp;
		return EfunStringUtil.toMd5(base, false);
	}
}

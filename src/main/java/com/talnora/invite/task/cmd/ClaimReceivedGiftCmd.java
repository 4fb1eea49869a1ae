/*
 * Posts a claim for a leaderboard reward received from a friend and copies code and message from
 * the JSON reply into claimReceivedGiftResponse. It identifies the pair by their Efun user ids
 * rather than by Facebook ids, and it adds the device MAC address as uniqueCode. The constructor
 * runs init and then sets a rank-specific activity code, which execute signs and posts.
 */
package com.talnora.invite.task.cmd;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.invite.entity.FullFriends;
import com.talnora.invite.task.cmd.base.EfunBaseInviteCmd;
import com.talnora.invite.task.response.ClaimReceivedGiftResponse;
import com.talnora.invite.utils.ConfigUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *此类作用：向服务器请求领取自己排行榜奖励
 */
public class ClaimReceivedGiftCmd extends EfunBaseInviteCmd {

	private static String TAG = "ClaimReceivedGiftCmd";
	private static String CLAIM_RECEIVED_REWARD_API = "rank_receiveReward.shtml";
	protected String activityCode;//奖励代号
	public ClaimReceivedGiftResponse claimReceivedGiftResponse; 

	public ClaimReceivedGiftCmd(Context _context, FullFriends _fullFriends, EfunCommandCallBack callback) {
		super(_context, _fullFriends, callback);
		this.init();
		// Uses the rank suffix, not the invite suffix that the other claim commands use.
		this.activityCode = this.gamecode + EfunResourceUtil.findStringByName(this.context, "efun_invite_cmd_rank_activitycode");
	}
	@Override
	public void execute() throws Exception {
		claimReceivedGiftResponse = new ClaimReceivedGiftResponse();
		EfunLogUtil.logI(TAG, "[ClaimReceivedGiftCmd execute]");
		try {
			// Only an empty URL falls back to the configured received-reward base.
			if(EfunStringUtil.isEmpty(this.url)){
				/**获取配置好的被邀请者奖励领取接口**/
				this.url = ConfigUtils.getConfigedClaimReceivedRewardUrl(this.context);
			}
			String site = this.url + CLAIM_RECEIVED_REWARD_API;
			EfunLogUtil.logI(TAG, "[ClaimReceivedGiftCmd  execute, site = " + site + "]");
			this.response = HttpRequest.post(site, this.makeParams());
			if(!TextUtils.isEmpty(this.response)){
				EfunLogUtil.logI(TAG, "[ClaimReceivedGiftCmd  execute, response = " + this.response + "]");
				this.parseResponse(this.response);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	private Map<String, String> makeParams() {
		this.params.put("activityCode", this.activityCode);
		this.params.put("gameCode", this.gamecode);
		this.params.put("inviteUserId", this.fullFriends.getMe().getEfunuid());
		// fullFriends must carry a received reward with its sender, and the player's own Efun id
		// goes in inviteUserId.
		this.params.put("friendUserId", this.fullFriends.getReceivedReward().getFromFriend().getEfunuid());
		this.params.put("roleid", this.fullFriends.getMe().getRoleid());
		this.params.put("serverCode", this.fullFriends.getMe().getServerid());
		this.params.put("language", this.language);
		// Read from the device on each call to makeParams.
		this.params.put("uniqueCode", EfunLocalUtil.getLocalMacAddress(this.context));
		this.params.put("timestamp", this.timeStamp);
		
		this.params.put("signature", this.makeSignature());
		this.params.put("inviteType", "FB");
		return this.params;
	}

	private void parseResponse(String response) {
		try {
			Log.i("efunmojin",response);
			if(!TextUtils.isEmpty(response)){
				JSONObject jo = new JSONObject(response);
				claimReceivedGiftResponse.setCode(jo.optString("code"));
				claimReceivedGiftResponse.setMessage(jo.optString("message"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public String getResponse() {
		return this.response;
	}
	private String makeSignature(){
		// The app key is read from resources here instead of from the inherited appkey field, and
		// the uid comes from fullFriends rather than from the command's own uid.
		String appkey = EfunResourceUtil.findStringByName(this.context, "efunAppKey");
		// The order is key, timestamp, activity code, game code, server, uid; for example, k, 100,
		// g_rank, g, s1, u1 give k100g_rankgs1u1.
		String base = appkey + this.timeStamp + this.activityCode + this.gamecode + this.fullFriends.getMe().getServerid() + this.fullFriends.getUid();
		return EfunStringUtil.toMd5(base, false);
	}
}

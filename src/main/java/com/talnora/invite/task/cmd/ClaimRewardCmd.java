/*
 * Posts the same default-reward claim as ClaimDefaultRewardCmd, to the same endpoint and with the
 * same signature, but keeps the reply only as the raw string returned by getResponse. The reward
 * code is read from fullFriends when the parameters are built, so it reflects the state at execute
 * time rather than at construction.
 */
package com.talnora.invite.task.cmd;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.invite.entity.FullFriends;
import com.talnora.invite.task.cmd.base.EfunBaseInviteCmd;
import com.talnora.invite.utils.ConfigUtils;

import java.util.Map;

/**
 * 
 *此类作用：领取默认奖励
 */

public class ClaimRewardCmd extends EfunBaseInviteCmd {
	
	private static String TAG = "ClaimRewardCmd";
	private static String CLAIM_REWARD_API = "invite_receivedGiftPackage.shtml";
	protected String activityCode;
	private String rewardcode;

	public ClaimRewardCmd(Context _context, FullFriends _fullFriendList, EfunCommandCallBack callback) {
		super(_context, _fullFriendList, callback);
		this.init();
	}
	
	@Override
	protected void init(){
		super.init();
		// The activity code is the game code plus the invite suffix, and it is fixed once the
		// command is constructed.
		this.activityCode = this.gamecode + EfunResourceUtil.findStringByName(this.context, "efun_invite_cmd_invite_activitycode");	
	}

	@Override
	public String getResponse() {
		return this.response;
	}
	
	@Override
	public void execute() throws Exception{
		try {
			EfunLogUtil.logI(TAG, "[ClaimRewardCmd execute]");
			// An existing URL is kept; otherwise the configured default-reward base is used.
			if(EfunStringUtil.isEmpty(this.url)){
				this.url = ConfigUtils.getConfigedClaimDefaultRewardUrl(this.context);
			}
			String site = this.url + CLAIM_REWARD_API;
			EfunLogUtil.logI(TAG, "[ClaimRewardCmd  execute, site = " + site + "]");
			this.response = HttpRequest.post(site, this.makeParams());
			if(!TextUtils.isEmpty(this.response)){
				EfunLogUtil.logI(TAG, "[GetLeaderBoardCmd  execute, response = " + this.response + "]");
				this.parseResponse(this.response);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	private void parseResponse(String response) {
	}
	private String makeSignature(){
		// Concatenates the key, timestamp, game code, server and activity code; for example, these
		// give k100gs1g_inv.
		return EfunStringUtil.toMd5(this.appkey + this.timeStamp + this.gamecode + this.fullFriends.getMe().getServerid() + this.activityCode, false);
	}
	private Map<String, String> makeParams() {
		// Throws if fullFriends has no default reward, and execute swallows that exception.
		this.rewardcode = this.fullFriends.getDefaultReward().getRewardCode();
		this.params.put("signature", this.makeSignature());
		this.params.put("timestamp", this.timeStamp);
		this.params.put("gameCode", this.gamecode);
		this.params.put("activityCode", this.activityCode);
		this.params.put("serverCode",this.fullFriends.getMe().getServerid());
		this.params.put("roleid", this.fullFriends.getMe().getRoleid());
		this.params.put("userid", this.uid);
		this.params.put("rewardCode", this.rewardcode);
		this.params.put("language", this.language);
		this.params.put("inviteType", "FB");
		return this.params;
	}

}

/*
 * Posts a claim for the player's default reward to the game server and parses the JSON reply into
 * giftResponse. The constructor runs init, which reads the reward code and builds the activity
 * code. Execute then resolves the base URL, builds the signed form and posts it. A new
 * giftResponse is made on each execute, so it holds only the outcome of the latest call.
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
import com.talnora.invite.task.response.ClaimReceivedGiftResponse;
import com.talnora.invite.utils.ConfigUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *此类作用：用户领取默认奖励
 */

public class ClaimDefaultRewardCmd extends EfunBaseInviteCmd {
	
	private static String TAG = "ClaimDefaultRewardCmd";
	private static String CLAIM_DEFAULT_REWARD_API = "invite_receivedGiftPackage.shtml";
	protected String activityCode;
	/**
	 * The N/A value is overwritten in init, which the constructor calls after the field
	 * initializers have run.
	 */
	private String rewardcode= "N/A";

	public ClaimDefaultRewardCmd(Context _context, FullFriends _fullFriendList, EfunCommandCallBack callback) {
		super(_context, _fullFriendList, callback);
		this.init();
	}
	
	@Override
	protected void init(){
		super.init();
		this.rewardcode = this.fullFriends.getDefaultReward().getRewardCode();
		// The activity code is the game code with the configured invite suffix appended; for
		// example, game code g and suffix _inv give g_inv.
		this.activityCode = this.gamecode + EfunResourceUtil.findStringByName(this.context, "efun_invite_cmd_invite_activitycode");
	}
	
	@Override
	public void execute() throws Exception{
		giftResponse = new ClaimReceivedGiftResponse();
		EfunLogUtil.logI(TAG, "[ClaimDefaultRewardCmd execute]");
		try {
			// A URL that is already set is kept, and only an empty one falls back to the
			// configured default-reward base.
			if(EfunStringUtil.isEmpty(this.url)){
				/**获取配置好的领取默认奖励接口**/
				this.url = ConfigUtils.getConfigedClaimDefaultRewardUrl(this.context);
			}
			String site = this.url + CLAIM_DEFAULT_REWARD_API;
			EfunLogUtil.logI(TAG, "[ClaimDefaultRewardCmd  execute, site = " + site + "]");
			this.response = HttpRequest.post(site, this.makeParams());
			if(!TextUtils.isEmpty(this.response)){
				EfunLogUtil.logI(TAG, "[ClaimDefaultRewardCmd  execute, response = " + this.response + "]");
				this.parseResponse(this.response);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	private void parseResponse(String response) {
		try {
			Log.i("efunmojin",response);
			if(!EfunStringUtil.isEmpty(response)){
				JSONObject jo = new JSONObject(response);
				// Missing keys become empty strings rather than failing the parse.
				String code = jo.optString("code","");
				String message = jo.optString("message","");
				String serial=jo.optString("serial","");
			
				this.giftResponse.setCode(code);
				this.giftResponse.setMessage(message);
				this.giftResponse.setSerialCode(serial);
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public String getResponse() {
		return this.response;
	}
	 public ClaimReceivedGiftResponse giftResponse;
	
	 private Map<String, String> makeParams() {
			this.params.put("signature", this.makeSignature());
			this.params.put("timestamp", this.timeStamp);
			this.params.put("gameCode", this.gamecode);
			
			this.params.put("serverCode", this.fullFriends.getMe().getServerid());
			this.params.put("activityCode", this.activityCode);
			this.params.put("roleid", this.fullFriends.getMe().getRoleid());
			this.params.put("userid", this.uid);
			this.params.put("rewardCode",this.rewardcode);
			
			this.params.put("language", this.language);
			
			this.params.put("inviteType", "FB");
			return this.params;
		}
		private String makeSignature(){
			// Plain concatenation with no separators, using the same timeStamp field that is sent
			// as the timestamp parameter. For example, key k, time 100, game g, server s1 and
			// activity g_inv give k100gs1g_inv.
			String base = this.appkey + this.timeStamp + this.gamecode +this.fullFriends.getMe().getServerid() + this.activityCode ;
			return EfunStringUtil.toMd5(base, false);
		}
}

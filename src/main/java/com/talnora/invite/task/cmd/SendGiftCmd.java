/*
 * Asks the server to give a present from the current player to one chosen friend. init takes both
 * players from the FullFriends object, me as giver and the gift target as receiver, and builds the
 * activity code. execute resolves the url, posts the signed parameters and copies the reply's code
 * and message into sgResponse. Errors are only logged, so after a failure sgResponse has no code
 * or message set by this class.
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
import com.talnora.invite.entity.FacebookFriend;
import com.talnora.invite.entity.FullFriends;
import com.talnora.invite.task.cmd.base.EfunBaseInviteCmd;
import com.talnora.invite.task.response.SendGiftResponse;
import com.talnora.invite.utils.ConfigUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发放礼物指令
 */
public class SendGiftCmd extends EfunBaseInviteCmd {
	/**
	 * TAG
	 */
	private static String TAG = "SendGiftCmd";
	/**
	 * GET_SENDGIFT_API
	 */
	private static String GET_SENDGIFT_API = "rank_givingPresents.shtml";

	/**
	 * sgResponse
	 */
	public SendGiftResponse sgResponse;

	/**
	 * activityCode
	 */
	protected String activityCode;

	/**
	 * 赠送的目标用户
	 */
	private FacebookFriend to;
	/**
	 * 赠送人
	 */
	private FacebookFriend me;

	/**
	 * @param _context
	 * @param _fullFriendList
	 * @param callback
	 */
	public SendGiftCmd(Context _context, FullFriends _fullFriendList,
			EfunCommandCallBack callback) {
		super(_context, _fullFriendList, callback);
		init();
	}

	/**
	 * @return response
	 * */
	public String getResponse() {
		return response;
	}

	@Override
	public void execute() throws Exception {
		try {
			// A new response is made per run, before the post; callers read the public sgResponse
			// field after execute.
			sgResponse = new SendGiftResponse();
			EfunLogUtil.logI(TAG, "[SendGiftCmd execute]");
			if (EfunStringUtil.isEmpty(url)) {
				url = ConfigUtils.getConfigedSendGiftUrl(context);
			}

			String site = url + GET_SENDGIFT_API;
			EfunLogUtil.logI(TAG, "[GetLeaderBoardCmd  execute, site = " + site
					+ "]");

			response = HttpRequest.post(site, makeParams());
			// An empty body skips parsing, so sgResponse gets no code or message from this run;
			// there is no local error code here.
			if (!TextUtils.isEmpty(response)) {
				EfunLogUtil.logI(TAG, "[SendGiftCmd  execute, response = "
						+ response + "]");

				parseResponse(response);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param response
	 */
	private void parseResponse(String response) {
		JSONObject jo;
		try {
			Log.i("efunmojin", response);
			if (!TextUtils.isEmpty(response)) {
				jo = new JSONObject(response);
				// optString returns an empty string for absent fields, so a reply lacking code
				// still sets an empty code.
				sgResponse.setCode(jo.optString("code"));
				sgResponse.setMessage(jo.optString("message"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return signature
	 */
	private String makeSignature() {
		// The uid in the hash is the giver's own uid from me, in the order key, timestamp, uid,
		// game code, activity code.
		return EfunStringUtil.toMd5(appkey + timeStamp + me.getEfunuid()
				+ gamecode + activityCode, false);
	}

	@Override
	protected void init() {
		super.init();

		// Both players are captured once at construction, so replacing the gift target in
		// fullFriends afterwards does not change this command; makeParams needs both to be
		// non-null.
		this.me = fullFriends.getMe();
		this.to = fullFriends.getGiftToFriend();
		EfunLogUtil.logI(TAG, "[SendGiftCmd init] me: " + me);
		EfunLogUtil.logI(TAG, "[SendGiftCmd init] to: " + to);

		// activity code is the game code followed by the configured rank activity code
		this.activityCode = gamecode
				+ EfunResourceUtil.findStringByName(context,
						"efun_invite_cmd_rank_activitycode");
	}

	/**
	 * @return 网络请求的参数
	 */
	private Map<String, String> makeParams() {
		// The invite fields describe the giver and the friend fields the receiver; each read
		// dereferences me or to.
		params.put("inviteId", me.getFbid());
		params.put("inviteRoleId", me.getRoleid());
		params.put("inviteUserId", me.getEfunuid());
		params.put("inviteRoleName", me.getRolename());
		params.put("inviteServerCode", me.getServerid());

		params.put("friendid", to.getFbid());
		params.put("friendServerCode", to.getServerid());
		params.put("friendRoleId", to.getRoleid());
		params.put("friendUserId", to.getEfunuid());

		params.put("gameCode", gamecode);
		params.put("activityCode", activityCode);
		params.put("signature", makeSignature());
		params.put("language", language);
		params.put("timestamp", timeStamp);

		return params;
	}

}

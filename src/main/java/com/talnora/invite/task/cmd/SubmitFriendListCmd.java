/*
 * Reports the newly added friends to the server as one comma-separated id string. init joins the
 * fbids from the increased friend list in fullFriends and builds the activity code; execute posts
 * that string in a signed request. The reply is only logged and kept for getResponse; nothing is
 * parsed and errors are only printed.
 */
package com.talnora.invite.task.cmd;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.invite.entity.FacebookFriend;
import com.talnora.invite.entity.FullFriends;
import com.talnora.invite.task.cmd.base.EfunBaseInviteCmd;
import com.talnora.invite.utils.ConfigUtils;

import java.util.List;
import java.util.Map;

/**
 * 上报指令
 */
public class SubmitFriendListCmd extends EfunBaseInviteCmd {
	/**
	 * TAG
	 */
	private static String TAG = "efun_efun_SubmitFriendListCmd";
	/**
	 * SUBMIT_FRIENDS_API
	 */
	private static String SUBMIT_FRIENDS_API = "rank_savaEstablishFriends.shtml";

	/**
	 * activityCode
	 */
	protected String activityCode;

	/**
	 * friendId
	 */
	private String friendId = "";

	/**
	 * @param _context
	 * @param _fullFriends
	 * @param _callback
	 */
	public SubmitFriendListCmd(Context _context, FullFriends _fullFriends,
			EfunCommandCallBack _callback) {
		super(_context, _fullFriends, _callback);
		init();
	}

	@Override
	protected void init() {
		super.init();

		List<FacebookFriend> friends = fullFriends.getIncreasedFriendList();
		// For fbids 11 and 22 the loop builds "11,22," and the trim below gives "11,22"; an empty
		// list leaves friendId empty and skips the trim.
		for (FacebookFriend friend : friends) {
			EfunLogUtil.logI(TAG, "[SubmitFriendListCmd init] increase Fbid : "
					+ friend.getFbid());
			// friendId starts as an empty string and is only appended to, so a second init call
			// would append the same ids again.
			friendId += friend.getFbid() + ",";
		}
		// drop the trailing comma
		if (friendId.length() > 0) {
			friendId = friendId.substring(0, friendId.length() - 1);
		}
		EfunLogUtil.logI(TAG, "[SubmitFriendListCmd init] friendId : "
				+ friendId);

		// activity code is the game code followed by the configured rank activity code
		this.activityCode = gamecode
				+ EfunResourceUtil.findStringByName(context,
						"efun_invite_cmd_rank_activitycode");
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
			if (EfunStringUtil.isEmpty(url)) {
				// Resolved only while empty, so later runs reuse the first url.
				url = ConfigUtils.getConfigedSubmitFriendListUrl(context);
			}

			String site = url + SUBMIT_FRIENDS_API;
			EfunLogUtil.logI(TAG, "[SubmitFriendListCmd  execute, site = "
					+ site + "]");

			// The body is stored for getResponse but not checked, so a server-side failure shows
			// only in the log.
			response = HttpRequest.post(site, makeParams());
			if (!TextUtils.isEmpty(response)) {
				EfunLogUtil
						.logI(TAG, "[SubmitFriendListCmd  execute, response = "
								+ response + "]");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 拼接参数
	 * 
	 * @return Map
	 */
	private Map<String, String> makeParams() {
		params.put("gameCode", gamecode);
		params.put("signature", makeSignature());
		params.put("timestamp", timeStamp);
		params.put("userid", uid);
		params.put("language", language);
		// friendids and the signature both use the same joined string, so they always agree; an
		// empty list sends an empty value.
		params.put("friendids", friendId);
		params.put("thirdPlate", thirdPlate);

		return params;
	}

	/**
	 * signature=md5({appKey}+{timestamp}+{uid}+{friendids}+{gameCode})
	 * 
	 * @return String
	 * */
	private String makeSignature() {
		// Order is key, timestamp, uid, joined ids, game code, with no separators; changing it
		// changes the hash.
		return EfunStringUtil.toMd5(appkey + timeStamp + uid + friendId
				+ gamecode, false);

	}
}

/*
 * Fetches the invite rewards for the current player and turns the reply into a RewardList inside a
 * GetRewardListResponse. init builds the activity code. execute resolves the url, posts the signed
 * parameters from makeParams and passes the body to parseResponse. parseResponse fills two lists:
 * one invite reward per entry in data, and one reward per entry in gifts whose isDefault is F. On
 * an empty body, a caught exception, a JSON error or a code other than 1000, the response is set
 * to code 2000 with a null reward list.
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
import com.talnora.invite.entity.Reward;
import com.talnora.invite.entity.RewardList;
import com.talnora.invite.task.cmd.base.EfunBaseInviteCmd;
import com.talnora.invite.task.response.GetRewardListResponse;
import com.talnora.invite.utils.ConfigUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获得奖项列表指令
 */
public class GetRewardListCmd extends EfunBaseInviteCmd {
	private static final long serialVersionUID = 1L;
	/**
	 * TAG
	 */
	private static String TAG = "GetRewardListCmd";
	/**
	 * GET_REWARDLIST_API
	 */
	private static String GET_REWARDLIST_API = "invite_findAllGiftsAndfriends.shtml";
	/**
	 * activityCode
	 */
	protected String activityCode;

	/**
	 * responseObj
	 */
	private GetRewardListResponse responseObj;

	/**
	 * @param _context
	 * @param _fuFullFriends
	 * @param _callback
	 */
	public GetRewardListCmd(Context _context, FullFriends _fuFullFriends,
			EfunCommandCallBack _callback) {
		super(_context, _fuFullFriends, _callback);
		init();
	}

	@Override
	protected void init() {
		// super.init comes first because the activity code is built from the inherited gamecode
		// and context; a game code of ab with a configured value of cd gives abcd.
		super.init();

		// activity code is the game code followed by the configured invite activity code
		this.activityCode = gamecode
				+ EfunResourceUtil.findStringByName(context,
						"efun_invite_cmd_invite_activitycode");
	}

	@Override
	public String getResponse() {
		return response;
	}

	/**
	 * @return responseObj
	 */
	public GetRewardListResponse getResponseObj() {
		return responseObj;
	}

	@Override
	public void execute() throws Exception {
		EfunLogUtil.logI(TAG, "[GetRewardListCmd execute]");

		// Url lookup happens outside the try, so a failure there propagates out of execute instead
		// of producing the 2000 response, and responseObj keeps whatever the previous run left.
		if (EfunStringUtil.isEmpty(url)) {
			url = ConfigUtils.getConfigedGetRewardListUrl(context);
		}

		String site = url + GET_REWARDLIST_API;
		EfunLogUtil.logI(TAG, "[GetRewardListCmd  execute, site = " + site
				+ "]");
		try {
			// Created before the post so the catch can always mark it; since each run makes a new
			// object, callers must re-read getResponseObj after execute.
			responseObj = new GetRewardListResponse();
			response = HttpRequest.post(site, makeParams());
			if (!TextUtils.isEmpty(response)) {
				EfunLogUtil.logI(TAG, "[GetRewardListCmd  execute, response = "
						+ response + "]");

				parseResponse(response);
			} else {
				setErrorResponse(responseObj);
			}
		} catch (Exception e) {
			EfunLogUtil.logI(TAG, "[GetRewardListCmd  execute, exception: " + e
					+ "]");
			setErrorResponse(responseObj);
		}
	}

	/**
	 * @param _response
	 */
	private void setErrorResponse(GetRewardListResponse _response) {
		// Unlike a success, the reward list is set to null here, so callers must check for null
		// before reading it.
		_response.setCode("2000");
		_response.setMessage("get null reward list!");
		_response.setRewardList(null);
	}

	/**
	 * @param response
	 */
	private void parseResponse(String response) {
		EfunLogUtil.logI(TAG, "[GetRewardListCmd  parseResponse]>>>>>>>>>"
				+ response);
		if (EfunStringUtil.isEmpty(response)) {
			setErrorResponse(responseObj);
		} else {
			JSONObject jsonObj;
			try {
				jsonObj = new JSONObject(response);
				String code = jsonObj.optString("code");
				// A non-1000 server code is not passed through: it is replaced by the local 2000
				// error and the server's message is dropped.
				if (!code.equals("1000")) {
					setErrorResponse(responseObj);
				} else {
					RewardList rewardList = new RewardList();

					// optInt yields 0 when the field is absent, so a reply without counters
					// reports zero cycles and zero invites.
					int cycleTimes = jsonObj.optInt("cycleTimes");
					int invitedCount = jsonObj.optInt("invitedCount");
					String fbids = jsonObj.optString("invitedFbids");

					String message = jsonObj.optString("message");
					JSONArray data = jsonObj.optJSONArray("data");
					int i;
					// Each data entry becomes an invite-type reward whose only friend detail is
					// the fbid.
					if (data != null) {
						for (i = 0; i < data.length(); i++) {
							JSONObject job = data.getJSONObject(i);
							String friendfbid = job.optString("friendfbid");
							String serial = job.optString("serial");
							String status = job.optString("status");

							Reward reward = new Reward();
							FacebookFriend fromFriend = new FacebookFriend();
							fromFriend.setFbid(friendfbid);

							reward.setRewardType(Reward.REWARDTYPE_REWARD_INVITE);
							reward.setSeria(serial);
							reward.setFromFriend(fromFriend);
							// Only status 1 maps to not received; any other value, including a
							// missing one read as an empty string, counts as received.
							if (status.equals("1")) {
								reward.setReceiveState(false);
							} else {
								reward.setReceiveState(true);
							}
							rewardList.getInviteRewardlist().add(reward);
						}
					}

					JSONArray gifts = jsonObj.optJSONArray("gifts");
					if (gifts != null) {
						for (i = 0; i < gifts.length(); i++) {
							JSONObject job = gifts.getJSONObject(i);
							String isDefault = job.optString("isDefault");
							String received = job.optString("received");
							String rewardCode = job.optString("rewardCode");
							int rewardConCount = job.optInt("rewardConCount");
							String rewardCondition = job
									.optString("rewardCondition");
							String rewardContent = job
									.optString("rewardContent");
							String rewardName = job.optString("rewardName");

							// Only entries with isDefault equal to F become rewards; any other
							// value, including an absent field, skips the entry.
							if (isDefault.equals("F")) {
								Reward reward = new Reward();
								reward.setRewardType(Reward.REWARDTYPE_REWARD_DEFAULT);
								// received equal to F sets the state to not received; anything
								// else, including an absent field, sets it to received.
								if (received.equals("F")) {
									reward.setReceiveState(false);
								} else {
									reward.setReceiveState(true);
								}

								reward.setRewardCode(rewardCode);
								reward.setRewardCount(rewardConCount);
								reward.setRewardCondition(rewardCondition);
								reward.setRewardContent(rewardContent);
								reward.setRewardName(rewardName);
								rewardList.getDefaultRewardlist().add(reward);
							}
						}
					}
					EfunLogUtil.logD(new StringBuilder().append("cycleTimes: ")
							.append(cycleTimes).append(", code: ").append(code)
							.append(", gifts:").append(gifts).toString());
					// Counters and the id string are set only after both loops, and the list
					// reaches responseObj last, so a JSONException in either loop leaves only the
					// 2000 error.
					rewardList.setCycleTimes(cycleTimes);
					rewardList.setInviteCount(invitedCount);
					rewardList.setInviteFbIds(fbids);

					responseObj.setCode(code);
					responseObj.setMessage(message);
					responseObj.setRewardList(rewardList);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				setErrorResponse(responseObj);
			}
		}
	}

	/**
	 * 拼接参数
	 * 
	 * @return Map
	 */
	private Map<String, String> makeParams() {
		// Reads the player's server, role and fbid from fullFriends.getMe(), so the command needs
		// a FullFriends whose me is set; inviteType is always FB.
		params.put("signature", makeSignature());
		params.put("timestamp", timeStamp);
		params.put("gameCode", gamecode);
		params.put("serverCode", fullFriends.getMe().getServerid());
		params.put("activityCode", activityCode);
		params.put("userid", uid);
		params.put("roleid", fullFriends.getMe().getRoleid());
		params.put("invitefbid", fullFriends.getMe().getFbid());
		params.put("language", language);
		params.put("inviteType", "FB");

		return params;
	}

	/**
	 * signature=
	 * md5({appKey}+{timestamp}+{activityCode}+{uid})
	 * 
	 * @return String
	 * */
	private String makeSignature() {
		// Order matters: key, timestamp, activity code, then the uid taken from the friend list
		// object rather than the inherited uid field; swapping parts changes the hash.
		return EfunStringUtil.toMd5(appkey + timeStamp + activityCode
				+ fullFriends.getUid(), false);

	}

}

/*
 * Fetches a ranking list from the server and turns it into a GetLeaderBoardResponse. The
 * constructor runs init to fix the ranking type and activity code. execute then resolves the base
 * url, posts the parameters from makeParams (signed by makeSignature) and hands the body to
 * parseResponse, which maps each entry of allData to a FacebookFriend. Empty bodies, exceptions
 * and JSON that fails to parse all end in setErrorResponse, so after execute responseObj holds
 * either the server's code and message or the local code 2000.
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
import com.talnora.invite.task.response.GetLeaderBoardResponse;
import com.talnora.invite.utils.ConfigUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获得排行榜指令
 */
public class GetLeaderBoardCmd extends EfunBaseInviteCmd {
	/**
	 * TAG
	 */
	private static String TAG = "GetLeaderBoardCmd";
	/**
	 * GET_LEADERBOARD_API
	 */
	private static String GET_LEADERBOARD_API = "rank_billboard.shtml";

	/**
	 * responseObj
	 */
	private GetLeaderBoardResponse responseObj;

	/**
	 * activityCode
	 */
	protected String activityCode;
	/***
	 * rankingType
	 * */
	private String rankingType;

	/**
	 * @param _context
	 * @param _fullFriendList
	 * @param callback
	 */
	public GetLeaderBoardCmd(Context _context, FullFriends _fullFriendList,
			EfunCommandCallBack callback) {
		super(_context, _fullFriendList, callback);
		// init runs after the base constructor because it reads the inherited gamecode and context
		// to build the activity code.
		init();
	}

	/**
	 * @param _context
	 */
	public GetLeaderBoardCmd(Context _context) {
		super(_context);
		// init never reads fullFriends, so this form works without a friend list.
		init();
	}

	@Override
	public void execute() throws Exception {
		try {
			// A fresh response object is made per run, before anything can throw, so the catch
			// below always has an object to mark with the error code.
			responseObj = new GetLeaderBoardResponse();
			EfunLogUtil.logI(TAG, "[GetLeaderBoardCmd execute]");

			// The url is resolved only while still empty; once set, later runs reuse it.
			if (EfunStringUtil.isEmpty(url)) {
				url = ConfigUtils.getConfigedgetLeaderBoardUrl(context);
			}

			String site = url + GET_LEADERBOARD_API;
			EfunLogUtil.logI(TAG, "[GetLeaderBoardCmd  execute, site = " + site
					+ "]");

			// The post returns the body as text; an empty body is handled the same as a failed
			// request.
			response = HttpRequest.post(site, makeParams());
			if (!TextUtils.isEmpty(response)) {
				EfunLogUtil.logI(TAG, "[GetLeaderBoardCmd  execute, response = "
						+ response + "]");

				parseResponse(response);
			} else {
				setErrorResponse(responseObj);
			}
		} catch (Exception e) {
			e.printStackTrace();
			setErrorResponse(responseObj);
		}
	}

	/**
	 * 拼接参数
	 * 
	 * @return Map
	 */
	private Map<String, String> makeParams() {
		// Writes into the inherited params map, so keys from a previous call are overwritten with
		// current values; timestamp must be the same timeStamp value the signature hashes.
		params.put("gameCode", gamecode);
		params.put("signature", makeSignature());
		params.put("timestamp", timeStamp);
		params.put("userid", uid);
		params.put("activityCode", activityCode);
		params.put("language", language);
		params.put("ranKingType", rankingType);
		params.put("thirdPlate", thirdPlate); // 第三方的渠道
		params.put("packageName", packageName); // 包名
		params.put("appPlatform", appPlatform); // 手机操作系统，从安卓或是ios访问的
		params.put("versions", versions); // 版本号

		return params;
	}

	/**
	 * signature=
	 * md5({appKey}+{timestamp}+{uid}+{gameCode}+{activityCode})
	 * 
	 * @return String
	 * */
	private String makeSignature() {
		// Plain concatenation with no separators, in the order key, timestamp, uid, game code,
		// activity code; reordering the parts yields a different hash.
		return EfunStringUtil.toMd5(appkey + timeStamp + uid + gamecode
				+ activityCode, false);

	}

	/**
	 * @return response
	 * */
	public String getResponse() {
		return response;
	}

	/**
	 * init
	 */
	@Override
	protected void init() {
		super.init();

		this.rankingType = "all"; // "all"; the data is all.

		// activity code is the game code followed by the configured rank activity code
		this.activityCode = gamecode
				+ EfunResourceUtil.findStringByName(context,
						"efun_invite_cmd_rank_activitycode");
	}

	/**
	 * @return responseObj
	 */
	public GetLeaderBoardResponse getResponseObj() {
		return responseObj;
	}

	/**
	 * @param _response
	 */
	private void setErrorResponse(GetLeaderBoardResponse _response) {
		// 2000 is the local failure code, used for an empty body, an exception or JSON that fails
		// to parse.
		_response.setCode("2000");
		_response.setMessage("get null leader board!");
	}

	/**
	 * @param responseStr
	 */
	private void parseResponse(String responseStr) {

		EfunLogUtil.logI(TAG, "[GetLeaderBoardCmd  parseResponse]");

		if (EfunStringUtil.isEmpty(responseStr)) {
			setErrorResponse(responseObj);
		} else {
			JSONObject jsonObj;
			try {
				jsonObj = new JSONObject(responseStr);
				String code = jsonObj.optString("code");
				String message = jsonObj.optString("message");

				// Any code other than 1000 is passed through with the server's message and no list
				// is set, so callers see the server's own code rather than 2000.
				if (!code.equals("1000")) {
					responseObj.setCode(code);
					responseObj.setMessage(message);

				} else {
					String context = jsonObj.optString("context");
					String limit = jsonObj.optString("limit");
					String jointMessAge = jsonObj.optString("jointMessAge");
					// A missing or non-array allData leaves the list empty rather than null, so a
					// success with no entries still yields an empty leaderboard.
					JSONArray dataSet = jsonObj.optJSONArray("allData");
					List<FacebookFriend> leaderBoardList = new ArrayList<FacebookFriend>();
					if (dataSet != null) {
						for (int i = 0; i < dataSet.length(); i++) {
							FacebookFriend friend = new FacebookFriend();
							// getJSONObject throws if an element is not an object; that jumps to
							// the catch, and because the setters below have not run yet,
							// responseObj ends with only the 2000 error.
							JSONObject jObj = dataSet.getJSONObject(i);
							String fbid = jObj.optString("fbid");
							String gameCode = jObj.optString("gameCode");
							String roleName = jObj.optString("roleName");
							String roleid = jObj.optString("roleid");
							String serverName = jObj.optString("serverName");
							String serial = jObj.optString("serial");
							// Missing numeric fields read as 0 and missing text fields as an empty
							// string, so partial entries still produce a friend.
							int score = jObj.optInt("score");
							int score1 = jObj.optInt("score1");
							int score2 = jObj.optInt("score2");
							int score3 = jObj.optInt("score3");
							int score4 = jObj.optInt("score4");
							String servercode = jObj.optString("serverCode");
							String userid = jObj.optString("userid");
							int drawStatus = jObj.optInt("drawStatus");
							int presenterStatus = jObj
									.optInt("presenterStatus");

							friend.setFbid(fbid);
							friend.setGamecode(gameCode);
							friend.setRolename(roleName);
							friend.setRoleid(roleid);
							friend.setScore(score);
							friend.setServerName(serverName);
							friend.setScore1(score1);
							friend.setScore2(score2);
							friend.setScore3(score3);
							friend.setScore4(score4);
							// The reply's serverCode goes into the friend's server id, so the
							// field names on the two sides differ.
							friend.setServerid(servercode);
							friend.setEfunuid(userid);
							friend.setSerial(serial);
							friend.setDrawStatus(drawStatus);
							friend.setPresenterStatus(presenterStatus);
							EfunLogUtil.logI(TAG,
									"[GetLeaderBoardCmd parseResponse] friend: "
											+ friend.toString());
							leaderBoardList.add(friend);
						}
					}

					// All fields are set together only after the loop finishes, so a parse failure
					// never leaves a half-filled success response.
					responseObj.setCode(code);
					responseObj.setContext(context);
					responseObj.setJointMessAge(jointMessAge);
					responseObj.setLimit(limit);
					responseObj.setMessage(message);
					responseObj.setLeaderboardList(leaderBoardList);

				}
			} catch (JSONException e) {
				e.printStackTrace();
				setErrorResponse(responseObj);
			}
		}
	}
}

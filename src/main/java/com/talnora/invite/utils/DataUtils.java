/*
 * Converts between the local form of invite data and a hand-built JSON string. The local form is a
 * map from uid to a list of friends. It also stores and loads such strings in Efun.db under two
 * keys from Constants. createJsonFromMap and getFriendListMapFromLocalJson reverse each other for
 * the fields they carry: only each friend's fbid survives the round trip, since the reader sets
 * nothing else.
 */
package com.talnora.invite.utils;

import android.content.Context;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.invite.entity.FacebookFriend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataUtils {

	private static String TAG = "efun_DataUtils";

	public static String createJsonFromMap(
			Map<String, List<FacebookFriend>> map) {

		// Reduces each friend to its fbid before serialising; all other FacebookFriend fields are
		// dropped.
		Map<String, List<String>> map2 = new HashMap<String, List<String>>();

		for (Map.Entry<String, List<FacebookFriend>> entry : map.entrySet()) {
			List<String> list = new ArrayList<String>();
			List<FacebookFriend> friendlist = entry.getValue();
			for (FacebookFriend fbfriend : friendlist) {
				list.add(fbfriend.getFbid());
			}
			map2.put(entry.getKey(), list);
		}

		return createJson(map2);
	}

	/**
	 * Builds {"invite":[{"uid":...,"ids":[{"id":...}]}]} by appending each item with a trailing
	 * comma and removing the last one. Example: {u1:[a,b]} gives
	 * {"invite":[{"uid":"u1","ids":[{"id":"a"},{"id":"b"}]}]}, and an empty map gives
	 * {"invite":[]}. Key order follows the HashMap and is not fixed.
	 */
	private static String createJson(Map<String, List<String>> map) {
		StringBuilder sb = new StringBuilder();
		sb.append("{\"invite\":[");
		for (String key : map.keySet()) {
			sb.append("{\"uid\":\"" + key + "\",\"ids\":[");
			List<String> list = map.get(key);
			for (String string : list) {
				sb.append("{\"id\":\"" + string + "\"},");
			}
			// Skipped for an empty list, where the last character is the [ just opened and must
			// stay.
			if (!list.isEmpty()) {
				sb.deleteCharAt(sb.length() - 1);
			}
			sb.append("]},");
		}
		// With no entries the last character is the opening [ of the array, so nothing is removed.
		if (!map.isEmpty()) {
			sb.deleteCharAt(sb.length() - 1);
		}
		sb.append("]}");

		EfunLogUtil.logI(TAG, "[DataUtils createJson] " + sb.toString());
		return sb.toString();
	}

	/*
	 * 将本地的json转换成为map
	 */
	public static Map<String, List<FacebookFriend>> getFriendListMapFromLocalJson(
			String jsonString) {

		Map<String, List<FacebookFriend>> map = new HashMap<String, List<FacebookFriend>>();

		// Null or empty input yields an empty map, while malformed JSON or a missing field yields
		// null, so callers must handle both.
		if (!EfunStringUtil.isEmpty(jsonString)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonString);
				JSONArray jsonArray = jsonObject.getJSONArray("invite");

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject joa = jsonArray.getJSONObject(i);
					String uid = joa.getString("uid");
					JSONArray jsona = joa.getJSONArray("ids");

					List<FacebookFriend> friendListWithUid = new ArrayList<FacebookFriend>();
					for (int j = 0; j < jsona.length(); j++) {
						FacebookFriend fbf = new FacebookFriend();
						String id = jsona.getJSONObject(j).getString("id");
						fbf.setFbid(id);
						friendListWithUid.add(fbf);
					}
					// A uid repeated in the array keeps only its last list of ids.
					map.put(uid, friendListWithUid);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				map = null;
			}

		}

		return map;
	}

	/*
	 * 存储 好友本地 json格式数据
	 */
	public static void saveFriendListJsonToLocalFriendList(Context context,
			String jsonToSave) {

		EfunDatabase.saveSimpleInfo(context, "Efun.db",
				Constants.EFUN_INVITE_DB_KEY_LOCAL_FRIEND_LIST_KEY, jsonToSave);
	}

	/*
	 * 好友列表本地 json格式数据提取
	 */
	public static String getFriendListJsonFromLocalFriendList(Context context) {
		return EfunDatabase.getSimpleString(context,
				"Efun.db",
				Constants.EFUN_INVITE_DB_KEY_LOCAL_FRIEND_LIST_KEY);
	}

	/*
	 * 存储 邀请信息 本地 json格式数据
	 */
	public static void saveInviteListJsonToLocalFriendList(Context context,
			String jsonToSave) {

		EfunDatabase.saveSimpleInfo(context, "Efun.db",
				Constants.EFUN_INVITE_DB_KEY_LOCAL_INVITE_LIST_KEY, jsonToSave);
	}

	/*
	 * 邀请信息本地 json格式数据提取
	 */
	public static String getInviteListJsonToLocalFriendList(Context context) {
		return EfunDatabase.getSimpleString(context,
				"Efun.db",
				Constants.EFUN_INVITE_DB_KEY_LOCAL_INVITE_LIST_KEY);
	}

	/**
	 * 判断是否为空或者null
	 *
	 * @param _friendlist
	 * @return
	 */
	public static boolean friendListIsNULLOrEmpty(List<FacebookFriend> _friendlist) {
		return _friendlist == null || _friendlist.isEmpty();
	}
}

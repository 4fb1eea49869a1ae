/*
 * Keeps friend lists keyed by account uid, read from local storage through DataUtils when the
 * object is built, in three linked forms: a JSON string, the uid-to-list map parsed from it, and
 * the list for the current uid. Setters keep these in step in two directions. setJsondata treats
 * the JSON as the source and rebuilds the map and current list from it. setListMap and
 * setCurrentLocalFriendlist treat the map as the source and re-serialize the JSON. uid must be set
 * before it is used as the key.
 */
package com.talnora.invite.entity;

import android.content.Context;

import com.talnora.invite.utils.DataUtils;

import java.util.List;
import java.util.Map;

public class LocalFileFriends {
	
	/**
	 * Used only as the prefix of the toString output.
	 */
	private static String TAG = "LocalFileFriends";

	/**
	 * uid
	 */
	private String uid;
	
	/**
	 * 当前uid对应的fb好友id列表
	 */
	private List<FacebookFriend> currentLocalFriendlist;
	/**
	 * Rebuilds jsondata from listMap; call it after the map or one of its lists was changed in
	 * place (for example through getListMap), because such edits go around the setters and leave
	 * the JSON stale.
	 */
	public void invalide() {
		this.jsondata = DataUtils.createJsonFromMap(this.listMap);
	}
	public String getUid() {
		return uid;
	}
	/**
	 * Only the key changes: currentLocalFriendlist still holds the old uid's list until setListMap
	 * or setJsondata selects it again.
	 */
	public void setUid(String uid) {
		this.uid = uid;
	}
	public List<FacebookFriend> getCurrentLocalFriendlist() {
		return currentLocalFriendlist;
	}
	public void setCurrentLocalFriendlist(List<FacebookFriend> currentLocalFriendlist) {
		// Stores the list under the current uid, replacing any earlier list for it, then
		// re-serializes the whole map so the JSON includes the change.
		this.currentLocalFriendlist = currentLocalFriendlist;
		// 更新map
		this.listMap.put(this.uid, currentLocalFriendlist);
		// 更新jsondata
		this.jsondata = DataUtils.createJsonFromMap(this.listMap);
	}
	public void setListMap(Map<String, List<FacebookFriend>> listMap) {
		// The map is kept as given, not copied, so later edits by the caller reach this object but
		// not jsondata until invalide runs.
		this.listMap = listMap;
		// 更新json
		this.jsondata = DataUtils.createJsonFromMap(this.listMap);
		// null when the new map has no entry for uid.
		this.currentLocalFriendlist = this.listMap.get(this.uid);
	}
	/**
	 * 构造方法
	 * 
	 * @param _context 上下文
	 * @param _uid 账户id
	 */
	public LocalFileFriends(Context _context, String _uid) {
		// uid is set first because the lookup below uses it as the key; the list is null when the
		// stored data has no entry for this uid.
		this.uid = _uid;
		this.context = _context;
		this.jsondata = DataUtils.getFriendListJsonFromLocalFriendList(context);
		this.listMap = DataUtils.getFriendListMapFromLocalJson(jsondata);
		this.currentLocalFriendlist = this.listMap.get(this.uid);
	}
	/**
	 * json格式的以uid区分的好友列表字符串
	 */
	private String jsondata;
	private Map<String, List<FacebookFriend>> listMap;
	private Context context;
	
	public String getJsondata() {
		return jsondata;
	}
	/**
	 * The reverse of setListMap: the string is parsed, and the map and current list are replaced
	 * from it.
	 */
	public void setJsondata(String _jsondata) {
		this.jsondata = _jsondata;
		// 更新map
		this.listMap = DataUtils.getFriendListMapFromLocalJson(this.jsondata);
		// 更新当前uid对应的列表
		this.currentLocalFriendlist = this.listMap.get(this.uid);
	}
	/**
	 * 获取完整的id/list内容
	 * @return
	 */
	public Map<String, List<FacebookFriend>> getListMap() {
		// Returns the live map, so in-place edits need invalide afterwards to reach jsondata.
		return listMap;
	}
	@Override
	public String toString() {
		StringBuilder temp_map = new StringBuilder("");
		StringBuilder temp_list = new StringBuilder("");
		temp_map.append("map: ");
		// Each entry is written as "[ uid: u1, list: { f1, f2, }]" followed by a newline, with
		// every fbid followed by a comma.
		for (Map.Entry<String, List<FacebookFriend>> entry : this.listMap.entrySet()) {
			temp_map.append("[ uid: " + entry.getKey() + ", list: { ");
			for (FacebookFriend entity : entry.getValue()) {
				temp_map.append(entity.getFbid() + ", ");
			}
			temp_map.append("}]\n");
		}
		temp_list.append("list: ");
		temp_list.append("{");
		// A uid with no stored list prints " null }" instead of ids.
		if (this.currentLocalFriendlist != null) {
			for (FacebookFriend entity : this.currentLocalFriendlist) {
				temp_list.append(entity.getFbid() + ", ");
			}
			temp_list.append("}\n");
		} else {
			temp_list.append(" null }\n");
		}
		return "[" + TAG + "] uid: " + this.uid + ", jsondata: " + this.jsondata 
				+ "\n, map: " + temp_map.toString() + 
				", list: " + temp_list.toString();
	}
}

/*
 * Pairs one account uid with a uid-keyed map of friend lists, and returns the list for that uid on
 * request.
 */
package com.talnora.invite.entity;

import java.util.List;
import java.util.Map;

public class LocalFileInvitedFriends {
	private String uid;
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public Map<String, List<FacebookFriend>> getMap() {
		return map;
	}
	public void setMap(Map<String, List<FacebookFriend>> map) {
		this.map = map;
	}
	public List<FacebookFriend> getInvitedlist() {
		// Looks up on every call, so it follows later setUid or setMap calls; map stays null until
		// setMap, so setMap must run first.
		return map.get(uid);
	}
	/**
	 * 字段信息：该fb账户对应的已邀请列表
	 * 使用目的：在服务器回调后，更新该map
	 */
	private Map<String, List<FacebookFriend>> map;
	
	public LocalFileInvitedFriends(String _uid) {
		this.uid = _uid;
	}
}

/*
 * Wraps three asynchronous calls on the Facebook proxy held by the FBControls singleton: loading
 * the user's friends, loading invitable friends and sending invites. The two loaders turn each
 * result into a FacebookFriend appended to the caller's list, then notify the DAO listener before
 * the service listener, both with that same list. Failures reach the service listener's onComplete
 * as a message string instead of a list. The proxy, and for invitable friends the activity, must
 * already be set on FBControls before any of these are called.
 */
package com.talnora.invite.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.talnora.core.beans.InviteConfigBean;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.invite.dao.FriendDao;
import com.talnora.invite.entity.FacebookFriend;
import com.talnora.invite.service.FriendService;
import com.facebook.efun.EfunFacebookProxy;
import com.facebook.efun.InviteFriend;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FBUtils {

	public static String TAG = "FBUtils";
	static String fbid = "";
	
	/**
	 * Both fields are static, so when the config bean comes back null, the invite content resolved
	 * by an earlier inviteFriends call is reused.
	 */
	private static InviteConfigBean bean;
	private static String inviteContent;
	/**
	 * 获取用户的基本信息 通过listener:FBServiceListener 回调再存入FacebookFriend对象
	 * list 

	 * @param list：将返回的对象存到list中
	 * @param listener：通过listener回调通知返回结果
	 * @param daoListener：
	 */
	public static void findFacebookFriends(Context context, final List<FacebookFriend> list,
			final FriendService.FBServiceListener listener, final FriendDao.FBFriendDaoListener daoListener){
		
	    // The context is cast to Activity, so callers must pass an Activity; list is filled inside
	    // the callback, after this method has already returned.
	    FBControls.instance().getEfunFacebookProxy().requestMyFriends((Activity) context, new EfunFacebookProxy.EfunFbMyFriendsCallBack() {
			
			
			@Override
			public void onSuccess(JSONArray objects, JSONObject graphObject) {
				JSONObject jo = null;
				try {
					// Friends come from graphObject's "data" array; optString gives "" for a
					// missing id or name, and each friend starts out not invitable and not
					// selected.
					JSONArray jsonArray = graphObject.getJSONArray("data");
					for(int i = 0; i < jsonArray.length(); i++){
						FacebookFriend friend = new FacebookFriend();
						jo = jsonArray.getJSONObject(i);
						String fbid = jo.optString("id");
						String name = jo.optString("name");
						friend.setFbid(fbid);
						friend.setInvitable(false);
						friend.setName(name);
						friend.setSelected(false);
						list.add(friend);
						
					}
					// The DAO listener runs first, so it sees the filled list before the service
					// listener does.
					if(daoListener != null){
						daoListener.onComplete(list);
					}
					if(listener != null){
						listener.onComplete(list);
					}
					
				} catch (JSONException e) {
					// A malformed entry stops the loop, but friends added before it stay in list;
					// only the service listener is told, and only with a message.
					e.printStackTrace();
					if(listener != null){
						listener.onComplete("find friends unknow error!");
					}
				}
			}
			
			@Override
			public void onError() {
				Log.i("mjs", "objects:");
				Log.i("mjs", "graphObject:");
				if(listener != null){
					listener.onComplete("find friends unknow error!");
				}
			}
		});

		

	}
	/**
	 * 获取可邀请的好友 通过listener:FBServiceListener 回调再存入FacebookFriend对象
	 * list 

	 * @param list：将返回的对象存到list中
	 * @param listener：通过listener回调通知返回结果
	 * @param daoListener：
	 */
	public static void findFacebookInvitableFriends(Context context, final List<FacebookFriend> list,
			final FriendService.FBServiceListener listener, final FriendDao.FBFriendDaoListener daoListener){
		// Asks for at most 500 invitable friends, with names and 300-pixel-wide pictures; this
		// call uses the activity stored in FBControls, not context.
		Bundle bundle = new Bundle();
		bundle.putString("limit", "500");
		bundle.putString("fields", "name,picture.width(300)");
	    FBControls.instance().getEfunFacebookProxy().requestInviteFriends(FBControls.instance().getActivity(), bundle, new EfunFacebookProxy.EfunFbGetInviteFriendsCallBack() {
			
			@Override
			public void onSuccess(JSONObject graphObject,
					List<InviteFriend> inviteFriends) {
				for(int i = 0; i < inviteFriends.size(); i++){
					FacebookFriend ff = new FacebookFriend();
					// The invitable id is kept as the invite code, while fbid stays unset until an
					// invite succeeds.
					ff.setInvitecode(inviteFriends.get(i).getId());
					ff.setName(inviteFriends.get(i).getName());
					ff.setImageuri(inviteFriends.get(i).getInviteFriendPicture().getUrl());
					inviteFriends.get(i).getInviteFriendPicture().getUrl();
					ff.setSelected(false);
					list.add(ff);
				}
				if(daoListener != null){
					daoListener.onComplete(list);
				}
				for(int j = 0; j < list.size(); j++){
					Log.i("mjs", "fb:"+list.get(j).getFbid()+",name:"+list.get(j).getName());
				}
				if(listener != null){
					listener.onComplete(list);
				}
		
				
			}

			
			@Override
			public void onError() {
				Log.d(FBUtils.TAG, "onError :");
				listener.onComplete("invite unknow error!");
			}
		});
	
	}
	
	/**

	 * @param context
	 * @param listener
	 * @param inviteList
	 */
	public static void inviteFriends(final Context context,final FriendService.FBServiceListener listener,final List<FacebookFriend> inviteList){
		List<InviteFriend> ifs = new ArrayList<InviteFriend>();
		Log.i(TAG, "invite count:"+inviteList.size());
		// Only fewer than 50 friends (0 to 49) are sent, so an empty list still reaches the proxy;
		// with 50 or more a toast is shown and no listener is called.
		if(inviteList.size() < 50){
		
			for(int i = 0; i < inviteList.size(); i++){
				InviteFriend inviteFriend = new InviteFriend();
				inviteFriend.setId(inviteList.get(i).getInvitecode());
				ifs.add(inviteFriend);
			}
			
			
			// The config bean's Facebook invite content wins; if that is null or "", the string
			// resource is used instead.
			bean = EfunDynamicUrl.getInviteConfigBean(context);
			if(bean != null){
				inviteContent = bean.getFbInviteContent();
			}
			if(TextUtils.isEmpty(inviteContent)){
				inviteContent = EfunResourceUtil.findStringByName(context, "efun_invite_invite_description");
			}
			FBControls.instance().getEfunFacebookProxy().inviteFriends((Activity) context, ifs, inviteContent, new EfunFacebookProxy.EfunFbInviteFriendsCallBack() {
				
				@Override
				public void onSuccess(String requestId, List<String> invitedIds) {
					Log.i(FBUtils.TAG, "inviteFriends :"+requestId);
					Log.i(FBUtils.TAG, "inviteFriends :"+invitedIds+"arg1:"+invitedIds.size());
					for(int i = 0; i < invitedIds.size(); i++){
						// Returned ids are matched to inviteList by position: the i-th returned id
						// becomes the fbid of the i-th friend in the list.
						inviteList.get(i).setFbid(invitedIds.get(i));
					}
					listener.onComplete(inviteList);
					Log.i(FBUtils.TAG, "inviteFriends :"+invitedIds+"inviteList:"+inviteList.size());

				}
				
				@Override
				public void onError(String msg) {
					Log.d(FBUtils.TAG, "onError :");
					// An error and a cancelled dialog send the same message string, so the
					// listener cannot tell them apart.
					listener.onComplete("invite unknow error!");

				}
				
				@Override
				public void onCancel() {
					Log.d(FBUtils.TAG, "onCancel :");
					listener.onComplete("invite unknow error!");
				}
			});
			
		} else {
			// createString puts the assigned language before the key, for example "en_" plus the
			// key when the language is "en".
			Toast.makeText(context, FBControls.instance().createString(context, "com_talnora_invite_facebook_friend_count"), Toast.LENGTH_LONG).show();
		}
	}
}

/*
 * Singleton that stores two independent callbacks: an FbInviteFeedListener for success or failure,
 * and an EfunFBCallBack that adds closeFbInvite to the core callback type. Setting either one
 * replaces the previous one, and getters return null until a value is set.
 */
package com.talnora.invite.listener;

import android.content.Context;

import com.talnora.core.callback.EfunCallBack;

/**
 * 此类作用：FB邀请好友动态回调
 */
public class FbInviteFeedCallback {

	private FbInviteFeedListener listener;
	public FbInviteFeedListener getListener() {
		return listener;
	}

	public void setListener(FbInviteFeedListener listener) {
		this.listener = listener;
	}

	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static FbInviteFeedCallback callback;
	
	private FbInviteFeedCallback(){
		
	}
    
	public static FbInviteFeedCallback getInstance(){
		if(callback == null){
			callback = new FbInviteFeedCallback();
		}
		return callback;
	}

	public interface FbInviteFeedListener{
		void onSuccess(Context context);//成功
		void onFail(Context context);//失败
	}
	
	
	public interface EfunFBCallBack extends EfunCallBack{
		void closeFbInvite();
	}
	
	public EfunFBCallBack efunFBCallBack;
	
	public EfunFBCallBack getEfunFBCallBack() {
		return efunFBCallBack;
	}

	public void setEfunFBCallBack(EfunFBCallBack efunFBCallBack) {
		this.efunFBCallBack = efunFBCallBack;
	}
}

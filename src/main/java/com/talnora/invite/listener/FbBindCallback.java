/*
 * Holds one process-wide FbBindCallbackListener in a lazily created singleton, so code that
 * completes a Facebook login can reach the listener registered last through
 * getInstance().getListener().
 */
package com.talnora.invite.listener;

import android.content.Context;
import android.os.Handler;

import com.talnora.invite.entity.FullFriends;

/**
 *此类作用: FB绑定
 */
public class FbBindCallback {
	private FbBindCallbackListener listener;
	
	private static FbBindCallback callback;
	
	private FbBindCallback(){
		
	}
    
	public static FbBindCallback getInstance(){
		if(callback == null){
			callback = new FbBindCallback();
		}
		return callback;
	}

	public final FbBindCallbackListener getListener() {
		return listener;
	}

	public final void setListener(FbBindCallbackListener listener) {
		this.listener = listener;
	}

	/**
	 * Implementations receive the Facebook id and the friend data once login has succeeded.
	 */
	public interface FbBindCallbackListener{
		void bindWhenFbLoginSuccessful(Context context, Handler handler, String facebook_UID,
				FullFriends mFullFriends);
	}
}

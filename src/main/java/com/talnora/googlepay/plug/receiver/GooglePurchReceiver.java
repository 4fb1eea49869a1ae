/*
 * Forwards each received non-null broadcast intent to an optional listener; GooglePurchPlugUtil
 * registers one for the plugin's pay-result action.
 */
package com.talnora.googlepay.plug.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 谷歌钱包广播接收器。
 */
public class GooglePurchReceiver extends BroadcastReceiver {
	private GooglePurchListener googlePurchListener;

	/**
	 * With no listener set, received broadcasts are only logged.
	 */
	public GooglePurchReceiver() {
		super();
	}

	public GooglePurchReceiver(GooglePurchListener googlePurchListener) {
		super();
		this.googlePurchListener = googlePurchListener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("efun", "--------GooglePurchReceiver接收到广播-----------");
		if (googlePurchListener != null) {
			if (intent != null)
				googlePurchListener.onPayReturn(intent);
		}
	}

	public static interface GooglePurchListener {
		void onPayReturn(Intent intent);
	}

}

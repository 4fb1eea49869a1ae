/*
 * Sends the install report built by DataStat.recordInstall and, on an ok reply, sets isNewUser to
 * false so later session starts stop sending it. When the preferences are null, the flag is never
 * cleared.
 */
package org.cocos2dx.datastat;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import org.cocos2dx.PBInstance;
import org.cocos2dx.util.HttpHelper;

final class NewUserThread extends Thread {
	 
	 private final String url;
	 private final SharedPreferences preferences;

	 NewUserThread(String url, SharedPreferences preferences) {
			super();
			this.url = url;
			this.preferences = preferences;
		}
		
		@Override
		public final void run() {
			try {
				String ret = HttpHelper.httpGet(url);
				PBInstance.LogD( "PBDataStat", "new user url ret: " + ret);
				
				if (DataStat.isResponseOk(ret) && preferences != null) {
					Editor editor = preferences.edit();
					editor.putBoolean("isNewUser", false);
					editor.commit();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
}

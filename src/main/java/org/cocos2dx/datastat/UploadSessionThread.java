/*
 * Uploads the stored per-day sessions and, after an ok reply, clears them all and calls
 * refreshSessionData. That writes today's entry afresh with count 1 and resets the session start
 * time. A failed upload keeps the entries.
 */
package org.cocos2dx.datastat;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import org.cocos2dx.PBInstance;
import org.cocos2dx.util.HttpHelper;

final class UploadSessionThread extends Thread {
	 
	 private final String url;
	 private final SharedPreferences preferences;
	 
	 UploadSessionThread(String url, SharedPreferences preferences) {
			super();
			this.url = url;
			this.preferences = preferences;
		}
		
		@Override
		public final void run() {
			try {
				String ret = HttpHelper.httpGet(url);
				PBInstance.LogD( "PBDataStat",
						"uploadSessionData ret: " + ret);

				if (DataStat.isResponseOk(ret)) {
					Editor editor = preferences.edit();
					editor.clear();
					editor.commit();

					DataStat.refreshSessionData();
				}
			} catch (Exception e) {
	    		e.printStackTrace();
		    }
		}
}

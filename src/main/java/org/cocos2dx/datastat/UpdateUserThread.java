/*
 * Sends the version-update report built by DataStat.recordVersionUpdate and stores the new version
 * code only after an ok reply. Until then the old code stays, so the next session start sees a
 * higher code and repeats the report.
 */
package org.cocos2dx.datastat;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import org.cocos2dx.PBInstance;
import org.cocos2dx.util.HttpHelper;

final class UpdateUserThread extends Thread {
	 
	 private final String url;
	 private final SharedPreferences preferences;
	 private final int versionCode;
	 
	 UpdateUserThread(String url, SharedPreferences preferences, int versionCode) {
			super();
			this.url = url;
			this.preferences = preferences;
			this.versionCode = versionCode;
		}
		
		@Override
		public final void run() {
			try {
				String ret = HttpHelper.httpGet(url);
				PBInstance.LogD("PBDataStat",
						"update user url ret: " + ret);
				
				if(DataStat.isResponseOk(ret)) {
					Editor editor = preferences.edit();
					editor.putInt("VersionCode", versionCode);
					editor.commit();
				}
			} catch (Exception e) {
	    		e.printStackTrace();
		    }
		}
}

/*
 * Holds the activity, app ID and path ID that PBInstance.initialized stores and checks.
 */
package org.cocos2dx;

import android.app.Activity;

public class PBAppInfo {
	public Activity mActivity = null;
	public String mAppID = "";
	public String mPathID = "";
	
	
	public PBAppInfo(Activity activity, String appID, String pathID) {
		mActivity = activity;
		mAppID = appID;
		mPathID = pathID;
	}
	
}

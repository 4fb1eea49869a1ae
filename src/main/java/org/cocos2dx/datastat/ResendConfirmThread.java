/*
 * Resends everything queued under confirmKey in one post, with each failed payload joined by ';'
 * as saveKeyRecord stored it. Only an ok reply clears the queue, and it clears prepareKey as well;
 * on failure both stay for the next session start.
 */
package org.cocos2dx.datastat;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import org.cocos2dx.PBInstance;
import org.cocos2dx.util.HttpHelper;
import org.cocos2dx.util.StatUtils;
import org.json.JSONObject;

final class ResendConfirmThread extends Thread {
	
	@Override
	public final void run() {
		SharedPreferences preferences = StatUtils.getActivity().getSharedPreferences("iapRreference", Context.MODE_PRIVATE);
	    String confirmKey = preferences.getString("confirmKey", "");
	    int length = confirmKey.length();
	    
	    boolean isSucess = false;
	    try {
			// An empty queue sends nothing.
			if (length > 0) {
					String url = "";
					if (PBInstance.getTestUrlEnabled()) {
						url += "http://203.0.113.10/stat/www/?p1/doput";
					}
					else {
						url += "http://stat.sdk.example/?p1/doput";
					}
					
					String ret = HttpHelper.httpPost(url, confirmKey);
					PBInstance.LogD("PBDataStat", "confirmPay url : " + url);
					PBInstance.LogD("PBDataStat", "confirmPay param : " + confirmKey);
					PBInstance.LogD("PBDataStat", "confirmPay ret : " + ret);
					
			        if (!(ret == null)) {
			            JSONObject obj = new JSONObject(ret);
			            String status = obj.getString("status");
			            if (status.equals("ok")) {
			            	isSucess = true;
			            }
			        }
			        // The keys are set to empty strings rather than removed, which saveKeyRecord
			        // treats as an empty queue.
			        if(isSucess) {
			        	Editor editor = preferences.edit();
			        	editor.putString("prepareKey", "");
			        	editor.putString("confirmKey", "");
			        	editor.commit();
			        }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	    
	}
		
}

/*
 * Posts one signed confirm-payment payload to the stat server off the caller's thread. Only a JSON
 * reply whose status is "ok" counts as success; a null reply, another status or any exception
 * appends the payload to the confirmKey queue through saveKeyRecord. ResendConfirmThread later
 * sends that queue.
 */
package org.cocos2dx.datastat;

import org.cocos2dx.PBInstance;
import org.cocos2dx.util.HttpHelper;
import org.json.JSONObject;

final class ConfirmPayThread extends Thread{
	 
	 private final String payload;
	 
	 ConfirmPayThread(String payload) {
		 	super();
			this.payload = payload;
		}
		
		@Override
		public final void run() {
			try {
				boolean isSuccess = false;
				String url = "";
				if (PBInstance.getTestUrlEnabled()) {
					url += "http://203.0.113.10/stat/www/?p1/doput";
				}
				else {
					url += "http://stat.sdk.example/?p1/doput";
				}
				
				// The URL and payload are logged only after httpPost returns.
				String ret = HttpHelper.httpPost(url, payload);
				PBInstance.LogD("PBDataStat", "confirmPay url : " + url);
				PBInstance.LogD("PBDataStat", "confirmPay param : " + payload);
				PBInstance.LogD("PBDataStat", "confirmPay ret : " + ret);
				
				if (ret != null) {
					JSONObject obj = new JSONObject(ret);
					String status = obj.getString("status");
					if (status.equals("ok")) {
						isSuccess = true;
					}
				}
				if (!isSuccess) {
					DataStat.saveKeyRecord("confirmKey", payload);
				}
			} catch (Exception e) {
	    		e.printStackTrace();
	    		DataStat.saveKeyRecord("confirmKey", payload);
		    }
		}
}

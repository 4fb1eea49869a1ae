/*
 * Posts a signed prepare-payment payload and, on an ok reply, stores the int in its data field as
 * DataStat.orderId for the next confirmPay. Any other outcome appends the payload to the
 * prepareKey queue.
 */
package org.cocos2dx.datastat;

import org.cocos2dx.PBInstance;
import org.cocos2dx.util.HttpHelper;
import org.json.JSONObject;

final class PreparePayThread extends Thread{
		 
		 private final String payload;
		 
		 PreparePayThread(String payload){
			 super();
			 this.payload = payload;
		 }
		
		@Override
		public final void run() {
			try {
				boolean isSuccess = false;
				
				String url = "";
				if (PBInstance.getTestUrlEnabled()) {
					url += "http://203.0.113.10/stat/www/?p1/put/";
				}
				else {
					url += "http://stat.sdk.example/?p1/put/";
				}
				
				String ret = HttpHelper.httpPost(url, payload);
				PBInstance.LogD("PBDataStat", "preparePay url : " + url);
				PBInstance.LogD("PBDataStat", "preparePay param : " + payload);
				PBInstance.LogD("PBDataStat", "preparePay ret : " + ret);
				
				if (ret != null) {
					JSONObject JObj = new JSONObject(ret);

					if (JObj.getString("status").equals("ok")) {
						// If data cannot be read as an int, getInt throws and the catch queues the
						// payload even though the status was ok.
						DataStat.orderId = JObj.getInt("data") + "";
						isSuccess = true;
					}
				}
				if (!isSuccess) {
					DataStat.saveKeyRecord("prepareKey", payload);
				}
			} catch (Exception e) {
	    		e.printStackTrace();
	    		DataStat.saveKeyRecord("prepareKey", payload);
		    }
		}
}

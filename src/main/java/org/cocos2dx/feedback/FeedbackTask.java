/*
 * Posts the prepared feedback record on its own thread and reports the server's JSON verdict back
 * through FeedbackSubmitter. A status of ok counts as success and starts the rate-limit window.
 * Any other status, a reply that can't be parsed, or a network failure is reported as an unknown
 * error. After either outcome it clears FeedbackSubmitter.submitting, which lets the next submit
 * through.
 */
package org.cocos2dx.feedback;

import org.cocos2dx.PBFeedbackListener;
import org.cocos2dx.PBInstance;
import org.cocos2dx.util.HttpHelper;
import org.json.JSONObject;

final class FeedbackTask extends Thread
{
	private final String params;
	
	FeedbackTask(String params)
	{
		super();
		this.params = params;
	}
	
	@Override
	public final void run()
	{
		try
		{
			// The PBInstance test flag switches the post to a second endpoint.
			String requestUrl = "http://stat.vendor.example/?s1/feedback";
			if(PBInstance.getTestUrlEnabled())
			{
				requestUrl = "http://203.0.113.10/stats/www/?s1/feedback/";
			}
			// httpPost returns null when the network is unavailable or any step of the exchange
			// throws.
			String result = HttpHelper.httpPost(requestUrl,params);
			PBInstance.LogD("PBFeedback", "feedback url : " + requestUrl);
			PBInstance.LogD("PBFeedback", "feedback params : " + params);
			PBInstance.LogD("PBFeedback", "feedback result : " + result);
			JSONObject values = new JSONObject(result);
			String status = values.getString("status");
			if(status.equals("ok"))
			{
				FeedbackSubmitter.notifyResult(PBFeedbackListener.RESULT_CODE_SUCCESS, "Feedback successful");
				// Only a success sets the time, so failed attempts don't start the three-minute
				// wait.
				FeedbackSubmitter.lastSubmitTime = System.currentTimeMillis();
			}
			else
			{
				FeedbackSubmitter.notifyResult(PBFeedbackListener.RESULT_CODE_ERROR_UNKONW, "Feedback failed : " + status);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			FeedbackSubmitter.notifyResult(PBFeedbackListener.RESULT_CODE_ERROR_UNKONW, "Feedback failed when connecting service");
		}
		FeedbackSubmitter.submitting = false;
	}

}

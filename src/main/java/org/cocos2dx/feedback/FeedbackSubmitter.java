/*
 * Checks a user feedback message, limits how often it can be sent, and hands a comma-joined record
 * of app and device details to a background FeedbackTask that posts it. The static fields are
 * shared with FeedbackTask. The task clears submitting when it finishes, and it sets
 * lastSubmitTime only after the server answers ok, so the three-minute window counts from the last
 * successful send. The listener given to submit gets validation errors on the caller's thread and
 * server results on the task thread, all through notifyResult.
 */
package org.cocos2dx.feedback;

import org.cocos2dx.PBFeedbackListener;
import org.cocos2dx.PBInstance;
import org.cocos2dx.util.ByteEncoder;
import org.cocos2dx.util.StatUtils;

public final class FeedbackSubmitter
{
	/**
	 * -1 means there has been no successful submit yet, which skips the rate check.
	 */
	static long lastSubmitTime = -1;
	static boolean submitting = false;
	private static PBFeedbackListener listener = null;

	static void notifyResult(int code, String msg)
	{
		listener.FeedbackResult(code, msg);
		PBInstance.LogD("PBFeedback", "PBFeedback result code : " + code + " , message : " + msg);
	}

	public static void submit(String message, String contact, PBFeedbackListener pbListener)
	{
		listener = pbListener;
		int errorCode = 0;
		String errorString = "";
		boolean validate = true;
		// While a task is running, the call is dropped with errorCode still 0, so no callback
		// fires at all.
		if(submitting)
		{
			validate = false;
		}
		else if(lastSubmitTime != -1)
		{
			long currentTime = System.currentTimeMillis();
			// 180000 ms is three minutes; e.g. after a success at t=1000000, calls up to and
			// including t=1180000 are rejected.
			if(currentTime - lastSubmitTime <= 180000)
			{
				errorCode = PBFeedbackListener.RESULT_CODE_TOO_FREQUENTLY;
				errorString = "You can only submit feedback message once in every 3 minutes";
				validate = false;
			}
		}
		
		if(validate)
		{
			// Length is counted in UTF-16 chars: 6 and 250 pass, 5 and 251 fail.
			if(message.length() < 6 || message.length() > 250)
			{
				errorCode = PBFeedbackListener.RESULT_CODE_LENGTH_ERROR;
				errorString = "The message must between 6 and 250 characters";
				validate = false;
			}
		}
		
		if(errorCode != 0)
		{
			notifyResult(errorCode, errorString);
		}
		
		if(validate)
		{            
			// Set before the thread starts, so a second submit that arrives meanwhile is ignored.
			submitting = true;
			String encryptMessage = ByteEncoder.encode(message.getBytes());
			// Fields are separated by commas, so commas in the contact become spaces to keep the
			// field count fixed; the message goes in encoded.
			String params = StatUtils.getAppId()
							+ ","
							+ StatUtils.getPathId()
							+ ","
							+ StatUtils.getDeviceId()
							+ ","
							+ StatUtils.getMacAddress()
							+ ","
							+ contact.replace(',', ' ')
							+ "," 
							+ StatUtils.getVersionName()
							+ "-"
							+ StatUtils.getVersionCode()
							+ ","
							+ android.os.Build.MANUFACTURER
							+ "-"
							+ android.os.Build.MODEL
							+ ","
							+ encryptMessage
							+ ","
							+ StatUtils.getSubscriberId();
			FeedbackTask feedTask = new FeedbackTask(params);
			feedTask.start();
		}
	}
}

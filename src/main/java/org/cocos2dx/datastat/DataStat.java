/*
 * Records install, version-update, session and payment statistics and sends them on background
 * threads. Sessions are stored per day in sessionsInfo as "start&count&duration" strings keyed by
 * date; refreshSessionData opens one and updatePlayTime adds its seconds, sharing sessionKey and
 * sessionStartTime. Payment events become comma-separated signed payloads; when there is no
 * network, or a send fails, they are appended to prepareKey or confirmKey in iapRreference for
 * resending. StatPreference holds isNewUser, firstOpenTime and VersionCode.
 */
package org.cocos2dx.datastat;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Build;
import android.text.format.Time;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map.Entry;

import org.cocos2dx.PBInstance;
import org.cocos2dx.PBPaymentInfo;
import org.cocos2dx.util.StatUtils;
import org.json.JSONException;
import org.json.JSONObject;

final public class DataStat {
	/**
	 * Package-private so PreparePayThread can store the server's order number; empty until a
	 * prepare succeeds, then read by confirmPay.
	 */
	static String orderId = "";
	/**
	 * Both are set by refreshSessionData; before that, updatePlayTime finds no entry, throws
	 * inside its try and only logs.
	 */
	private static long sessionStartTime = 0; 
	private static String sessionKey = "";
	
	// statistic api
	static boolean isResponseOk(String ret){
    	boolean statusResult = false;

    	try {
    		// True only for a JSON object whose status is exactly "ok"; a null or non-JSON reply,
    		// or a missing status, throws here and yields false.
    		JSONObject obj = new JSONObject(ret);
    		String status = obj.getString("status");
    		if(status.equals("ok"))
    		{
    			statusResult = true;
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	
    	return statusResult;
	}

	/**
	 * Appends rather than overwrites: an existing "a" plus a new "b" is stored as "a;b", so
	 * several failed payloads queue under one key.
	 */
	static void saveKeyRecord(String key, String value) {
		SharedPreferences preferences = StatUtils.getActivity().getSharedPreferences("iapRreference", Context.MODE_PRIVATE);
		String str = preferences.getString(key, "");
		if (str.length() > 0) {
			value = str + ";" + value;
		}
		Editor editor = preferences.edit();
		editor.putString(key, value);
		editor.commit();
		PBInstance.LogD( "PBDataStat", "Record " + key + " : "
				+ value);
	}
	
	private static String buildSessionData() {
    	// Builds a JSON array with one object per stored day; for a value "10:00:00&3&125", snum
    	// is 3, stime is 125 and ostime is the date key, a space and "10:00:00".
    	String result = "[";
		SharedPreferences preferences = StatUtils.getActivity().getSharedPreferences("sessionsInfo", Context.MODE_PRIVATE);
    	
		Iterator<? extends Entry<String, ?>> iterator = preferences.getAll().entrySet().iterator();
    	while (iterator.hasNext())
    	{
    		Entry<String, ?> itValue = iterator.next();
    		String key = itValue.getKey();
    		key += " ";
    		key += getSessionStartTime((String) itValue.getValue());
    		
    		try {
    			JSONObject object = new JSONObject();
    			object.put("ostime", key);
        		object.put("stime", getSessionDuration((String) itValue.getValue()));
        		object.put("snum", getSessionCount((String) itValue.getValue()));
        		String str = object.toString();
        		result += str;
        		result += ",";
        	} catch (JSONException e) {
        		e.printStackTrace();
        	}
    	}
    	// Drops the trailing comma; with no stored days the result is "[]".
    	if (result.endsWith(",")) {
    		result = result.substring(0, result.length() - 1);
    	}
    	result += "]";
    	PBInstance.LogD( "PBDataStat", "SessionData : "+result);
    	
    	// The whole array is URL-encoded once, so the space in ostime becomes %20 and the braces
    	// and quotes are escaped.
    	result = Uri.encode(result);
    	PBInstance.LogD( "PBDataStat", "SessionData encode : "+result);
    	
    	return result;
    }
	
	/**
	 * Collects app, device, op and time parameters, sorts them with StatUtils, joins them into the
	 * query and appends a sign computed from the same sorted entries, so the signature covers the
	 * already-encoded values.
	 */
	private static String buildRequestUrl(final String op)
	{
		// Hashtable rejects null values, so a null from any of the getters below throws
		// NullPointerException.
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("path", StatUtils.getPathId());
		params.put("uid", Uri.encode(StatUtils.getDeviceId()));
		params.put("version", Uri.encode(StatUtils.getVersionName()));
		params.put("appid", StatUtils.getAppId());
		params.put("versioncode", StatUtils.getVersionCode() + "");
		params.put("os", Uri.encode(Build.VERSION.RELEASE));
		params.put("mac", StatUtils.getMacAddress());
		params.put("device", Uri.encode(Build.MANUFACTURER) + "-" + Uri.encode(Build.MODEL));
		params.put("op", op);
		params.put("ver", "1.3");
		if(op.equals("install")) {
			String time = getDateString() + "%20" + getTimeString();
			SharedPreferences preferences = getStatPreferences();
			// An install report uses the stored first-launch time, so a report retried on a later
			// launch still carries the original time.
			if(preferences != null) {
				time = preferences.getString("firstOpenTime", time);
			}
			PBInstance.LogD("PBDataStat", "getFirstOpenTime : " + time);
			params.put("time", time);
		} else {
			params.put("time", getDateString() + "%20" + getTimeString());		
		}
		
		if(op.equals("session")) {
			params.put("data", buildSessionData());
		}
		
		Entry<String, String>[] entriesParams = StatUtils.sortEntries(params);
		String paramStr = StatUtils.getParamsString(entriesParams);
		String sign = StatUtils.getSignParams(entriesParams);
		
		String url = "";
		if (PBInstance.getTestUrlEnabled()) {
			url += "http://203.0.113.10/stat/www/?A2/v2/";
		}
		else {
			url += "http://stat.sdk.example/?A2/v2/";
		}
		url += paramStr;
		url += "&sign=";
		url += sign;
		
		PBInstance.LogD( "PBDataStat", "operation :" + op
						+ ", url : " + url);
		
		return url;
	}
	
	private static String getSessionStartTime(String value)
	{
		// Text before the first '&', "10:00:00" in the example above; a value without '&' makes
		// substring(0, -1) throw.
		int postion = value.indexOf('&');
		return value.substring(0, postion);
	}
	
	private static int getSessionCount(String value)
	{
		// Text between the first and last '&', 3 in the example.
		int start = value.indexOf('&');
		int end = value.lastIndexOf('&');
		value = value.substring(start+1, end);
		return Integer.parseInt(value);
	}
	
	private static int getSessionDuration(String value)
	{
		// Text after the last '&', 125 in the example.
		int start = value.lastIndexOf('&');
		value = value.substring(start+1);
		return Integer.parseInt(value);
	}
	
    public static void preparePay(PBPaymentInfo paymentInfo) {
    	// A null paymentInfo is ignored. The fields are not escaped, so a comma inside one adds a
    	// column; a price of 6 prints as "6.0".
    	if (paymentInfo != null) {
    		//appid,pathid,paymode,uid,mac,sims,point,price,phone_type,time,version,itemid,imsi,sign
    		String payParam = StatUtils.getAppId() +"," 
    					+  StatUtils.getPathId() +"," 
    					+  paymentInfo.mPayModeName  + ","
    					+  StatUtils.getDeviceId() + ","
    					+  StatUtils.getMacAddress() + ","
    					+  StatUtils.getLine1Number() +","
    					+  paymentInfo.mProductCoins +","
    					+  paymentInfo.mProductPrice + ","
    					+  Build.MANUFACTURER + "-"+ Build.MODEL +"," 
    					+  DataStat.getDateString()+"%20"+ DataStat.getTimeString()  +","
    					+ StatUtils.getVersionName() + "-"+ StatUtils.getVersionCode() + ","
    					+ paymentInfo.mProductID + ","
    					+ StatUtils.getSubscriberId();
    		
    		String sign = StatUtils.getPaymentSign(payParam);
    		String  payload = payParam + "," + sign;
    		
    		// Without network the payload is queued under prepareKey; otherwise PreparePayThread
    		// posts it and queues it itself if the post fails.
    		if (!StatUtils.isNetworkAvailable()) {
    			saveKeyRecord("prepareKey", payload);
    		} else {
    			Thread httpHandler = new PreparePayThread(payload);
    			httpHandler.start();
    		}
    	}
    }
    
    public static void confirmPay(PBPaymentInfo paymentInfo, String state) {
    	// Same layout as preparePay, with state and orderId after the device column and an empty
    	// column after the time.
    	if (paymentInfo != null) {
    		//appid,pathid,paymode,uid,mac,sims,point,price,phone_type,state,orderId,time,,version,itemid,imsi,sign
    		String payInfo = StatUtils.getAppId() +"," + 
    				StatUtils.getPathId() +"," +
    				paymentInfo.mPayModeName  +"," +
    				StatUtils.getDeviceId() +","+
    				StatUtils.getMacAddress() +","+
    				StatUtils.getLine1Number() + "," +
    				paymentInfo.mProductCoins +"," +
    				paymentInfo.mProductPrice + "," +
    				Build.MANUFACTURER + "-"+ Build.MODEL +"," +
    				state +"," + orderId + "," +
    				DataStat.getDateString()+"%20"+ DataStat.getTimeString() +","+","+
    				StatUtils.getVersionName() + "-"+ StatUtils.getVersionCode()+ "," +
    				paymentInfo.mProductID + "," +
    				StatUtils.getSubscriberId();
    		
    		String sign = StatUtils.getPaymentSign(payInfo);
    		String  payload = payInfo + "," + sign;
    		if (!StatUtils.isNetworkAvailable()) {
                saveKeyRecord("confirmKey", payload);
            } else {
            	Thread httpHandler = new ConfirmPayThread(payload);
                httpHandler.start();
            }
    	}
    }
    
    public static void resendPendingConfirms() {
    	// Resends only when a network is available; the thread posts the whole queued string.
    	if (StatUtils.isNetworkAvailable()) {
    		Thread httpHandler = new ResendConfirmThread();
            httpHandler.start();
    	}
    }
	
    public static void recordVersionUpdate() {
    	SharedPreferences preferences = getStatPreferences();
    	if(preferences != null) {
    		int currentVersionCode = StatUtils.getVersionCode();
    		int preVersionCode = preferences.getInt("VersionCode", -1);
    		// On first run the current code is stored without a request. Later, a higher code
    		// starts a report, and the code is saved only after an ok reply: with 5 stored and 6
    		// current, 5 stays until the server answers ok.
    		if(-1 == preVersionCode) {
    			Editor editor = preferences.edit();
    			editor.putInt("VersionCode", currentVersionCode);
    			editor.commit();
    		} else if((currentVersionCode > preVersionCode) && StatUtils.isNetworkAvailable()) {
    			String url = buildRequestUrl("update");
    			Thread httpHandler = new UpdateUserThread(url, preferences, currentVersionCode);
    			httpHandler.start();
    		}
    	}
    }
    
    /**
     * isNewUser stays true until NewUserThread gets an ok reply, so the install report repeats at
     * each session start until then; firstOpenTime is written once and reused by buildRequestUrl.
     */
    public static void recordInstall() {
		SharedPreferences preferences = getStatPreferences();
		boolean isNewUser = true;
		if(preferences != null) {
			isNewUser = preferences.getBoolean("isNewUser", true); // create judge for new user
			String firstOpenTime = preferences.getString("firstOpenTime", null);

			if(firstOpenTime == null) {
				firstOpenTime = getDateString() + "%20" + getTimeString();
				Editor editor = preferences.edit();
				editor.putString("firstOpenTime", firstOpenTime);
				editor.commit();
				PBInstance.LogD( "PBDataStat", "Record FirstGame Time : " + firstOpenTime);
			}
		}

		if (isNewUser && StatUtils.isNetworkAvailable()) { // true if is a new user
 			String url = buildRequestUrl("install");
 			// new user judge
 			Thread httpHandler = new NewUserThread(url, preferences); 
 			httpHandler.start();
 		}
    }
    
    public static void uploadSessionData() {
    	if(StatUtils.isNetworkAvailable())
    	{
    		SharedPreferences preferences = StatUtils.getActivity().getSharedPreferences("sessionsInfo", Context.MODE_PRIVATE);
    		if(preferences.getAll().size() != 0)
    		{
    			// The URL, including every stored day, is built now on the caller's thread.
    			String url = buildRequestUrl("session");
    			Thread httpHandler = new UploadSessionThread(url, preferences);
    			httpHandler.start();
    		}
    	}
    }
    
	/**
	 * Opens a session under today's date: a new day gets the current time, count 1 and duration 0,
	 * while "10:00:00&3&125" becomes "10:00:00&4&125".
	 */
	public static void refreshSessionData() {
		int duration = 0;
		String startTime = "";
		int count = 0;
		
    	SharedPreferences preferences = StatUtils.getActivity().getSharedPreferences("sessionsInfo", Context.MODE_PRIVATE);
    	sessionKey = getDateString(); // store current date to use as a key
    	sessionStartTime = System.currentTimeMillis();
		
    	String tmp = preferences.getString(sessionKey, null);
    	if(tmp == null)
    	{
			startTime = getTimeString();
			count = 1;
    	}
    	else
    	{
    		startTime = getSessionStartTime(tmp);
    		count = getSessionCount(tmp)+1;
    		duration = getSessionDuration(tmp);
    	}
    	
    	tmp = startTime + "&" + count + "&" + duration;
    	PBInstance.LogD( "PBDataStat", "refreshSessionData : " + tmp);
    	Editor editor = preferences.edit();
    	editor.putString(sessionKey, tmp);
    	editor.commit();
    }
	
	/**
	 * Adds the whole seconds since sessionStartTime to the entry under sessionKey; 90,500 ms adds
	 * 90, so "10:00:00&4&125" becomes "10:00:00&4&215". A session crossing midnight is credited to
	 * its start date.
	 */
	public static void updatePlayTime() {
		int duration = 0;
		String startTime = "";
		int count = 0;
    	SharedPreferences preferences = StatUtils.getActivity().getSharedPreferences("sessionsInfo", Context.MODE_PRIVATE);
    	String tmp = preferences.getString(sessionKey, null);
    	
    	try {
    		startTime = getSessionStartTime(tmp);
        	count = getSessionCount(tmp);
        	duration = getSessionDuration(tmp);
        	long sessionEndTime = System.currentTimeMillis();
        	duration += (int) ((sessionEndTime - sessionStartTime)/1000);
        	
    		tmp = startTime + "&" + count + "&" + duration;
    		Editor editor = preferences.edit();
        	editor.putString(sessionKey, tmp);
        	editor.commit();
        	PBInstance.LogD( "PBDataStat", "StatData : " + tmp);
    	} catch (Exception e) {
    		e.printStackTrace();
    		PBInstance.LogD( "PBDataStat", "Update user play time failed!");
    	}
	}
	
	public static String getVersionUrl() {
		// Only builds the signed URL; nothing is sent.
		return buildRequestUrl("v2update");
    }
    
	// util
	private static SharedPreferences getStatPreferences() {
		// Null when StatUtils has no activity; callers check for that.
		SharedPreferences preferences = null;
		if(StatUtils.getActivity() !=null) {
			preferences = StatUtils.getActivity().getSharedPreferences("StatPreference", 0);
		}
		
		return preferences;
	}
	
    private static String getDateString() {
    	Time time = new Time();
    	time.setToNow();
    	
    	// Time.month is zero-based, hence the +1: a month value of 0 prints as 01.
    	return String.format("%04d-%02d-%02d",
    			time.year,
    			time.month + 1,
    			time.monthDay);
    }
    
    private static String getTimeString() {
    	Time time = new Time();
    	time.setToNow();
    	
    	// Local 24-hour time, zero-padded.
    	return String.format("%02d:%02d:%02d",
    			time.hour,
    			time.minute,
    			time.second);
    }
}

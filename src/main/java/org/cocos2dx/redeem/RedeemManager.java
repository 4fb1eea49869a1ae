/*
 * Redeems a code by checking its stored state, marking it locked, and sending a signed
 * verification request that RedeemTask runs on its own thread. States are kept in the RedeemCode
 * preferences as 1 unused, 2 locked and 3 used, and a code already stored as used fails at once
 * with no request. buildVerifyUrl saves the timestamp it signs in the static timestamp field,
 * which RedeemTask later reads to check the reply's signature; listener is shared with the task
 * the same way. computeSign is the hash used in both directions.
 */
package org.cocos2dx.redeem;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.cocos2dx.PBInstance;
import org.cocos2dx.PBRedeemListener;
import org.cocos2dx.util.StatUtils;
import org.json.JSONObject;

public final class RedeemManager
{
	static String timestamp = null;
	static PBRedeemListener listener = null;
	
	/**
	 * Maps the numeric state to the word sent as status; any value other than 1 to 3 leaves it
	 * empty. The signed string joins code, timestamp, pathId, appId, uid and status with commas in
	 * that order, and the query carries the same values plus the sign.
	 */
	static String buildVerifyUrl(String code ,int status)
	{
		String retStatus = "";
		switch(status)
		{
		case 1:
			retStatus = "unused";
			break;
		case 2:
			retStatus = "locked";
			break;
		case 3:
			retStatus = "used";
			break;
		}
		// Kept in a static field so RedeemTask can check the reply against this same timestamp.
		timestamp = String.format("%d", System.currentTimeMillis());
		String appId = StatUtils.getAppId();
		String pathId = StatUtils.getPathId();
		String uid = StatUtils.getDeviceId();
		String signData = String.format("%s,%s,%s,%s,%s,%s",code,timestamp,pathId,appId,uid,retStatus);
		long sign = computeSign(signData);
		String tmp = String.format("%d", sign);
		String verifyURL = "http://excode.vendor.example/?exchangecode/codeVerifi/";
		if(PBInstance.getTestUrlEnabled())
		{
			verifyURL = "http://203.0.113.11/exchange/?exchangecode/codeVerifi/";
		}
		verifyURL = verifyURL + String.format("code=%s&timestamp=%s&canal=%s&appid=%s&uid=%s&status=%s&sign=%s", code,timestamp,pathId,appId,uid,retStatus,tmp);
		return verifyURL;
	}
	
	/**
	 * Returns "" when the buffer isn't JSON or lacks the key, so callers can compare strings
	 * without null checks.
	 */
	static String getJsonField(String buffer , String key)
	{
		String ret = "";
		try
		{
			JSONObject values = new JSONObject(buffer);
			ret = values.getString(key);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Performs a plain GET and returns the first line of the body. If opening the input stream or
	 * reading fails, it returns the response message read earlier; if the connection fails before
	 * that, it returns "". An empty body gives null.
	 */
	public static String fetchResponse(final String _url)
	{
		String retMessage = "";
		try
		{
			HttpURLConnection conn = (HttpURLConnection)new URL(_url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			// getResponseMessage already sends the request, so the connect call after it has no
			// further effect.
			retMessage = conn.getResponseMessage();
			conn.connect();
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			retMessage = reader.readLine();
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return retMessage;
	}
	
	/**
	 * commit writes synchronously; the code string itself is the preference key.
	 */
	static void saveCodeState(String code, int state)
	{
		SharedPreferences preferences = StatUtils.getActivity().getSharedPreferences("RedeemCode", Context.MODE_PRIVATE);
		if (preferences != null) 
		{
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt(code, state);
			editor.commit();
		}
	}
	
	public static void redeem(String code , PBRedeemListener pbListener)
	{
		listener = pbListener;
		if (code == null || code.length() == 0) 
		{
			listener.RedeemFailed(PBRedeemListener.ERROR_CODE_INVALID, "The code is invalid");
			PBInstance.LogD("PBRedeem", "Redeem code is invalid!");
			return;
		}
		
		// A code with no stored entry defaults to state 1, unused.
		SharedPreferences preferences = StatUtils.getActivity().getSharedPreferences("RedeemCode", Context.MODE_PRIVATE); 
		int status = 1;
		if(preferences != null)
		{
			status = preferences.getInt(code, status);
		}	
		// A locked code (2) is sent again like an unused one, and its status is reported as
		// locked.
		switch(status)
		{
		case 1:
		{
			break;
		}
		case 2:
		{
			break;
		}
		case 3:
		{
			//Used
			listener.RedeemFailed(PBRedeemListener.ERROR_CODE_USED, "The code has been used");
			PBInstance.LogD("PBRedeem", "Redeem code has been used!");
			return;
		}
		default:
		{
			// Unknown stored states are treated as unused
			status = 1;
			break;
		}
		}
		
		//Locked
		saveCodeState(code, 2);
		
		// The code was saved as locked just before this, ahead of the request; only RedeemTask
		// moves it to used, so failures leave it locked. The URL carries the state as it was
		// before locking, e.g. unused for a new code.
		String unUsedURL = buildVerifyUrl(code, status);
		RedeemTask redeemTask = new RedeemTask(unUsedURL, code);
		redeemTask.start();
	}
	
	// 28-bit string hash used to sign requests and verify responses
	static long computeSign(String signData)
	{
		// Null or empty input gives 1; otherwise the characters are hashed from last to first.
		long ret = 1;
		if(signData != null && signData.length() != 0)
		{
			long hash = 0;
			int index = signData.length() -1;
			for(int i = index; i >= 0; i--)
			{
				long val = signData.charAt(i);
				// Shifting left 6 and masking to 28 bits keeps the running value below 2^28 before
				// the additions.
				hash <<= 6;
				hash &= 0xFFFFFFFL;
				hash += val;
				
				// Trace for "A" (65): 0 shifted stays 0, +65 gives 65, +65<<14 (1064960) gives
				// 1065025; that is below 2^21, so tmp is 0 and the hash is 1065025.
				hash += val << 14;
				// Bits 21 to 27 are folded back into the low 7 bits by the xor.
				long tmp = hash & 0xFE00000L;
				if(tmp != 0)
				{
					hash ^= tmp >> 21;
				}
			}
			ret = hash;
		}
		return ret;
	}
}

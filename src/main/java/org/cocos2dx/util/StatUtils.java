/*
 * Supplies app and device details to the other helpers. The activity, app id and path id are read
 * lazily from PBInstance.getCurrentAppInfo and cached in static fields. getDeviceId tries the
 * telephony device id first, then the hardware serial on API 9 and later, then a random value kept
 * in preferences. The signing helpers take the MD5 of a string as lowercase hex and keep the first
 * 8 characters; sortEntries puts entries in key order for getParamsString and getSignParams. The
 * MAC, subscriber id, line number and version name getters return the text "null" rather than null
 * when lookup fails.
 */
package org.cocos2dx.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Map.Entry;
import java.util.Set;

import org.cocos2dx.PBInstance;

public final class StatUtils 
{
	/**
	 * Cached once found; it stays null until PBInstance supplies app info.
	 */
	private static Activity activity = null;
	private static String pathId = "";
	private static String appId = "";
	private static String deviceId = null;

	/**
	 * While no activity is available, each call logs an error and returns null.
	 */
	public static Activity getActivity() 
	{
		if (activity == null) 
		{
			if(PBInstance.getCurrentAppInfo()!=null)
			{
				activity = PBInstance.getCurrentAppInfo().mActivity;
			}
		}
		if (activity == null) 
		{
			PBInstance.LogE("PBUtils", "The initialized method of PBDataStat is not invoked!");
		}
		return activity;
	}

	/**
	 * The result is the first 8 hex characters of md5(md5(param) + "_" + md5(appId)).
	 */
	public static String getPaymentSign(String param) 
	{ 
		PBInstance.LogD("PBUtils", "getPaymentSign(param) param : " + param);
		String md5parm = md5(param);
		String md5appid = md5(getAppId());
		String ret = md5(md5parm + "_" + md5appid).substring(0, 8); 
		PBInstance.LogD("PBUtils", "getPaymentSign(param) ret : " + ret);
		return ret; 
	}
	
	/**
	 * Hashtable iteration order is not defined, so entries are sorted by key to make the output
	 * repeatable.
	 */
	public static Entry[] sortEntries(Hashtable t)
	{
		Set set  = t.entrySet();
		Entry[] entries  = (Entry[]) set.toArray(
				new Entry[set.size()]);
		Arrays.sort(entries, new EntryKeyComparator());
		return entries;
	}
	
	/**
	 * Builds key=value pairs joined by &, e.g. entries a=1 and b=2 give "a=1&b=2"; values are not
	 * URL-encoded, and an empty array gives "".
	 */
	public static String getParamsString(Entry[] params)
	{
		PBInstance.LogD("PBUtils", "getParamsString(params) params : " + params);
		StringBuilder paramsString = new StringBuilder("");
		for (int i = 0; i < params.length; i++) 
		{
			paramsString.append(params[i].getKey().toString());
			paramsString.append("=");
			paramsString.append(params[i].getValue().toString());
			if (i != params.length - 1)
			{
				paramsString.append("&");
			}
		}
		PBInstance.LogD("PBUtils", "getParamsString(params) ret : " + paramsString.toString());
		return paramsString.toString();
	}
	
	/**
	 * Joins key:value pairs with |, e.g. "a:1|b:2", then keeps the first 8 hex characters of the
	 * MD5 of that string.
	 */
	public static String getSignParams(Entry[] params) 
	{
		PBInstance.LogD("PBUtils", "getSignParams(params) params : " + params);
		StringBuilder ret = new StringBuilder("");
		for (int i = 0; i < params.length; i++) 
		{
			ret.append(params[i].getKey().toString()).append(":")
					.append(params[i].getValue().toString());
			if (i != params.length - 1)
			{
				ret.append("|");
			}
		}
		String signString = md5(ret.toString()).substring(0, 8);
		PBInstance.LogD("PBUtils", "getSignParams(params) ret : " + signString);
		return signString;
	}

	/**
	 * Returns "" if MD5 or UTF-8 is unavailable; otherwise 32 lowercase hex characters.
	 */
	private static String md5(String buffer) 
	{
		String str = "";
		MessageDigest messageDigest = null;
		try 
		{
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.reset();
			messageDigest.update(buffer.getBytes("UTF-8"));
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			return str;
		}
		byte[] byteArray = messageDigest.digest();
		StringBuffer md5StrBuff = new StringBuffer();
		for (int i = 0; i < byteArray.length; i++) {
			// toHexString drops leading zeros, e.g. byte 0x0a gives "a", so a 0 is prepended to
			// make "0a".
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
				md5StrBuff.append("0").append(
						Integer.toHexString(0xFF & byteArray[i]));
			else
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
		}
		str = md5StrBuff.toString();
		return str;
	}
	
	/**
	 * Cached once non-empty; while empty or null, PBInstance is asked again on each call and an
	 * error is logged.
	 */
	public static String getAppId() 
	{
		if ((appId == null || appId.length() <= 0)) 
		{
			if(PBInstance.getCurrentAppInfo()!=null)
			{
				appId = PBInstance.getCurrentAppInfo().mAppID;
			}
		}
		if (appId == null || appId.length() == 0) 
		{
			PBInstance.LogE("PBUtils", "The initialized method of PBDataStat is not invoked!");
		}
		return appId;
	}

	/**
	 * Same lazy caching and logging as getAppId, using the path id.
	 */
	public static String getPathId() 
	{
		if ((pathId == null || pathId.length() <= 0)) 
		{
			if(PBInstance.getCurrentAppInfo()!=null)
			{
				pathId = PBInstance.getCurrentAppInfo().mPathID;
			}
		}

		if (pathId == null || pathId.length() == 0) 
		{
			PBInstance.LogE("PBUtils", "The initialized method of PBDataStat is not invoked!");
		}
		return pathId;
	}

	/**
	 * Any exception, including from a null activity, counts as no network.
	 */
	public static boolean isNetworkAvailable()
	{
		boolean state = false;
		try 
		{
			ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE); 
			NetworkInfo networkinfo = manager.getActiveNetworkInfo(); 
			if (networkinfo != null && networkinfo.isAvailable()) 
			{ 
			    state = true;
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		if(!state)
		{
			PBInstance.LogD("PBUtils", "networkAvailable return false!");
		}
		return state;
	}

	/**
	 * Looked up fresh each time; any failure gives the text "null".
	 */
	public static String getVersionName() 
	{
		String vName = null;
		try 
		{
			vName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
		} 
		catch (Exception e) 
		{
		}
		PBInstance.LogD("PBUtils", "getVersionName return " + vName);
		return (vName == null) ? "null" : vName;
	}

	/**
	 * Any failure gives 0.
	 */
	public static int getVersionCode() 
	{
		int vCode = 0;
		try 
		{
			vCode = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;
		} 
		catch (Exception e) 
		{
		}
		PBInstance.LogD("PBUtils", "getVersionCode return " + vCode);
		return vCode;
	}

	/**
	 * The result is cached once it is non-null; after a failure it is null and the next call runs
	 * the whole detection again.
	 */
	public static String getDeviceId() 
	{
		if(deviceId != null)
		{
			return deviceId;
		}
		Context context = getActivity();
		try
		{
			TelephonyManager tm= (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		
			if (tm!=null)
			{	
				deviceId = tm.getDeviceId();
			}
			PBInstance.LogD("PBUtils", "deviceID: " + deviceId);
			boolean isEmulator = false;
			if(deviceId == null)
			{
				isEmulator = true;
				PBInstance.LogD("PBUtils", "Device id is null.");
			}
			else if( (deviceId.length() == 0) || deviceId.equals("000000000000000") || deviceId.equals("0") )
			{	
				// An empty id or one of the listed values is treated the same as having no id.
				isEmulator = true;
				PBInstance.LogD("PBUtils", "Device id is empty or an emulator.");
			}
			else
			{
				// A usable telephony id is stored lowercased and wins over the later fallbacks.
				deviceId=deviceId.toLowerCase();
			}
			
			PBInstance.LogD("PBUtils", "ANDROID SDK VERSION: " + Build.VERSION.SDK);
			if(isEmulator)
			{
				// Fall back to the hardware serial on API 9+
				if (Integer.parseInt(Build.VERSION.SDK) >= 9) 
				{
					PBInstance.LogD("PBUtils", "TRYING TO GET SERIAL OF 2.3+ DEVICE...");
					String serial = Build.SERIAL;
					PBInstance.LogD("PBUtils", "====================");
					PBInstance.LogD("PBUtils", "SERIAL: deviceID: [" + serial + "]");
					PBInstance.LogD("PBUtils", "====================");
					
					if(serial == null)
					{
						isEmulator = true;
						PBInstance.LogD("PBUtils", "SERIAL: Device id is null.");
					}
					else if( (serial.length() == 0) 
							|| serial.equals("000000000000000") 
							|| serial.equals("0") 
							|| serial.equals("unknown"))
					{	
						// An empty serial or one of the listed values, including unknown, moves on
						// to the stored fallback.
						isEmulator = true;
						PBInstance.LogD("PBUtils", "SERIAL: Device id is empty or an emulator.");
					}
					else
					{
						deviceId = serial.toLowerCase();
						isEmulator = false;
					}
				}
			 } 
			if(isEmulator)
			{
				// A value saved earlier is reused, so the fallback id stays the same across
				// launches.
				SharedPreferences prefs = context.getSharedPreferences("tjcPrefrences", Activity.MODE_PRIVATE);

				StringBuffer buffer = new StringBuffer();
				buffer.append("EMULATOR");
				String value = null;
				
				String emulatorDeviceId="emulatorDeviceId";
				
				value = prefs.getString(emulatorDeviceId, null);
	
				if(value == null || value.equals("")) 
				{
					String chars = "1234567890abcdefghijklmnopqrstuvw";
					for(int i = 0; i < 32; i++) 
					{
						double d = Math.random();
						double dd = d * 100;
						// index is (int)(d*100) % 30, so only the first 30 characters of chars can
						// be picked; e.g. d=0.4567 gives 45 % 30 = 15, which is f, and u, v and w
						// are never chosen.
						int index = (int)dd % 30;
						buffer.append(chars.charAt(index));
					}
					value = buffer.toString();
					// Lowercasing turns the prefix into emulator, so the stored value has 40
					// characters.
					value = value.toLowerCase();
	
					deviceId = value;
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString(emulatorDeviceId, value);
					editor.commit();
				}
				else
				{
					deviceId = value;
				}
			}
		} 
		catch (Exception e) 
		{
			// Any exception, e.g. from a null activity, resets the id to null so the next call
			// retries.
			deviceId = null;
			PBInstance.LogD("PBUtils", "Error getting deviceID. e: " + e.toString());
		}
		PBInstance.LogD("PBUtils", "getUid:" + deviceId);
		return deviceId;
	}
	
	/**
	 * Reads the MAC from the Wi-Fi service; any failure or null gives the text "null".
	 */
	public static String getMacAddress() 
	{
		String mac = null;
		try {
			WifiManager wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifiManager.getConnectionInfo();
			mac = info.getMacAddress();
		} catch (Exception e) {		
			e.printStackTrace();
		}
		return (mac == null)?"null":mac;
	}

	/**
	 * Any failure or null result gives the text "null".
	 */
	public static String getSubscriberId() 
	{
		String subscriberId = null;
		try {
			subscriberId = ((TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		} catch (Exception e) {		
			e.printStackTrace();
		}
		return (subscriberId == null)?"null":subscriberId;
	}

	/**
	 * Any failure or null result gives the text "null".
	 */
	public static String getLine1Number() 
	{
		String phoneNumber = null;
		try {
			phoneNumber = ((TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
		} catch (Exception e) {		
			e.printStackTrace();
		}
		return (phoneNumber == null)?"null":phoneNumber;
	}
}

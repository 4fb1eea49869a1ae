/*
 * Static helpers that read a gift-code flag from the dynamic platform JSON, check for a connected
 * WiFi network, and look up string resources named "part_item".
 */
package com.tortetec.app.support.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.core.url.EfunDynamicUrl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共工具方法
 */
public class CommonUtil
{

	/**
	 * 开启礼包码功能后，是否可见
	 * @param context
	 * @return
	 */
	public static boolean checkMemberGiftStatue(Context context){
		// Returns true only when the content parses and isSupportSerial is exactly "y". A missing
		// key gives an empty string from optString and so false, and empty content or bad JSON
		// also give false after a log line.
		String cdnStr = EfunDynamicUrl.getDynamicPlatformVersionContent(context);
		try {
			if (!EfunStringUtil.isEmpty(cdnStr)){
				JSONObject cdnObj = new JSONObject(cdnStr);
				String isSupportSerial = cdnObj.optString("isSupportSerial");
				return (!EfunStringUtil.isEmpty(isSupportSerial) && isSupportSerial.equals("y"));
			}else{
				Log.e("efun", "cdn得到的json为空");
				return false;
			}
		} catch (JSONException e) {
			Log.e("efun", "cdn得到的json解析异常");
			return false;
		}
	}

	/**
	 * 判断Wifi是否可用
	 * @param icontext
	 * @return
	 */
	public static boolean isWifiActive(Context icontext)
	{
		// The system service is taken from the application context, not the caller's context.
		Context context = icontext.getApplicationContext();
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null)
		{
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null)
			{
				for (int i = 0; i < info.length; i++)
				{
					// Goes through every network entry and returns true at the first one typed
					// exactly "WIFI" that is connected; no entries, or no service, gives false.
					if (info[i].getTypeName().equals("WIFI") && info[i].isConnected())
					{
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 按 "前缀_名称" 查找字符串资源
	 * @param context
	 * @param item
	 * @param part
	 * @return
	 */
	public static String addPrefixStringByName(Context context, String item, String part) {
		// The name is built with part first, though it is the third parameter: item "title" with
		// part "epd" looks up "epd_title".
		return EfunResourceUtil.findStringByName(context, part+"_"+item);
	}

	/**
	 * 同 addPrefixStringByName，返回字符串资源id
	 * @param context
	 * @param item
	 * @param part
	 * @return
	 */
	public static int addPrefixStringIdByName(Context context,String item,String part){
		// Builds the name the same way but returns the resource id.
		return EfunResourceUtil.findStringIdByName(context,part+"_"+item);
	}

}

/*
 * Static entry point of the SDK. initialized stores a PBAppInfo, and the statistics, payment,
 * redeem and feedback calls then check their feature flag and haveInited before passing the work
 * to DataStat, RedeemManager or FeedbackSubmitter. Flags and app info are static fields shared by
 * all callers, so initialized must run first; until then these calls only log. Exceptions from the
 * forwarded calls are caught and printed, never thrown to the caller.
 */
package org.cocos2dx;

import android.util.Log;

import org.cocos2dx.datastat.DataStat;
import org.cocos2dx.feedback.FeedbackSubmitter;
import org.cocos2dx.redeem.RedeemManager;

public class PBInstance {
    private static String LOG_TAG="PBInstance" ;
    /**
     * Null until initialized runs, which makes haveInited fail.
     */
    private static PBAppInfo mAppInfo = null ;
    /**
     * Defaults: debug logging off, and statistics, redeem and feedback on until a setter changes
     * them.
     */
    private static boolean mLogEnabled = false;
    private static boolean mDataStatEnabled = true;
    private static boolean mRedeemEnabled = true;
    private static boolean mFeedbackEnabled = true;
    
    private final static String CUR_VERSION = "v0.1.22" ;
    
    //内部使用接口
    public static PBAppInfo getCurrentAppInfo() {
    	return mAppInfo;
    }
    
    public static String getSDKVersion() {
    	return CUR_VERSION;
    }
    
    public static void initialized(PBAppInfo appInfo) {
    	mAppInfo = appInfo;
    	// The app info is dereferenced while the log text is built, even with logging off, so
    	// initialized(null) throws NullPointerException.
    	PBInstance.LogD( LOG_TAG, "init with appid : " + mAppInfo.mAppID + " , pathID : " + mAppInfo.mPathID);
    }
    
    private static boolean haveInited() {
    	boolean bHaveInited = (mAppInfo != null && mAppInfo.mActivity != null && mAppInfo.mAppID != null && mAppInfo.mAppID.length() != 0 && mAppInfo.mPathID != null && mAppInfo.mPathID.length() != 0);
    	if (!bHaveInited) {
    		// Logged at error level on every failed check, whatever mLogEnabled says.
    		Log.e(LOG_TAG, "PBInstance don't have initialized rightly!");
    	}
    	return bHaveInited;
    }
    
    public static void AppSessionEnd() {
    	try {
    		if (true == mDataStatEnabled && haveInited()) {
        		// Adds the seconds since the last AppSessionStart to the session entry that call
        		// opened, so it needs AppSessionStart to have run first in this process.
        		DataStat.updatePlayTime();
    		}
    		else {
    			PBInstance.LogD( LOG_TAG, "PBDataStat is disabled!");
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    public static void AppSessionStart() {
    	try {
    		// uploadSessionData builds its URL from the stored days before refreshSessionData adds
    		// or updates today's entry and resets the session start time.
    		if (true == mDataStatEnabled && haveInited()) {
        		DataStat.recordInstall();
        		DataStat.recordVersionUpdate();
        		DataStat.uploadSessionData();
        		DataStat.refreshSessionData();
        		DataStat.resendPendingConfirms();
    		}
    		else {
    			PBInstance.LogD( LOG_TAG, "PBDataStat is disabled!");
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    public static void LogD(String tag, String msg) {
    	if (true == mLogEnabled) {
    		Log.d( tag, msg);
    	}
    }
    
    public static void LogE(String tag, String msg) {
    	Log.e( tag, msg);
    }
    
    public static void confirmPay(PBPaymentInfo paymentInfo, String orderId) {
    	try {
    		if (true == mDataStatEnabled && haveInited()) {
    			// orderId is passed as DataStat.confirmPay's second argument, which becomes the
    			// payload's state column; the order number sent comes from DataStat.orderId, set
    			// by a successful prepare.
    			DataStat.confirmPay(paymentInfo, orderId);
    		}
    		else {
    			PBInstance.LogD( LOG_TAG, "PBDataStat is disabled!");
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    public static String getCheckVersionUrl() {
    	String strUrl = "";
    	try {
    		// Checks only initialization, not mDataStatEnabled; returns an empty string when
    		// uninitialized or when building the URL throws.
    		if (haveInited()) {
    			strUrl = DataStat.getVersionUrl();
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	
    	return strUrl;
    }
    
    public static boolean getTestUrlEnabled()
    {
    	// Always false, so every URL choice in the statistics threads takes the second branch.
    	return false;
    }
    
    //外部使用接口
    /**
     * @brief set IsDataStat Enabled
     * @param isDataStatEnabled IsDataStat Enabled
     */
    public static void setIsDataStatEnabled(boolean isDataStatEnabled)
    {
    	mDataStatEnabled = isDataStatEnabled;
    }
    
    /**
     * @brief set IsFeedback Enabled
     * @param isFeedbackEnabled IsFeedback Enabled
     */
    public static void setIsFeedbackEnabled(boolean isFeedbackEnabled)
    {
    	mFeedbackEnabled = isFeedbackEnabled;
    }
    
    /**
     * @brief set IsLog Enabled
     * @param isLogEnabled IsLOG Enabled
     */
    public static void setIsLogEnabled(boolean isLogEnabled)
    {
    	mLogEnabled = isLogEnabled;
    }
    
    /**
     * @brief set IsRedeem Enabled
     * @param isRedeemEnabled IsRedeem Enabled
     */
    public static void setIsRedeemEnabled(boolean isRedeemEnabled)
    {
    	mRedeemEnabled = isRedeemEnabled;
    }
    
    /**
     * @brief 充值之前接口
     * @param paymentInfo 充值信息(充值渠道.商品ID.商品价格.虚拟货币数值)
     */
    public static void preparePay(PBPaymentInfo paymentInfo) {
    	try {
    		if (true == mDataStatEnabled && haveInited()) {
    			DataStat.preparePay(paymentInfo);
    		}
    		else {
    			PBInstance.LogD( LOG_TAG, "PBDataStat is disabled!");
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    /**
     * @brief 兑换码接口
     * @param code 兑换码
     */
    public static void redeemWithCode(String code, PBRedeemListener redeemListener)
    {
    	try {
    		if (true == mRedeemEnabled && haveInited()) {
    			// When redeem is disabled or the SDK is uninitialized, nothing calls the listener
    			// back.
    			RedeemManager.redeem(code, redeemListener);
    		}
    		else {
    			PBInstance.LogD( LOG_TAG, "PBRedeem is disabled!");
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    /**
     * @brief 用户反馈接口
     * @param title 反馈标题
     * @param mes 反馈内容
     * @param feedbackListener 反馈监听器
     */
    public static void userFeedback(String title, String mes, PBFeedbackListener feedbackListener) {
    	try {
    		if (true == mFeedbackEnabled && haveInited()) {
    			// As with redeem, the listener is never called when this branch is skipped.
    			FeedbackSubmitter.submit(title, mes, feedbackListener);
    		}
    		else {
    			PBInstance.LogD( LOG_TAG, "PBFeedback is disabled!");
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
}

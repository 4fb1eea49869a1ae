package com.talnora.invite.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.tools.EfunResourceUtil;
import com.facebook.efun.EfunFacebookProxy;

/**
 * 邀请模块的全局配置（单例）
 */
public class FBControls {

	/**
	 * FBUtils calls methods on this proxy directly, so it has to be set before any friend request
	 * or invite is made.
	 */
	private EfunFacebookProxy efunFacebookProxy;

	/**
	 * efun icon 
	 */
	private String efunIconDrawable;

	/**
	 * 纪录平台信息
	 * 
	 */
	private String efunAppPlatform;
	
	/**
	 * 指定语言用于创建资源key
	 * @see createString(Context mContext,String key)
	 */
	private String assignLanguage="";

	/**
	 * Used as the host activity for the invitable-friends request, so it must be set before that
	 * call.
	 */
	private Activity activity;

	private static FBControls control;
	/**
	 * 获取control对象
	 * @return
	 */
	public static FBControls instance(){
		// Created on first use. Later calls return the same object, so values set through it are
		// shared by every caller.
		if(control == null){
			control = new FBControls();
		}
		return control;
	}

	/**
	 * @return 获取efunFacebookProxy对象
	 */
	public EfunFacebookProxy getEfunFacebookProxy() {
		return efunFacebookProxy;
	}

	/**
	 * 设置efunFacebookProxy
	 * @param efunFacebookProxy 输入对象efunFacebookProxy
	 */
	public void setEfunFacebookProxy(EfunFacebookProxy efunFacebookProxy) {
		this.efunFacebookProxy = efunFacebookProxy;
	}

	/**
	 * @return 获取efunIconDrawable
	 */
	public String getEfunIconDrawable() {
		return efunIconDrawable;
	}

	/**
	 * 设置efunIconDrawable
	 * @param efunIconDrawable 输入对象efunIconDrawable
	 */
	public void setEfunIconDrawable(String efunIconDrawable) {
		this.efunIconDrawable = efunIconDrawable;
	}

	/**
	 * @return 获取efunAppPlatform
	 */
	public String getEfunAppPlatform() {
		return efunAppPlatform;
	}

	/**
	 * 设置efunAppPlatform
	 * @param efunAppPlatform 输入对象efunAppPlatform
	 */
	public void setEfunAppPlatform(String efunAppPlatform) {
		this.efunAppPlatform = efunAppPlatform;
	}

	/**
	 * @return 获取assignLanguage
	 */
	public String getAssignLanguage() {
		return assignLanguage;
	}

	/**
	 * @return 获取activity
	 */
	public Activity getActivity() {
		return activity;
	}

	/**
	 * 设置activity
	 * @param activity 输入对象activity
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * @param assignLanguage 指定语言
	 */
	public void setAssignLanguage(String assignLanguage) {
		this.assignLanguage = assignLanguage;
	}
	
	/**
	 * 创建动态资源
	 * 
	 * @param mContext
	 * @param key
	 * @return 返回字符串
	 */
	public String createString(Context mContext, String key){
		// A null language would fail here, so setAssignLanguage must not be given null. For
		// example, "EN" with key "title" looks up "en_title"; an empty language uses the key
		// unchanged.
		String language =  FBControls.instance().getAssignLanguage().toLowerCase();
		if(!TextUtils.isEmpty(language)){
			return EfunResourceUtil.findStringByName(mContext, language+"_"+key);
		}else{
			return EfunResourceUtil.findStringByName(mContext, key);
		}
		
	}

}

/*
 * Holds constants shared by the update classes: the statistics base URL, query parameter names,
 * JSON keys read from the server reply, and the integer states that CheckUpdateTask passes to
 * sendState.
 */
package com.veltevio.IAutoGetUpdateInfo;

public interface Configuration {

	/**
	 * URL Path
	 */
	String ENTER_POST_URL = "http://stat.gamestats.example/?V1/c/";

	/**
	 * URL Param
	 */
	String PARAM_APPID = "appid";
	String PARAM_CANAL = "canal";
	String PARAM_SIGN = "sign";
	String PARAM_MAC = "mac";
	String PARAM_VERSION = "version";
	
	
	String CHECK_UPDATE = "checkupdate";
	String ACTION_NEED_UPDATE = "com.veltevio.IAutoGetUpdateInfo.need_update";
	
	String KEY_MAC = "mac";
	String KEY_APPID = "appid";
	String KEY_APPVER = "appver";
	String KEY_DEVICE = "device";
	String KEY_NT = "nt";
	/**
	 * CheckUpdateTask reads this key and parses it as an integer to compare with the installed
	 * version code.
	 */
	String KEY_VC = "vc";
	String KEY_PATH = "path";
	String KEY_CC = "cc";
	String NOT_UPDATE = "no_update";
	
	
	String RESPONSE_STATUS = "status";
	String RESPONSE_INFO = "info";
	
	
	/**
	 * 连接服务成功
	 */
	int CONNECT_SUCCESS = 0;
	/**
	 * 连接服务失败
	 */
	int CONNECT_FAIL = -1;
	/**
	 * 不需要更新
	 */
	int NOT_NEED_UPDATE = 2;
	
	
	String FAIL = "fail";
	String IS_UPDATE = "is_update";
	
	
	
}

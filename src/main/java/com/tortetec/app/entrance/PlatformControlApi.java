/*
 * Resolves area-specific service URLs from encoded string resources, then fetches floating-button
 * data and, if that succeeds, the member profile, and hands the combined outcome to a
 * caller-supplied listener. The three input maps are read at different stages: payMap picks the
 * area and fills a signed store address, floatMap fills the floating-button request and userMap
 * fills the member request and supplies the listener. Network calls run strictly in sequence: URL
 * initialisation first, then the floating request, then the member request, each started from the
 * previous step's callback.
 */
package com.tortetec.app.entrance;

import android.content.Context;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.tortetec.app.support.constant.PlatformConfig;
import com.tortetec.app.support.utils.CommonUtil;
import com.tortetec.app.support.utils.ConfigInfoUtils;
import com.dalsafen.game.window.bean.FloatItemBean;

import java.util.ArrayList;
import java.util.HashMap;

import librarys.entity.member.Member;
import librarys.entity.member.MemberRole;
import librarys.http.RequestProxy;
import librarys.http.ResponseProxy;
import librarys.http.request.FloatingRequest;
import librarys.http.request.MemberRequest;
import librarys.http.response.FloatingResponse;
import librarys.http.response.MemberResponse;
import librarys.http.task.Commend;
import librarys.http.task.CommendCallBack;
import librarys.http.web.StoreAddress;
import librarys.security.DESCoder;
import librarys.support.callback.OnCompleteListener;
import librarys.support.callback.OnCompleteListener1;
import librarys.utils.UrlUtils;

public class PlatformControlApi {
	
	/**
	 * starting StartApi interface for platform, this method to obtain member and floating button information
	 *
	 * @param context Context of activity
	 * @param floatMap map of parameter to request floating button
	 * @param userMap map of parameters information
	 * @param payMap map of parameters for the payment module, also holds the area used to pick the urls
	 */
	protected static void start(final Context context, final HashMap<String, String> floatMap, final HashMap<String, Object> userMap, final HashMap<String, String> payMap){
		
		// The area string is passed to every addPrefixStringByName call below, so it selects which
		// set of URL and path resources is read.
		String area = payMap.get("area");
		HashMap<String, String> map = new HashMap<String, String>();
		// Each entry pairs a decoded key resource with a decoded area-specific URL; if two keys
		// decoded to the same text, the later put would replace the earlier one in this HashMap.
		map.put(DESCoder.deCode(context, EfunResourceUtil.findStringByName(context, "epd_key_platform")), DESCoder.deCode(context, CommonUtil.addPrefixStringByName(context, "epd_url_platform", area)));
		map.put(DESCoder.deCode(context, EfunResourceUtil.findStringByName(context, "epd_key_web")), DESCoder.deCode(context, CommonUtil.addPrefixStringByName(context, "epd_url_web", area)));
		map.put(DESCoder.deCode(context, EfunResourceUtil.findStringByName(context, "epd_key_game")), DESCoder.deCode(context, CommonUtil.addPrefixStringByName(context, "epd_url_game", area)));
		map.put(DESCoder.deCode(context, EfunResourceUtil.findStringByName(context, "epd_key_pay")), DESCoder.deCode(context, CommonUtil.addPrefixStringByName(context, "epd_url_pay", area)));
		map.put(DESCoder.deCode(context, EfunResourceUtil.findStringByName(context, "epd_key_img_upload")), DESCoder.deCode(context, CommonUtil.addPrefixStringByName(context, "epd_url_img", area)));
		map.put(DESCoder.deCode(context, EfunResourceUtil.findStringByName(context, "epd_key_fb")), DESCoder.deCode(context, CommonUtil.addPrefixStringByName(context, "epd_url_fb", area)));
		String pathCdn = DESCoder.deCode(context, CommonUtil.addPrefixStringByName(context, "epd_path_cdn", area));
		String pathServer = DESCoder.deCode(context, CommonUtil.addPrefixStringByName(context, "epd_path_server", area));
		// Unlike pathCdn and pathServer, the platform type path is passed to initUrl without going
		// through DESCoder.deCode.
		String pathPlatformType = CommonUtil.addPrefixStringByName(context, "epd_path_platform_type", area);
		String type = payMap.get("gameCode");
		
		// Everything below runs only inside obeyed, so no request is built or sent until initUrl
		// reports completion.
		UrlUtils.initUrl(context, pathCdn, pathServer, pathPlatformType, type, map, new OnCompleteListener() {
			
			@Override
			public void obeyed() {
				
				// The decoded store key is the last part of the string that gets hashed into
				// signStore.
				String storeKey = DESCoder.deCode(context, EfunResourceUtil.findStringByName(context, "epd_store_key"));
				
				String gameCodeStore = payMap.get("gameCode");
				String serverCodeStore = payMap.get("serverCode");
				String levelStore = payMap.get("efunLevel");
				String roleIdStore = payMap.get("roleId");
				String creditIdStore = payMap.get("creditId");
				String uidStore = payMap.get("uid"); 
				String userNameStore = payMap.get("userName");
				String fromTypeStore = payMap.get("fromType"); 
				String payFromStore = payMap.get("payFrom"); 
				String payType = payMap.get("payType"); 
				String stimeStore = payMap.get("time"); 
				String remarkStore = payMap.get("remark"); 
				String languageStore = payMap.get("language"); 
				String simOperatorStore = payMap.get("simOperator"); 
				String phoneNumberStore = payMap.get("phoneNumber"); 
				String phoneModelStore = payMap.get("phoneModel"); 
				String verSionStore = PlatformConfig.Version.PACKAGE_VERSION;
				
				// The fields are joined with no separator in a fixed order, and roleId, userName
				// and the other fields are left out. For example, gameCode "g1", serverCode "s2",
				// level "5", creditId "c", uid "u", payFrom "p", time "t" and key K give
				// "g1s25cuptK". A missing map value is appended by StringBuilder as the text
				// "null".
				String storeSign = new StringBuilder().append(gameCodeStore).append(serverCodeStore).append(levelStore).append(creditIdStore).append(uidStore).append(payFromStore).append(stimeStore).append(storeKey).toString();
				String signStore = EfunStringUtil.toMd5(storeSign, true);
				
				// The address is built before any request is sent, but it reaches the listener
				// only when the member lookup succeeds.
				final StoreAddress address = new StoreAddress(gameCodeStore, serverCodeStore, levelStore, roleIdStore, creditIdStore, uidStore, userNameStore, fromTypeStore, payFromStore, payType, stimeStore, signStore, remarkStore, languageStore, simOperatorStore, phoneNumberStore, phoneModelStore, verSionStore);
				
				String gameCodeStr = floatMap.get("gameCode");
				String flagStr = floatMap.get("flag");
				String versionCodeStr = floatMap.get("versionCode");
				String onlineStr = floatMap.get("plateFormOnline");
				String payFromStr = floatMap.get("payFrom"); 
				
				String levelStr = floatMap.get("efunLevel");
				String netFlagStr = floatMap.get("netFlag"); 
				String isNewStr = floatMap.get("isNew"); 
				String uidStr = floatMap.get("uid"); 
				String packageVersionStr = floatMap.get("packageVersion"); 
				String languageStr = floatMap.get("language");  
				// The floating request's sign and timestamp are taken from floatMap as given and
				// are not computed here.
				String sign = floatMap.get("sign"); 
				String timestamp = floatMap.get("timestamp"); 
				
				final FloatingRequest floatRequest = new FloatingRequest(context, gameCodeStr, flagStr, versionCodeStr, onlineStr, payFromStr, levelStr, netFlagStr, isNewStr, uidStr, packageVersionStr, languageStr, sign, timestamp);
				
				// Values in userMap are cast to String, so a value of any other type would throw
				// ClassCastException here.
				String platformStr = (String)userMap.get("platform");
				String fromTypeStr = (String)userMap.get("fromType");
				String gameCodeUserStr = (String)userMap.get("gameCode");
				String signStr = (String)userMap.get("sign");
				String timestampStr = (String)userMap.get("timestamp");
				String uidUserStr = (String)userMap.get("uid");
				String languageUserStr = (String)userMap.get("language");
				// These are final so the inner member callback can use them to build the
				// MemberRole.
				final String serverCodeUserStr = (String)userMap.get("serverCode");
				final String roleIdUserStr = (String)userMap.get("roleId");
				
				// Every branch below ends in exactly one call to this listener, which receives the
				// success flag, member, address and buttons.
				final OnCompleteListener1 listener = (OnCompleteListener1)userMap.get("listener");
				
				// One proxy is reused for both requests; the second request's bean is set only
				// after the first request's callback has fired.
				final RequestProxy proxy = new RequestProxy(context);
				final MemberRequest request = new MemberRequest(context, uidUserStr, platformStr, signStr, timestampStr, gameCodeUserStr, fromTypeStr, PlatformConfig.Version.PACKAGE_VERSION, languageUserStr, "android");
				// The floating-button request is sent first, with request type 9.
				floatRequest.setReqType(9);
				proxy.setRequestBean(floatRequest);
				proxy.execute(new CommendCallBack() {
					
					@Override
					public void cmdCallBack(Commend msg) {
						
						ResponseProxy proxyResponse = msg.getResponse();
						// With no response at all, the listener gets failure and no buttons.
						if(proxyResponse == null){
							listener.obeyed(false, null, null, null);
							return;
						}
						FloatingResponse responsePt = (FloatingResponse) proxyResponse.getBaseResponseBean();
						if(responsePt.getData() == null){
							listener.obeyed(false, null, null, null);
							return;
						}
						EfunLogUtil.logI("platform", "message:"+responsePt.getData().getMessage());
						// Only code "1" counts as success; any other code ends in failure with
						// null buttons.
						if(responsePt.getData().getCode().equals("1")){
							//如果悬浮按钮获取成功获取用户信息
							final ArrayList<FloatItemBean> mbuttons = responsePt.getData().getButtons();
							// The member request, with type 6, is started from inside the floating
							// callback, so the two calls never overlap.
							request.setReqType(6);
							proxy.setRequestBean(request);
							
							proxy.execute(new CommendCallBack() {
								
								@Override
								public void cmdCallBack(Commend msg) {
									
									ResponseProxy proxyResponse = msg.getResponse();
									
									if(proxyResponse != null){
										MemberResponse response = (MemberResponse) proxyResponse.getBaseResponseBean();
										
										Member memStore = response.getData();
										
										// The member lookup counts as successful only when the
										// data is non-null and its code is "1000".
										if(memStore != null && memStore.getCode().equals("1000")){
											MemberRole memberRole = new MemberRole(serverCodeUserStr, roleIdUserStr);
											memStore.setMemberRole(memberRole);
											// Platform configs are initialised before the listener
											// is told of success.
											ConfigInfoUtils.initPlatformConfigs(context);
											listener.obeyed(true, memStore, address, mbuttons);
										}else{
											// On member failure, the buttons from the earlier
											// successful floating request are still delivered.
											listener.obeyed(false, null, null, mbuttons);
										}
									}else{
										listener.obeyed(false, null, null, mbuttons);
									}
								}
							});
						}else{
							listener.obeyed(false, null, null, null);
						}
					}
				});
			}
		});
	}
}

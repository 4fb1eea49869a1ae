/*
 * Exposes the SDK's public entry points through one shared instance. Login opens the PageContainer
 * screen. Google and web payments pass order data on to billing screens, and the floating menu,
 * invites and feed sharing go to their own managers. Login and both payment paths first write a
 * language code into the shared Controls object, which later steps such as the web order and
 * billing order read back. Pay results reach callers through an optional OnPayListener or through
 * a listener stored in OtherPayService. The Facebook proxy is created only by efunFbShareFeed, so
 * onActivityResult and onDestroy forward nothing until a share has started.
 */
package com.talnora.os.entrance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.talnora.ads.call.EfunAdsPlatform;
import com.talnora.core.cipher.EfunCipher;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.googlepay.bean.EfunBaseWalletBean;
import com.talnora.googlepay.bean.WebOrderBean;
import com.talnora.googlepay.callback.EfunWalletListener;
import com.talnora.googlepay.callback.EfunWalletService;
import com.talnora.googlepay.efuntask.EfunPayUtil;
import com.talnora.googlepay.plug.callback.GooglePurchPlugCallBack;
import com.talnora.googlepay.plug.entrance.GooglePurchPlugUtil;
import com.talnora.invite.entry.EfunFBInviteEntry;
import com.talnora.invite.utils.FbFeedCallback;
import com.talnora.os.constant.AppUiConfiguration;
import com.talnora.os.control.Controls;
import com.talnora.os.control.SdkManager;
import com.talnora.os.google.BillingActivity;
import com.talnora.os.google.EfunWebClient;
import com.talnora.os.google.OtherPayService;
import com.talnora.os.listeners.SdkListener;
import com.talnora.os.ui.PageContainer;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.talnora.platform.login.comm.utils.Area;
import com.tortetec.app.entrance.PlatformManager;
import com.facebook.efun.EfunFacebookProxy;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

/**
 * 提供SDK对外接口
 * 
 */
public class EfunPlatform {

    /**
     * Created on the first getInstance call and then reused, so state set through one caller is
     * seen by all.
     */
    private static EfunPlatform instance = null;
    private Activity iactivity;
    private String ilink;
    private String ipicture;
    private String iname;
    private String idescription;

    /**
     * Set only by efunFbShareFeed and replaced on each share; it stays null before the first
     * share, which the lifecycle forwarders check for.
     */
    private EfunFacebookProxy efunFacebookProxy;

    private EfunPlatform() {
    }

    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static EfunPlatform getInstance() {
        if (instance != null) {
            return instance;
        }

        instance = new EfunPlatform();
        return instance;
    }

    /**
     * Returns the proxy stored by the latest share; the activity argument does not affect the
     * result.
     */
    private EfunFacebookProxy getEfunFacebookProxy(Activity act) {
        return efunFacebookProxy;
    }

    /**
     * 初始化广告统计与Google支付插件
     * 
     * @param act
     */
    public void efunAds(final Activity act) {
        // Starts ad tracking first, then gathers the saved account name and the game's preferred
        // URL for the Google purchase plugin setup.
        EfunAdsPlatform.initEfunAdsS2S(act);
        /*
         * 获取g+网址以及获取用户名称
         */
        String accountStr = EfunDatabase.getSimpleString(act, "Efun.db", "LOGIN_USERNAME");
        // The name is stored encrypted under LOGIN_USERNAME, so it is decrypted before being
        // handed to the plugin.
        accountStr = EfunCipher.decryptEfunData(accountStr);
        String googleurl = EfunResConfiguration.getGamePreferredUrl(act);
        // Once plugin setup reports back through the command callback, the plugin bean is fetched
        // for this same activity.
        GooglePurchPlugUtil.initGooglePurchPlugBean(new EfunCommandCallBack() {

            @Override
            public void cmdCallBack(EfunCommand command) {
                GooglePurchPlugUtil.getGooglePurchPlugBean(act);
            }

        }, act, EfunResConfiguration.getGameCode(act), googleurl, accountStr);

    }

    /**
     * 平台登陆
     * 
     * @param act
     * @param onEfunLoginListener
     */
    public void efunLogin(Context act, OnEfunLoginListener onEfunLoginListener) {
        // Language, verify area and login type are written to Controls before the login screen
        // starts, so those values are already in place when it opens.
        this.efunAssignLanguage("en_US");
        Controls.instance().setVerifyArea(Area.HK_TW);
        Controls.instance().setPlatformLoginType(0);
        // The listener is held statically in SdkManager rather than passed in the intent, so a
        // later login call replaces it.
        SdkManager.setEfunLoginListener(onEfunLoginListener);
        Intent it = new Intent(act,PageContainer.class);
        act.startActivity(it);
    }

    /**
     * Google支付
     * 
     * @param ctx
     * @param userId
     * @param creditId
     * @param serverCode
     * @param paramSku
     * @param paramWing
     * @param paramMoney
     * @param efunLevel
     * @param efunRole
     * @param remark
     */
    public void efunGooglePlay(final Context ctx, final String userId, final String creditId, final String serverCode,
            final String paramSku, final String paramWing, final String paramMoney, final String efunLevel,
            final String efunRole, final String remark) {
        // Delegates with a null listener, so purchase results are not reported back to the caller.
        efunGooglePlay(ctx, userId, creditId, serverCode, paramSku, paramWing, paramMoney, efunLevel, efunRole, remark,
                null);
    }

    /**
     * Google支付，带支付结果回调
     * 
     * @param ctx
     * @param userId
     * @param creditId
     * @param serverCode
     * @param paramSku
     * @param paramWing
     * @param paramMoney
     * @param efunLevel
     * @param efunRole
     * @param remark
     * @param onPayListener
     */
    public void efunGooglePlay(final Context ctx, final String userId, final String creditId, final String serverCode,
            final String paramSku, final String paramWing, final String paramMoney, final String efunLevel,
            final String efunRole, final String remark, final OnPayListener onPayListener) {

        // Sets the language and then checks that it is non-empty; when it is empty, a log line
        // asks for login first and no purchase starts.
        this.efunAssignLanguage("en_US");
        if (StringUtils.isEmpty(Controls.instance().getAssignLanguage())) {
            Log.i("efun", "请先进行登录操作");
        } else {
            // The context must be an Activity or the cast throws. The plugin check reports through
            // one of four callbacks: installing, downloading, a native purchase to run here, or a
            // purchase the plugin already finished.
            GooglePurchPlugUtil.checkPlugAndPurch((Activity) ctx, SdkListener.plat_userName, EfunResConfiguration.getGameCode(ctx),
                    paramSku, userId, creditId, serverCode, efunLevel, efunRole, remark, new GooglePurchPlugCallBack() {
                        @Override
                        public void installing() {
                            Log.i("efun", "========installing=========");
                        }

                        @Override
                        public void downloading() {
                            Log.i("efun", "========downloading=========");
                            // Downloading only shows a toast telling the user to recharge later;
                            // no purchase starts on this path.
                            Toast.makeText(ctx, "Downloading Wallet. Please recharge later.", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void nativePurch() {
                            // Replaces the forced en_US with the language from the app's string
                            // resources before billing, and BillingActivity later reads it from
                            // Controls.
                            String assignLanguage = EfunResourceUtil.findStringByName(ctx, "efunLanguage");
                            efunAssignLanguage(assignLanguage);
                            // Maps the wallet result to the caller: state 100000 calls OnSuccess,
                            // and any other value, for example 100001, calls OnOthers.
                            EfunWalletService.getInstance().addWalletListeners(new EfunWalletListener() {

                                @Override
                                public void efunWallet(EfunBaseWalletBean walletBean) {
                                    // the listener is optional
                                    if (onPayListener == null) {
                                        return;
                                    }
                                    int purchaseState = walletBean.getPurchaseState();
                                    if (purchaseState == 100000) {
                                        onPayListener.OnSuccess();
                                    } else {
                                        onPayListener.OnOthers();
                                    }

                                }
                            });
                            // These extra keys must match the names that
                            // BillingActivity.initGoogleOrderBean reads back.
                            Intent intent = new Intent(ctx, BillingActivity.class);
                            Bundle b = new Bundle();
                            b.putString("userId", userId);
                            b.putString("creditId", creditId);
                            b.putString("serverCode", serverCode);
                            b.putString("paramSku", paramSku);
                            b.putString("efunLevel", efunLevel);
                            b.putString("efunRole", efunRole);
                            b.putString("remark", remark);
                            intent.putExtras(b);
                            ctx.startActivity(intent);
                        }

                        @Override
                        public void finishedPurch(String orderId, int purchaseState) {
                            // the listener is optional
                            if (onPayListener == null) {
                                return;
                            }
                            // Uses the same mapping as the wallet listener: only 100000 counts as
                            // success.
                            if (purchaseState == 100000) {
                                onPayListener.OnSuccess();
                            } else {
                                onPayListener.OnOthers();
                            }
                        };
                    });
        }
    }

    /**
     * 其他支付
     * 
     * @param ctx
     * @param userId
     * @param creditId
     * @param serverCode
     * @param role
     * @param level
     * @param remark
     */
    public void efunOtherPlay(final Context ctx, final String userId, final String creditId, final String serverCode,
            final String role, final String level, final String remark) {
        // Passes a null listener, which overwrites any listener stored in OtherPayService by an
        // earlier call.
        efunOtherPlay(ctx, userId, creditId, serverCode, role, level, remark, null);
    }

    /**
     * 其他支付，带支付监听
     * 
     * @param ctx
     * @param userId
     * @param creditId
     * @param serverCode
     * @param role
     * @param level
     * @param remark
     * @param listener
     */

    public void efunOtherPlay(final Context ctx, final String userId, final String creditId, final String serverCode,
            final String role, final String level, final String remark, final EfunWebClient.OtherPayListener listener) {

        this.efunAssignLanguage("en_US");
        Intent intent = new Intent(ctx, EfunWebClient.class);
        // Pay source defaults to efun. When the channel is enabled, the channel value is used
        // unless it is empty; for example, enabled with an empty value still gives efun.
        String payfrom = "efun";
        if (AppUiConfiguration.getChannelEnable(ctx)) {
            payfrom = AppUiConfiguration.getChannelPayFrom(ctx);
            if (StringUtils.isEmpty(payfrom)) {
                payfrom = "efun";
            }
        }
        // Stored on the singleton before the wallet starts so it can be read back with
        // getOtherPayListener; each call overwrites the previous one.
        OtherPayService.getInstance().setOtherPayListener(listener);
        WebOrderBean orderBean = new WebOrderBean();
        orderBean.setUserId(userId);
        orderBean.setCreditId(creditId);
        orderBean.setServerCode(serverCode);
        orderBean.setEfunRole(role);
        orderBean.setEfunLevel(level);
        orderBean.setPayFrom(payfrom);
        orderBean.setRemark(remark);
        // Reads the language from Controls, which is the en_US written at the start of this
        // method.
        orderBean.setLanguage(Controls.instance().getAssignLanguage());
        EfunPayUtil.startGWWallet(ctx, orderBean, intent);
    }

    /**
     * 指定语言
     * 
     * @param type
     */
    public void efunAssignLanguage(String type) {
        // Stores the code in Controls, where the payment, invite and billing code read it back.
        Controls.instance().setAssignLanguage(type);
    }

    /**平台menu悬浮按钮*/
    public void efunCreateFloatView(Context context,String uid,String serverCode,
            String roleId,String efunRole,String efunLevel,String remark,String creditId,boolean isOrderNumber){
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        // Pay source comes from the efunChannelPayForm string resource and falls back to efun when
        // empty.
        String payfrom = EfunResourceUtil.findStringByName(context, "efunChannelPayForm");
        if(payfrom.equals("")||payfrom.equals(null)){
            payfrom = "efun";
        }
        paramsMap.put("area", "sea");
        paramsMap.put("creditId", creditId);
        paramsMap.put("efunLevel", efunLevel);
        paramsMap.put("gameCode", EfunResourceUtil.findStringByName(context, "efunGameCode"));
        paramsMap.put("language", EfunResourceUtil.findStringByName(context, "efunLanguage"));
        paramsMap.put("payFrom", payfrom);
        paramsMap.put("remark",remark);
        paramsMap.put("roleId", roleId);
        paramsMap.put("serverCode", serverCode);
        // Sign, timestamp and login type come from static SdkListener fields, so they carry
        // whatever values were last stored there.
        paramsMap.put("sign", SdkListener.plat_sign);
        paramsMap.put("timestamp", SdkListener.plat_timeStamp);
        paramsMap.put("uid", uid);
        paramsMap.put("appKey", EfunResConfiguration.getAppKey(context));
        paramsMap.put("loginType", SdkListener.plat_loginType);
        paramsMap.put("platformType", EfunResourceUtil.findStringByName(context, "efunAppPlatform"));
        // The whole parameter map is handed to PlatformManager, which starts the floating menu for
        // this context.
        PlatformManager.getInstance().startPlatform(context, paramsMap);
    }

    /**
     * Remove, show and hide map to PlatformManager's destory, resume and pauseAndStop for the
     * given context.
     */
    public void efunRemoveFloatView(Context context) {
        PlatformManager.getInstance().destory(context);
    }

    public void efunVisibilityFloatView(Context context) {
        PlatformManager.getInstance().resume(context);
    }

    public void efunHiddenFloatView(Context context) {
        PlatformManager.getInstance().pauseAndStop(context);
    }
    
    /**FB邀請好友*/
    public void efunStartFbInvite(Context context,String uid,String roleid,String serverCode,String roleName){
        // Requires a non-empty stored language, yet the invite itself is always sent with en_US
        // and the stored platform user name.
        if (StringUtils.isEmpty(Controls.instance().getAssignLanguage())) {
            Log.i("efun", "请先进行登录操作");
        }else{
            EfunFBInviteEntry.startFbInvite(context, uid, "en_US", roleid, roleName, serverCode, SdkListener.plat_userName);
        }
    }
    
    /**
     * OnSuccess fires only for purchase state 100000, and OnOthers fires for every other state.
     */
    public interface OnPayListener {
        public void OnSuccess();
        public void OnOthers();
    }

    /**
     * @param act
     * facebook回调
     */
    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        // Forwards only once a share has created the proxy; before that, results are ignored.
        if (getEfunFacebookProxy(act) != null) {
            getEfunFacebookProxy(act).onActivityResult(act, requestCode, resultCode, data);
        }
    }
    
    /**
     * @param act
     * mfacebook调用
     */
    public void onDestroy(Activity act){
    	// Same guard as onActivityResult: nothing is released if no share has run.
    	if (getEfunFacebookProxy(act) != null) {
            getEfunFacebookProxy(act).onDestroy(act);
        }
    }

    /**
     * @param act
     * @param link
     * @param picture
     * @param name
     * @param caption
     * @param description
     * @param listener
     */
    public void efunFbShareFeed(Activity act, String link, String picture, String name, String caption, String description,
            final FbFeedCallback.FbFeedListener listener) {
        // A new proxy is built for each share, and it replaces the one used by onActivityResult
        // and onDestroy.
        efunFacebookProxy = new EfunFacebookProxy(act);
        // Error and cancel both map to onFail, so the caller cannot tell them apart. The listener
        // must be non-null, or the callback throws.
        efunFacebookProxy.fbShare(act, new EfunFacebookProxy.EfunFbShareCallBack() {
            
            @Override
            public void onSuccess() {
                listener.onSuccess();
            }
            
            @Override
            public void onError(String message) {
                listener.onFail();
            }
            
            @Override
            public void onCancel() {
                listener.onFail();
            }
        }, caption, description, link, picture, name);
        
    }

}

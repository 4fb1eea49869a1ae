/*
 * A single shared instance carries the platform session. startPlatform stores the context and the
 * role parameters, builds the float, user and pay maps, and starts the platform with itself
 * registered as the listener. When obeyed reports success, it keeps the member and the store
 * address and shows the floating menu; a tap on a menu item then opens the panel using those
 * values together with the saved parameters. startPlatform must therefore run first, and the
 * lifecycle methods forward the host's pause, resume and destroy to the floating window.
 */
package com.tortetec.app.entrance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.dalsafen.game.window.FloatingWindowManager;
import com.dalsafen.game.window.bean.FloatItemBean;
import com.dalsafen.game.window.listener.PopItemClickListener;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.tortetec.app.support.FragmentContainerManager;
import com.tortetec.app.support.constant.PlatformConfig;
import com.tortetec.app.support.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import librarys.entity.ConfigInfoBean;
import librarys.entity.member.Member;
import librarys.http.web.StoreAddress;
import librarys.support.callback.OnCompleteListener1;
import librarys.utils.SaveInstance;
import librarys.utils.Screen;

/**
 * The platform's entrance and state: starts it for the signed-in role (the map of EfunPlatform.efunCreateFloatView),
 * keeps the member, the store address and the CDN config infos, shows the floating menu and opens the panel on the
 * tab of the menu item chosen.
 */
public class PlatformManager implements OnCompleteListener1, PopItemClickListener {
    /**
     * Created when the class loads, so every caller reads and writes the same member, address,
     * config and context.
     */
    private static final PlatformManager INSTANCE = new PlatformManager();
    private ArrayList<ConfigInfoBean> configInfos;
    private Member member;
    private StoreAddress storeAddress;
    /**
     * Set by startPlatform; obeyed casts it to Activity, so the menu can only be shown if an
     * Activity was passed in.
     */
    private Context context;

    public static PlatformManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the role's parameters, then starts the platform with the float, user and pay maps that it reads. */
    public void startPlatform(Context context, HashMap<String, Object> paramsMap) {
        this.context = context;
        HashMap<String, String> params = new HashMap<String, String>();
        for (Map.Entry<String, Object> param : paramsMap.entrySet()) {
            // Each value is cast to String, so a value of another type throws ClassCastException,
            // while a null value is kept as null.
            params.put(param.getKey(), (String) param.getValue());
        }
        // Saved here so that onPopItemClick can read "area" and "language" again later.
        SaveInstance.get().setPlatParamMaps(params);
        // Each of the three maps starts as a copy of the parameters, so a parameter with the same
        // key as a fixed entry such as "flag" is overwritten by that entry.
        HashMap<String, String> floatMap = new HashMap<String, String>(params);
        floatMap.put("flag", "1");
        floatMap.put("versionCode", EfunLocalUtil.getVersionCode(context));
        floatMap.put("plateFormOnline", "1");
        floatMap.put("netFlag", "1");
        floatMap.put("isNew", "0");
        floatMap.put("packageVersion", PlatformConfig.Version.PACKAGE_VERSION);
        HashMap<String, Object> userMap = new HashMap<String, Object>(params);
        userMap.put("platform", CommonUtil.addPrefixStringByName(context, "epd_platform", params.get("area")));
        userMap.put("fromType", "app");
        // This object goes in as the listener whose obeyed method receives the start's outcome.
        userMap.put("listener", this);
        HashMap<String, String> payMap = new HashMap<String, String>(params);
        // getSystemService can return null where there is no telephony service, and that case is
        // given an empty operator name below.
        TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        payMap.put("userName", "");
        payMap.put("fromType", "app");
        payMap.put("payType", "");
        // The current time is sent as epoch milliseconds in decimal text.
        payMap.put("time", String.valueOf(System.currentTimeMillis()));
        payMap.put("simOperator", phone == null ? "" : phone.getSimOperatorName());
        payMap.put("phoneNumber", "");
        payMap.put("phoneModel", Build.MODEL);
        PlatformControlApi.start(context, floatMap, userMap, payMap);
    }

    /** The start's result: with a member, the floating menu of the buttons shows. */
    @Override
    public void obeyed(boolean success, Member member, StoreAddress storeAddress, ArrayList<FloatItemBean> buttons) {
        // On failure the member and address from any earlier success are kept, and no menu is
        // shown.
        if (!success) {
            EfunLogUtil.logI("platform", "no member, no floating menu");
            return;
        }
        this.member = member;
        this.storeAddress = storeAddress;
        FloatingWindowManager window = FloatingWindowManager.getInstance();
        window.setFloatItems(buttons);
        // Passes 0 and one third of the second element of getAvailableScreen, so 1920 gives 640;
        // this object then receives taps on the menu items.
        window.initFloatingView((Activity) context, 0, Screen.getAvailableScreen(context)[1] / 3, this);
    }

    /** Opens the panel on the item's tab. */
    @Override
    public void onPopItemClick(FloatItemBean item) {
        // The item's code chooses the tab; the member and the address are whatever the last
        // successful obeyed stored.
        HashMap<String, Object> collection = new HashMap<String, Object>();
        collection.put("KEY_TO_FRAGMENT", item.getCode());
        collection.put("KEY_BEAN_MEMBER", member);
        collection.put("KEY_BEAN_PAY", storeAddress);
        Map<String, String> params = SaveInstance.get().getPlatParamMaps();
        collection.put("area", params.get("area"));
        collection.put("KEY_STRING_LANGUAGE", params.get("language"));
        // The whole map travels as one extra, "KEY_COLLECTION", because HashMap is Serializable.
        context.startActivity(new Intent(context, FragmentContainerManager.class).putExtra("KEY_COLLECTION", collection));
    }

    /**
     * The context argument is not used; this only finishes the floating window.
     */
    public void destory(Context context) {
        FloatingWindowManager.getInstance().windowManagerFinish();
    }

    public void resume(Context context) {
        FloatingWindowManager.getInstance().windowManagerRestart(context);
    }

    /**
     * The context argument is not used, and the floating window is told to stop.
     */
    public void pauseAndStop(Context context) {
        FloatingWindowManager.getInstance().windowManagerStop();
    }

    public Member getMember() {
        return member;
    }

    public void setMember(Member member) {
        this.member = member;
    }

    /**
     * Until this is called the list stays null, so anything reading getConfigInfos must handle
     * null.
     */
    public void setConfigInfos(ArrayList<ConfigInfoBean> configInfos) {
        this.configInfos = configInfos;
    }

    public ArrayList<ConfigInfoBean> getConfigInfos() {
        return configInfos;
    }
}

/*
 * Abstract base for invite commands: holds the context, the player's FullFriends, a request
 * parameter map and common request values such as game code, language, app key and a timestamp.
 * The constructors that take a context create the empty params map but do not call init;
 * subclasses call it after construction to fill those values.
 */
package com.talnora.invite.task.cmd.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.invite.entity.FullFriends;
import com.talnora.invite.utils.FBControls;

import java.util.HashMap;
import java.util.Map;

/**
 * 所有cmd的基类
 *
 */
public abstract class EfunBaseInviteCmd extends EfunCommand {



    protected Context context;
    protected FullFriends fullFriends;
    protected Map<String, String> params;
    /**
     * Empty rather than null, so subclasses can test it for emptiness and fall back to configured
     * urls.
     */
    protected String url = "";
    protected String uid;
    protected String thirdPlate;
    protected String packageName;
    protected String versions;
    protected String gamecode;
    protected String language;
    protected String appPlatform;
    /**
     * Captured once in init as milliseconds since the epoch, so every request built by the same
     * command reuses it.
     */
    protected String timeStamp;
    protected String appkey;


    protected String response;

    //此类对象请使用另一个构造方法，这里不需要初始化全部参数
    public EfunBaseInviteCmd() {
        // This path leaves context and params null.
        super();
    }

    public EfunBaseInviteCmd(Context _context) {
        context = _context;
        params = new HashMap<String, String>();
    }

    public EfunBaseInviteCmd(Context _context, FullFriends _fullFriends,
                             EfunCommandCallBack callback) {
        setCallback(callback);
        context = _context;
        fullFriends = _fullFriends;
        params = new HashMap<String, String>();
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    protected void init() {

        // All lookups share one try block: a failure stops at that step, leaving that field and
        // every later one unset, and is only printed.
        try {
            uid = fullFriends.getUid();
            timeStamp = System.currentTimeMillis() + "";
            gamecode = EfunResConfiguration.getGameCode(context);

            Log.i("gamecode", "gamecode" + gamecode);

            language = EfunResConfiguration.getLanguage(context);

            appkey = EfunResConfiguration.getAppKey(context);

            thirdPlate = "fb";

            packageName = context.getPackageName();

            versions = EfunLocalUtil.getVersionName(context);

            // A platform value held by FBControls takes priority; the resource configuration is
            // read only when that value is null or empty.
            appPlatform = FBControls.instance().getEfunAppPlatform();
            if(TextUtils.isEmpty(appPlatform)){
                appPlatform = EfunResConfiguration.getAppPlatform(context);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}

/*
 * Stand-in for Efun's sign-in service and the login SDK's SdkManager (the class the string efunLoginListenerName
 * names). It keeps the accounts of the run in memory, answers request types 1-12 and reports to the sign-in page's
 * Response and to the game's OnEfunLoginListener: code 1000 for a new user, 1006 for an existing one, 1101 when the
 * user backed out. A refused request is told in a toast.
 */
package com.talnora.platform.login;

import android.content.Context;
import android.widget.Toast;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.os.control.SdkManager;
import com.talnora.os.listeners.SdkListener;
import com.talnora.platform.login.comm.bean.LoginParameters;

import java.util.HashMap;
import java.util.Map;

public class EfunSdkManager extends SdkManager {
    private static final String[] LOGIN_TYPES = {"", "efun", "mac", "fb", "", "google", "twitter", "efun"};
    /** account -> {password, e-mail, user id} */
    private static final Map<String, String[]> ACCOUNTS = new HashMap<String, String[]>();
    /** "<login type>_<id>" of a device (guest), Facebook, Google or Twitter user -> user id */
    private static final Map<String, Long> THIRD_USERS = new HashMap<String, Long>();
    private static long lastUserId = 100000;

    @Override
    public void sdkRequest(Context context, Request request) {
        int type = request.getRequestType();
        String[] in = request.getContentValues();
        String[] account = in.length > 0 ? ACCOUNTS.get(in[0]) : null;
        String error = null;
        switch (type) {
        case 1:
        case 8:
            if (account == null || !account[0].equals(in[1])) {
                error = "Wrong account or password";
            } else if (type == 1) {
                login(context, request, "1006", Long.parseLong(account[2]), in[0]);
            } else {
                account[0] = in[2];
                report(request, null);
            }
            break;
        case 2:
        case 3:
        case 5:
        case 6:
            String key = LOGIN_TYPES[type] + "_" + (type == 2 ? EfunLocalUtil.getLocalMacAddress(context) : in[0]);
            boolean isNew = !THIRD_USERS.containsKey(key);
            login(context, request, isNew ? "1000" : "1006", thirdUser(key), key);
            break;
        case 7:
        case 10:
        case 11:
            if (account != null) {
                error = "This account is taken";
                break;
            }
            long userId = type == 7 ? ++lastUserId
                    : thirdUser(type == 10 ? "mac_" + EfunLocalUtil.getLocalMacAddress(context) : "fb_" + in[4]);
            ACCOUNTS.put(in[0], new String[] {in[1], in[3], String.valueOf(userId)});
            if (type == 7) {
                login(context, request, "1000", userId, in[0]);
            } else {
                report(request, null);
            }
            break;
        case 9:
            // the password would go out by mail to the address the account was registered with
            if (account == null || !account[1].equalsIgnoreCase(in[1])) {
                error = "No account with this e-mail address";
            } else {
                report(request, null);
            }
            break;
        case 12:
            report(request, "1101");
            efunLoginListener.onFinishLoginProcess(new LoginParameters("1101", 0, "", 0));
            break;
        default:
            error = "Unknown request " + type;
        }
        if (error != null) {
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
        }
    }

    private static long thirdUser(String key) {
        Long userId = THIRD_USERS.get(key);
        if (userId == null) {
            THIRD_USERS.put(key, userId = ++lastUserId);
        }
        return userId;
    }

    private static void login(Context context, Request request, String code, long userId, String userName) {
        long timestamp = System.currentTimeMillis();
        String sign = EfunStringUtil.toMd5(userId + "" + timestamp + EfunResConfiguration.getAppKey(context), false);
        SdkListener.plat_userName = userName;
        SdkListener.plat_sign = sign;
        SdkListener.plat_timeStamp = String.valueOf(timestamp);
        SdkListener.plat_loginType = LOGIN_TYPES[request.getRequestType()];
        report(request, code);
        efunLoginListener.onFinishLoginProcess(new LoginParameters(code, userId, sign, timestamp));
    }

    private static void report(Request request, String code) {
        response.setCode(code);
        response.setStatus(request.getRequestType(), request);
    }
}

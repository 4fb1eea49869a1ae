/*
 * Stand-in for Efun's Google sign-in helper (Google Play services are outside this repository): signs in with the
 * first Google account on the device and names the result codes.
 */
package com.talnora.googleplus;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;

public class GooglePlusUtils {
    public static final int MESSAGE_GOOGLEPLUSE_SUCCESSED = 2000;
    public static final int ERROR_GOOGLEPLUSE_SIGNIN_FAILED = 2001;
    public static final int ERROR_GOOGLESERVICE_UNAVAILABLE = 2002;
    public static final int ERROR_GOOGLEPLUSE_UNAUTHORIZED = 2003;

    /** The id of the signed-in Google user, or null when the device has no Google account. */
    public static String signIn(Activity activity) {
        Account[] accounts = AccountManager.get(activity).getAccountsByType("com.google");
        return accounts.length == 0 ? null : accounts[0].name;
    }
}

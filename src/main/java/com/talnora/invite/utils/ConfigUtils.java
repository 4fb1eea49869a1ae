/*
 * Resolves the server base url for each invite request and keeps the chosen language. Every url
 * getter follows one chain: the preferred url from the dynamic url configuration, then its spare
 * url, then a string resource named efunFbPreferredUrl. If all of these are empty it throws a
 * RuntimeException, so callers get either a non-empty string or an exception. All nine getters
 * return the same value and differ only in the exception message. Language is cached in a static
 * field, saved to a key-value database, and read back from it whenever the field is empty.
 */
package com.talnora.invite.utils;

import android.content.Context;
import android.util.Log;

import com.talnora.core.beans.UrlBean;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.core.url.EfunDynamicUrl;

//配置工具---1 获取各个接口的url	2 	获取language
public class ConfigUtils {

    /**
     * Process-wide cache shared by setLanguage and getLanguage; empty means it has not been set in
     * this process.
     */
    public static String language = "";
    public static String EFUN_INVITE_URL_SUBMIT_FRIENDLIST = "efun_invite_url_submit_friendlist";
    public static String EFUN_INVITE_URL_GET_LEADERBOARD = "efun_invite_url_get_leaderboard";
    public static String EFUN_INVITE_URL_SUBMIT_INVITELIST = "efun_invite_url_submit_invitelist";
    public static String EFUN_INVITE_URL_GET_REWARDLIST = "efun_invite_url_get_rewardlist";
    public static String EFUN_INVITE_URL_SEND_GIFT = "efun_invite_url_send_gift";
    public static String EFUN_INVITE_URL_CLAIM_DEFAULT_REWARD = "efun_invite_url_claim_default_reward";
    public static String EFUN_INVITE_URL_CLAIM_INVITE_REWARD = "efun_invite_url_claim_invite_reward";
    public static String EFUN_INVITE_URL_CLAIM_RECEIVED_REWARD = "efun_invite_url_claim_received_gift";

    /**
     * Appears in the exception text of getFbBindUrl.
     */
    public static String EFUN_INVITE_URL_BIND_FBID = "efun_invite_url_bind_fbid";

    public static void setLanguage(Context context, String _language) {
        language = _language;
        // Saved under the language key in Efun.db, so getLanguage can recover it when the static
        // field is empty, as in a new process.
        EfunDatabase.saveSimpleInfo(context, "Efun.db", Constants.EFUN_INVITE_DB_KEY_LANGUAGE, language);
    }

    public static String getLanguage(Context context) {
        // A non-empty cached value wins; otherwise whatever is stored under the language key is
        // returned.
        return EfunStringUtil.isEmpty(language) ? EfunDatabase.getSimpleString(context, "Efun.db", Constants.EFUN_INVITE_DB_KEY_LANGUAGE)
                : language;
    }

    public static String getConfigedSubmitFriendListUrl(Context context) {
        String configedSubmitFriendListUrl = getCdnurl(context);
        // The resource fallback runs only when the dynamic lookup yields nothing usable, including
        // the null that getCdnurl returns on failure.
        if (!EfunStringUtil.isNotEmpty(configedSubmitFriendListUrl)) {
            configedSubmitFriendListUrl = EfunResourceUtil.findStringByName(context, "efunFbPreferredUrl");
            if (EfunStringUtil.isEmpty(configedSubmitFriendListUrl)) {
                // The exception reaches the caller. SubmitInviteListCmd.execute, for one, catches
                // and prints it, so no request is sent.
                throw new RuntimeException("Submit Friend list url null");
            }
        }

        return configedSubmitFriendListUrl;
    }

    public static String getFbBindUrl(Context context) {
        String configedSubmitFriendListUrl = getCdnurl(context);
        if (!EfunStringUtil.isNotEmpty(configedSubmitFriendListUrl)) {
            configedSubmitFriendListUrl = EfunResourceUtil.findStringByName(context, "efunFbPreferredUrl");
            if (EfunStringUtil.isEmpty(configedSubmitFriendListUrl)) {
                throw new RuntimeException(EFUN_INVITE_URL_BIND_FBID + " is null");
            }
        }

        return configedSubmitFriendListUrl;
    }

    public static String getConfigedgetLeaderBoardUrl(Context context) {
        String configedSubmitInviteListUrl = getCdnurl(context);
        if (!EfunStringUtil.isNotEmpty(configedSubmitInviteListUrl)) {
            configedSubmitInviteListUrl = EfunResourceUtil.findStringByName(context, "efunFbPreferredUrl");
            if (EfunStringUtil.isEmpty(configedSubmitInviteListUrl)) {
                throw new RuntimeException("submit invite list url null");
            }
        }
        return configedSubmitInviteListUrl;
    }

    /**
     * Used by SubmitInviteListCmd when no url was set on the command; the result is the base to
     * which the endpoint name is appended.
     */
    public static String getConfigedSubmitInviteListUrl(Context context) {
        String configedSubmitInviteListUrl = getCdnurl(context);
        if (!EfunStringUtil.isNotEmpty(configedSubmitInviteListUrl)) {
            configedSubmitInviteListUrl = EfunResourceUtil.findStringByName(context, "efunFbPreferredUrl");
            if (EfunStringUtil.isEmpty(configedSubmitInviteListUrl)) {
                throw new RuntimeException("submit invite list url null");
            }
        }
        return configedSubmitInviteListUrl;
    }

    public static String getConfigedSendGiftUrl(Context context) {
        String configedSendGiftUrl = getCdnurl(context);
        if (!EfunStringUtil.isNotEmpty(configedSendGiftUrl)) {
            configedSendGiftUrl = EfunResourceUtil.findStringByName(context, "efunFbPreferredUrl");
            if (EfunStringUtil.isEmpty(configedSendGiftUrl)) {
                throw new RuntimeException("send gift url null");
            }
        }
        return configedSendGiftUrl;
    }

    public static String getConfigedGetRewardListUrl(Context context) {

        String configedGetRewardListUrl = getCdnurl(context);

        if (!EfunStringUtil.isNotEmpty(configedGetRewardListUrl)) {
            configedGetRewardListUrl = EfunResourceUtil.findStringByName(context, "efunFbPreferredUrl");
            if (EfunStringUtil.isEmpty(configedGetRewardListUrl)) {
                throw new RuntimeException("Get reward list url null");
            }
        }

        return configedGetRewardListUrl;
    }

    public static String getConfigedClaimDefaultRewardUrl(Context context) {

        String configedClaimDefaultRewardUrl =getCdnurl(context);

        if (!EfunStringUtil.isNotEmpty(configedClaimDefaultRewardUrl)) {
            configedClaimDefaultRewardUrl = EfunResourceUtil.findStringByName(context,"efunFbPreferredUrl");
            if (EfunStringUtil.isEmpty(configedClaimDefaultRewardUrl)) {
                throw new RuntimeException("claim reward url null");
            }
        }


        return configedClaimDefaultRewardUrl;
    }

    public static String getConfigedClaimInvitedRewardUrl(Context context) {

        String configedClaimInvitedRewardUrl = getCdnurl(context);

        if (!EfunStringUtil.isNotEmpty(configedClaimInvitedRewardUrl)) {
            configedClaimInvitedRewardUrl = EfunResourceUtil.findStringByName(context,"efunFbPreferredUrl");
            if (EfunStringUtil.isEmpty(configedClaimInvitedRewardUrl)) {
                throw new RuntimeException("claim reward url null");
            }
        }

        return configedClaimInvitedRewardUrl;
    }

    public static String getConfigedClaimReceivedRewardUrl(Context context) {


        String configedClaimReceivedRewardUrl = getCdnurl(context);
        if (!EfunStringUtil.isNotEmpty(configedClaimReceivedRewardUrl)) {
            configedClaimReceivedRewardUrl = EfunResourceUtil.findStringByName(context,"efunFbPreferredUrl");
            if (EfunStringUtil.isEmpty(configedClaimReceivedRewardUrl)) {
                throw new RuntimeException("claim reward url null");
            }
        }

        return configedClaimReceivedRewardUrl;
    }

    /**
     * Returns the preferred url when non-empty, else the spare url when non-empty, else null. For
     * example, with the preferred url empty and a spare set, the spare is returned. Any exception,
     * including one from a null bean, is printed and also yields null, so the getters treat
     * failure and absence alike.
     */
    public static String getCdnurl(Context context){

        try {
            UrlBean bean = EfunDynamicUrl.getUrlBean(context);
            String preferredUrl = bean.getEfunFbPreferredUrl();
            String sparedUrl = bean.getEfunFbSpareUrl();
            Log.i("ConfigUtils", "preferredUrl:"+preferredUrl+",  sparedUrl:"+sparedUrl);
            if(!EfunStringUtil.isEmpty(preferredUrl)){
                return preferredUrl;
            }else  if(!EfunStringUtil.isEmpty(sparedUrl)){
                return sparedUrl;
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

}

/*
 * Builds and sends one POST that reports the Facebook friends a player invited, then reads the
 * server's JSON reply into an InviteSucceedResponse. Construction runs init, which first fills the
 * shared fields in the base class and then joins the chosen friends' ids into one comma-separated
 * string. execute resolves the base url and lets makeParams fill the inherited params map with
 * those fields plus a signature. It then posts the map and hands any non-empty body to
 * parseResponse. The raw body and the parsed object are both kept for the caller to read after
 * execute returns.
 */
package com.talnora.invite.task.cmd;

import static com.talnora.invite.utils.Constants.*;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.invite.entity.FacebookFriend;
import com.talnora.invite.entity.FullFriends;
import com.talnora.invite.task.cmd.base.EfunBaseInviteCmd;
import com.talnora.invite.task.response.InviteSucceedResponse;
import com.talnora.invite.utils.ConfigUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向服务器提交邀请好友列表
 *
 */
public class SubmitInviteListCmd extends EfunBaseInviteCmd {

    private static String TAG = "SubmitInviteListCmd";
    public static String SUBMIT_INVITE_LIST_API = "invite_writeFbfriends.shtml";

    protected String activityCode;
    /**
     * Comma-separated ids of the friends to submit; stays empty when there is no FullFriends or
     * its submit list is empty.
     */
    private String friendIds = "";

    private String inviteType = "";

    private InviteSucceedResponse inviteSucceedResponse;

    public SubmitInviteListCmd(Context _context) {
        super(_context);
        init();
    }

    public SubmitInviteListCmd(Context _context, FullFriends _fullFriends, EfunCommandCallBack callback) {
        super(_context, _fullFriends, callback);
        init();
    }

    @Override
    protected void init() {

        // Runs first because gamecode, uid and timeStamp, used below and in makeParams, are set
        // there.
        super.init();
        if (fullFriends != null) {
            for (FacebookFriend facebookFriend : fullFriends.getInvitableFriends().getSubmitList()) {
                EfunLogUtil.logI(TAG, "[SubmitInviteListCmd init] increase Fbid : " + facebookFriend.getFbid());
                friendIds += facebookFriend.getFbid() + ",";
            }
        }
        // Drops the comma left after the last id: for ids 11 and 22 the loop builds "11,22," and
        // this gives "11,22". An empty string is left as it is.
        if (friendIds.length() > 0) {
            friendIds = friendIds.substring(0, friendIds.length() - 1);
        }
        EfunLogUtil.logI(TAG, "[SubmitInviteListCmd init] friendIds : " + friendIds);

        //邀请类型
        inviteType = "FB";
        // The activity code is the game code followed by a string resource looked up by name.
        activityCode = gamecode + EfunResourceUtil.findStringByName(context, "efun_invite_cmd_invite_activitycode");
    }

    @Override
    public String getResponse() {
        return response;
    }

    public InviteSucceedResponse getInviteSucceedResponse() {
        return inviteSucceedResponse;
    }

    @Override
    public void execute() throws Exception {
        try {

            // A fresh result object on every call, so a reply with missing fields never carries
            // values over from an earlier run.
            inviteSucceedResponse = new InviteSucceedResponse();

            EfunLogUtil.logI(TAG, "[SubmitInviteListCmd execute]");

            // An explicitly set url wins; otherwise the configured base is used. The endpoint name
            // is appended with no separator added, so the base must already end with one.
            if (EfunStringUtil.isEmpty(url)) {
                url = ConfigUtils.getConfigedSubmitInviteListUrl(context);
            }
            String site = url + SUBMIT_INVITE_LIST_API;
            EfunLogUtil.logI(TAG, "[SubmitInviteListCmd  execute, site = " + site + "]");
            response = HttpRequest.post(site, makeParams());

            if(!TextUtils.isEmpty(response)){
                EfunLogUtil.logI(TAG, "[SubmitInviteListCmd  execute, response = " + response + "]");
                parseResponse(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseResponse(String response) {
        try {
            if(!TextUtils.isEmpty(response)){
                JSONObject jo = new JSONObject(response);
                inviteSucceedResponse.setCode(jo.optString("code"));
                inviteSucceedResponse.setMessage(jo.optString("message"));
                // Counts and repeated ids are read only for the one code value compared here. For
                // any other code only code and message are filled, and invitedCount stays 0.
                if(jo.optString("code").equals("1000")){
                    inviteSucceedResponse.setInvitedCount(jo.optInt("invitedCount"));
                    inviteSucceedResponse.setCycleTimes(jo.optString("cycleTimes"));
                    inviteSucceedResponse.setRepeatFbids(jo.optString("repeatFbids"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private Map<String, String> makeParams() {
        // Writes into the params map created by the base constructor, so repeated calls overwrite
        // the same keys instead of adding new ones.
        params.put(EFUN_INVITE_CMD_PARAMS_BASECMD_KEY_SIGNATURE, makeSignature());

        params.put(EFUN_INVITE_CMD_PARAMS_BASECMD_KEY_TIMESTAMP, timeStamp);
        params.put(EFUN_INVITE_CMD_PARAMS_BASECMD_KEY_GAMECODE, gamecode);
        // Server code, role id and inviter id all come from fullFriends.getMe(), so sending needs
        // a FullFriends whose getMe() is not null.
        params.put(EFUN_INVITE_CMD_PARAMS_SUBMITINVITE_KEY_SERVERCODE, fullFriends.getMe().getServerid());
        params.put(EFUN_INVITE_CMD_PARAMS_BASECMD_KEY_ACTIVITYCODE, activityCode);
        params.put(EFUN_INVITE_CMD_PARAMS_BASECMD_KEY_UID, uid);
        params.put(EFUN_INVITE_CMD_PARAMS_SUBMITINVITE_KEY_ROLEID, fullFriends.getMe().getRoleid());
        params.put(EFUN_INVITE_CMD_PARAMS_SUBMITINVITE_KEY_INVITEFBID, fullFriends.getMe().getFbid());
        params.put(EFUN_INVITE_CMD_PARAMS_SUBMITINVITE_KEY_FRIENDFBIDS, friendIds);
        params.put(EFUN_INVITE_CMD_PARAMS_BASECMD_KEY_LANGUAGE, language);
        params.put(EFUN_INVITE_CMD_PARAMS_SUBMITINVITE_KEY_INVITETYPE, inviteType);

        return params;
    }

    /**
     * MD5 of appkey, timestamp and uid concatenated in that order; the timestamp parameter sent
     * alongside is the same field, so both carry one value.
     */
    private String makeSignature() {
        return EfunStringUtil.toMd5(appkey + timeStamp + uid, false);
    }
}

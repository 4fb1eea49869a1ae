/*
 * Binds a Facebook id to the player's account. Execute posts the game code, user id, Facebook id,
 * timestamp and signature, then parses code and message into mFbBindResponse. The Facebook id is
 * stored by init(String), a private overload that runs super.init first.
 */
package com.talnora.invite.task.cmd;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.invite.entity.FullFriends;
import com.talnora.invite.task.cmd.base.EfunBaseInviteCmd;
import com.talnora.invite.task.response.FbBindResponse;
import com.talnora.invite.utils.ConfigUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类作用：用户fb绑定
 */
public class FbBindCmd extends EfunBaseInviteCmd {

	private static String TAG = "FbBindCmd";
	private static String FB_INVITE_BIND_API = "invite_banding.shtml";
	private String fbid = "";
	public FbBindResponse mFbBindResponse;

	public FbBindCmd(Context _context, FullFriends _fullFriends, EfunCommandCallBack callback, String fbid) {
		super(_context, _fullFriends, callback);
		this.init(fbid);
	}

	private void init(String fbid) {
		super.init();
		this.fbid = fbid;
	}

	@Override
	public String getResponse() {
		return this.response;
	}

	@Override
	public void execute() throws Exception {
		EfunLogUtil.logI(TAG, "FbBindCmd execute");
		// A preset URL is kept, and an empty one is replaced by the configured bind base.
		if (EfunStringUtil.isEmpty(this.url)) {
			/**获取配置好的FB绑定接口**/
			this.url = ConfigUtils.getFbBindUrl(this.context);
		}
		String site = this.url + FB_INVITE_BIND_API;
		EfunLogUtil.logI(TAG, "FbBindCmd execute + site:" + site);
		// Unlike the claim commands, execute has no try block, so network errors propagate to the
		// caller.
		this.response = HttpRequest.post(site, this.makeParams());
		EfunLogUtil.logI(TAG, "FbBindCmd execute + response:" + this.response);
		this.parseResponse(this.response);
	}

	private void parseResponse(String response) {
		// A fresh response object is created even for an empty reply, so after a normal execute
		// mFbBindResponse is never null.
		this.mFbBindResponse = new FbBindResponse();
		try {
			if (!TextUtils.isEmpty(response)) {
				JSONObject mJsonObject = new JSONObject(response);
				this.mFbBindResponse.setCode(mJsonObject.optString("code"));
				this.mFbBindResponse.setMessage(mJsonObject.optString("message"));
			}
		} catch (JSONException e) {
			EfunLogUtil.logI(TAG, "FbBindCmd parseResponse exception");
			e.printStackTrace();
		}
	}

	private Map<String, String> makeParams() {
		this.params.put("gameCode", this.gamecode);
		this.params.put("userid", this.uid);
		this.params.put("thirdid", this.fbid);
		this.params.put("signature", this.makeSignature());
		this.params.put("language", this.language);
		this.params.put("timestamp", this.timeStamp);
		return this.params;
	}

	private String makeSignature() {
		// Key, user id, Facebook id and timestamp are joined in that order; for example, k, u1, f1
		// and 100 give ku1f1100.
		String base = this.appkey + this.uid + this.fbid + this.timeStamp;
		return EfunStringUtil.toMd5(base, false);
	}
}

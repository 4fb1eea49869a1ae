/*
 * Starts the Facebook invite flow. startFbInvite shows a loading dialog and asks EfunDynamicUrl
 * for the invite configuration, using the game code and two URLs read from string resources. In
 * the callback it closes the dialog and reads the configuration. If the configuration is open for
 * this app platform, version code, package name and user name, it opens InviteActivity with the
 * account and role values as extras. Otherwise, or when no configuration came back, it opens
 * EfunFansActivity with isFlag set to "NoOpen". The overload with a callback registers it on the
 * FbInviteFeedCallback singleton and then runs the same flow.
 */
package com.talnora.invite.entry;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.talnora.core.beans.InviteConfigBean;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.invite.activity.EfunFansActivity;
import com.talnora.invite.activity.InviteActivity;
import com.talnora.invite.listener.FbInviteFeedCallback;
import com.talnora.invite.utils.FBControls;

public class EfunFBInviteEntry {
	private static EfunFBInviteEntry fbInviteEntry;

	/**
	 * Creates the instance on first call; the static startFbInvite methods do not use it.
	 */
	public static EfunFBInviteEntry getInstance() {
		if (fbInviteEntry == null) {
			fbInviteEntry = new EfunFBInviteEntry();
		}
		return fbInviteEntry;
	}

	public static void startFbInvite(final Context _context,
			final String _uid, final String _language, final String _roleid,
			final String _rolename, final String _servercode,
			final String useName) {

		// Language is set on the FBControls singleton before the configuration request, so code
		// later in the flow can read it.
		FBControls.instance().setAssignLanguage(_language);
		String gameCode = EfunResConfiguration.getGameCode(_context);

		String mDynamicUrl = EfunResourceUtil.findStringByName(_context,
				"efunDynamicPreUrl");
		String mDynamicSpaUrl = EfunResourceUtil.findStringByName(_context,
				"efunDynamicSpaUrl");
		final ProgressDialog dialog = new ProgressDialog(_context,
				ProgressDialog.THEME_HOLO_LIGHT);
		dialog.setMessage("Loading...");
		dialog.setCanceledOnTouchOutside(false);
		// The back key can close the dialog, but no cancel listener is set, so the callback still
		// runs and still opens an activity.
		dialog.setCancelable(true);
		dialog.show();
		EfunDynamicUrl.initInviteConfig(new EfunCommandCallBack() {
			@Override
			public void cmdCallBack(EfunCommand cmd) {
				InviteConfigBean bean = EfunDynamicUrl
						.getInviteConfigBean(_context);
				// Dismissed before branching, so the dialog closes in every outcome.
				dialog.dismiss();
				// A missing configuration is handled like a closed one, plus a warning in the log.
				if (bean == null) {
					Intent intent = new Intent(_context,
							EfunFansActivity.class);
					Bundle b = new Bundle();
					b.putString("isFlag", "NoOpen");
					intent.putExtras(b);
					_context.startActivity(intent);
					EfunLogUtil.logW("InviteConfigBean is null in response");
				} else {
					String jumpurl = bean.getJumpUrl();
					String appPlatform = FBControls.instance()
							.getEfunAppPlatform();// 用于获取邀请配置的key
					String version = EfunLocalUtil.getVersionCode(_context);
					// The platform set on FBControls takes precedence; the resource configuration
					// is used only when it is null or empty.
					if (TextUtils.isEmpty(appPlatform)) {
						appPlatform = EfunResConfiguration
								.getEfunAppPlatform(_context);
					}
					String packageName = _context.getPackageName();
					Log.i("efun", "useName:" + useName + ",appPlatform:"
							+ appPlatform + ",version:" + version
							+ ",packageName:" + packageName + ",JumpUrl:"
							+ jumpurl + ",ShareContent:"
							+ bean.getFbShareContent() + ",FbShareUrl:"
							+ bean.getFbShareUrl() + ",FbLikeUrl:"
							+ bean.getFbLikeUrl() + ",isOpen:"
							+ bean.isOpen(appPlatform, version, packageName,
									useName));
					// The same isOpen check that was logged above decides which activity starts.
					if (bean.isOpen(appPlatform, version, packageName, useName)) {
						Intent it = new Intent(_context, InviteActivity.class);
						Bundle bundle = new Bundle();
						it.putExtras(bundle);
						it.putExtra("uid", _uid);
						it.putExtra("language", _language);
						it.putExtra("roleid", _roleid);
						it.putExtra("rolename", _rolename);
						it.putExtra("servercode", _servercode);
						_context.startActivity(it);
					} else {
						Intent intent = new Intent(_context,
								EfunFansActivity.class);
						Bundle b = new Bundle();
						b.putString("isFlag", "NoOpen");
						intent.putExtras(b);
						_context.startActivity(intent);
					}
				}
			}
		}, _context, gameCode, mDynamicUrl, mDynamicSpaUrl,
				"Fb");

	}

	/**
	 * facebook链接 增加回调效果
	 *
	 * @param _context
	 * @param _uid
	 * @param _language
	 * @param _roleid
	 * @param _rolename
	 * @param _servercode
	 * @param useName
	 * @param efunFBCallBack
	 */
	public static void startFbInvite(final Context _context,
			final String _uid, final String _language, final String _roleid,
			final String _rolename, final String _servercode,
			final String useName, FbInviteFeedCallback.EfunFBCallBack efunFBCallBack) {
		// Registered before delegating, so the callback is already in place when the invite screen
		// opens.
		FbInviteFeedCallback.getInstance().setEfunFBCallBack(efunFBCallBack);
		startFbInvite(_context, _uid, _language, _roleid, _rolename, _servercode, useName);
	}

}

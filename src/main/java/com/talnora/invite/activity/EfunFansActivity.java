package com.talnora.invite.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talnora.core.beans.InviteConfigBean;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.url.EfunDynamicUrl;

/**
 * The game's Facebook fan page: from the like button of the invite centre ("isFlag" Open), or in its place when the
 * centre is not open (NoOpen). The page is the invite config's like URL, else the string efun_invite_fans_url.
 */
public class EfunFansActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InviteConfigBean bean = EfunDynamicUrl.getInviteConfigBean(this);
		String url = bean == null ? null : bean.getFbLikeUrl();
		if (TextUtils.isEmpty(url)) {
			url = EfunResourceUtil.findStringByName(this, "efun_invite_fans_url");
		}
		WebView webView = new WebView(this);
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(url);
	}
}

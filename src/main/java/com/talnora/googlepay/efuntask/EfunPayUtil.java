/*
 * Builds the web wallet URL from the pay server's base URL and the order, then starts the given
 * intent with it.
 */
package com.talnora.googlepay.efuntask;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.googlepay.bean.WebOrderBean;

/**
 * The web wallet ("GW") on the pay server (string efunPayPreferredUrl).
 */
public class EfunPayUtil {

    /** Starts intent, the wallet screen, with the URL of the wallet page of the order (extra "url"). */
    public static void startGWWallet(Context context, WebOrderBean order, Intent intent) {
        // checkUrl adds a trailing "/" so that "pay_wallet.shtml" joins as a path. If the resource
        // is missing, findStringByName gives "" and the URL becomes "/pay_wallet.shtml".
        String payUrl = EfunStringUtil.checkUrl(EfunResourceUtil.findStringByName(context, "efunPayPreferredUrl"));
        // Uri.Builder encodes each value, so a remark "a b" is sent as "a%20b". The game code
        // comes from the efunGameCode resource.
        Uri url = Uri.parse(payUrl + "pay_wallet.shtml").buildUpon()
                .appendQueryParameter("gameCode", EfunResConfiguration.getGameCode(context))
                .appendQueryParameter("userId", order.getUserId())
                .appendQueryParameter("creditId", order.getCreditId())
                .appendQueryParameter("serverCode", order.getServerCode())
                .appendQueryParameter("efunRole", order.getEfunRole())
                .appendQueryParameter("efunLevel", order.getEfunLevel())
                .appendQueryParameter("payFrom", order.getPayFrom())
                .appendQueryParameter("remark", order.getRemark())
                .appendQueryParameter("language", order.getLanguage()).build();
        // The finished URL goes in the "url" extra for the started screen to read.
        intent.putExtra("url", url.toString());
        context.startActivity(intent);
    }
}

/*
 * A plain WebView built from code only; it adds nothing to the platform widget.
 */
package com.tortetec.app.support.widget.gadget.web;

import android.content.Context;
import android.webkit.WebView;

public class NoticeWebView extends WebView {

    public NoticeWebView(Context context) {
        super(context);
    }
}

package com.tortetec.app.support.widget.gadget.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web page with JavaScript on, whose links open in it.
 */
public class SimpleWebView extends WebView {

    public SimpleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}

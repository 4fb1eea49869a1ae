package com.tortetec.app.support.widget.gadget.web;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The web view of the pages that run scripts (the daily sign-in).
 */
public class WebViewWithJS extends SimpleWebView {

    public WebViewWithJS(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

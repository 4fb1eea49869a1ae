package com.talnora.os.google;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import com.talnora.os.ui.view.BaseWebView;

/**
 * The web wallet: shows the page of the intent's "url" (the order's wallet page, see EfunPayUtil) and tells
 * OtherPayService's listener when it closes.
 */
public class EfunWebClient extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        BaseWebView page = new BaseWebView(this);
        setContentView(page);
        page.getBackIV().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webView = page.getWebView();
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OtherPayListener listener = OtherPayService.getInstance().getOtherPayListener();
        if (listener != null) {
            listener.onPayFinish();
        }
    }

    /** Told when the web wallet closes; the game then looks for the orders paid there. */
    public interface OtherPayListener {
        void onPayFinish();
    }
}

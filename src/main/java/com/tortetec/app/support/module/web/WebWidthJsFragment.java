/*
 * Same flow as the simple web fragment, but the page loads in a WebViewWithJS from its own layout.
 * Title, URL and origin come from argument keys KEY_STRING_TITLE, KEY_STRING_URL and KEY_FROM, and
 * the origin sets the title bar color. The back arrow closes the fragment.
 */
package com.tortetec.app.support.module.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.tortetec.app.support.fragment.BaseFragment;
import com.tortetec.app.support.utils.Transfer;
import com.tortetec.app.support.widget.gadget.button.ArrowButton;
import com.tortetec.app.support.widget.gadget.web.WebViewWithJS;

/**
 * 带JS的Web
 */
public class WebWidthJsFragment extends BaseFragment
{

    private ArrowButton backArrow;
    private TextView title;
    private WebViewWithJS mWebView;
    private RelativeLayout titleBar;

    @Override
    protected int LayoutId()
    {
        // Resolves the JS web layout by name at run time.
        return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fragment_js_web");
    }

    @Override
    protected void create(View v, Bundle bundle)
    {
        titleBar = (RelativeLayout)v.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "title_bar"));
        // bundle is used without a null check, so the arguments must be set.
        String from = bundle.getString("KEY_FROM");
        // Only "summary" and "PERSION" recolor the bar; any other value, or none, keeps the layout
        // default.
        if (!TextUtils.isEmpty(from)){
        if (from.equals("summary"))
        {
            titleBar.setBackgroundResource(EfunResourceUtil.findColorIdByName(getActivity(), "epd_primaryColor"));
        }
        else if (from.equals("PERSION"))
        {
            titleBar.setBackgroundResource(EfunResourceUtil.findColorIdByName(getActivity(), "epd_blue_light_slate"));
        }
        }
        String titleStr = bundle.getString("KEY_STRING_TITLE");
        String urlStr = bundle.getString("KEY_STRING_URL");
        backArrow = (ArrowButton)v.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "back"));
        title = (TextView)v.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "web_title"));
        title.setText(titleStr);
        // The web view id is "js_web" here, so the layout must declare that id.
        mWebView = (WebViewWithJS)v.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "js_web"));
        mWebView.loadUrl(urlStr);

        backArrow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // The back arrow hands the activity to Transfer to close this fragment.
                Transfer.finishFragment(getActivity());
            }
        });
    }
}

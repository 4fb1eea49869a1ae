/*
 * Opens the top-up page in a web view. The pay host URL and the method name are both resolved from
 * DES-decoded string resources, set as the host of the store address from getPay, and the address
 * that StoreAddress builds is then loaded.
 */
package com.tortetec.app.support.module.stored;

import android.os.Bundle;
import android.view.View;

import com.talnora.core.tools.EfunResourceUtil;
import com.tortetec.app.support.fragment.BaseFragment;
import com.tortetec.app.support.widget.gadget.web.SimpleWebView;

import librarys.http.web.StoreAddress;
import librarys.security.DESCoder;
import librarys.utils.SaveInstance;

/**
 * The top-up tab: the store page of the pay host for the role's signed store address.
 */
public class StoredFragment extends BaseFragment {

    @Override
    protected int LayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fragment_store");
    }

    @Override
    protected void create(View view, Bundle bundle) {
        // The key looked up in SaveInstance is itself the decoded form of the string resource
        // "epd_key_pay".
        String url = SaveInstance.get().getPlatUrlByKey(getActivity(), DESCoder.deCode(getActivity(), EfunResourceUtil.findStringByName(getActivity(), "epd_key_pay")));
        // The method name is decoded in the same way from "epd_method_store".
        String method = DESCoder.deCode(getActivity(), EfunResourceUtil.findStringByName(getActivity(), "epd_method_store"));
        StoreAddress address = getPay();
        // The host is the URL, then the method, then "?"; for example, URL A and method B give
        // "AB?".
        address.setHost(url + method + "?");
        ((SimpleWebView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "store_web"))).loadUrl(address.buildAddress(StoreAddress.class));
    }
}

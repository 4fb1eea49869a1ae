/*
 * Runs a Google Play purchase as a full-screen activity with no title bar, on top of
 * BaseBillActivity. It fills the base class's hooks. initGoogleOrderBean rebuilds the order from
 * the intent extras and starts the purchase directly with the SKU. initEfunPayErrorMessage fills
 * the error texts from string resources whose names are prefixed with the language. Only Google
 * orders are built here, because the web order hook returns null.
 */
package com.talnora.os.google;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.googlepay.BaseBillActivity;
import com.talnora.googlepay.bean.EfunPayError;
import com.talnora.googlepay.bean.GoogleOrderBean;
import com.talnora.googlepay.bean.WebOrderBean;
import com.talnora.os.constant.AppUiConfiguration;
import com.talnora.os.control.Controls;

public class BillingActivity extends BaseBillActivity {
    /**
     * Filled from the intent extras in initGoogleOrderBean.
     */
    private String userId, creditId, serverCode, paramSku, paramWing, paramMoney, efunLevel, efunRole, remark;
    private LinearLayout enterLayout, cancleLayout;
    private TextView btnenter, btncacle, moneyTextView, runestoneTextView, txtOne, txtTwo, txtThree, txtFour;
    private String prefix;

    /**
     * Populated in initGoogleOrderBean and returned to the base class.
     */
    GoogleOrderBean orderBean = new GoogleOrderBean();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the title bar and covers the status bar while billing runs.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void initView() {

    }

    @Override
    protected void initEfunPayErrorMessage(EfunPayError efunPayError) {
        super.initEfunPayErrorMessage(efunPayError);
        String language = EfunResourceUtil.findStringByName(this, "efunLanguage");
        // Resource names use the lowercased language as a prefix; for example, EN_US gives
        // en_us_efunGoogleStoreError.
        language = language.toLowerCase();
        String mEfunGoogleStoreError = language + "_efunGoogleStoreError";
        String mEfunGoogleServerError = language + "_efunGoogleServerError";
        String mEfunGoogleBuyFailError = language + "_efunGoogleBuyFailError";

        String mStoreError = EfunResourceUtil.findStringByName(this, mEfunGoogleStoreError);
        String mServerError = EfunResourceUtil.findStringByName(this, mEfunGoogleServerError);
        String mBuyError = EfunResourceUtil.findStringByName(this, mEfunGoogleBuyFailError);
        EfunLogUtil.logI(mServerError + "|" + mStoreError + "|" + mBuyError);
        efunPayError.setEfunGoogleStoreError(mStoreError);
        efunPayError.setEfunGoogleServerError(mServerError);
        efunPayError.setEfunGoogleBuyFailError(mBuyError);
        EfunLogUtil.logI("efunPayError：" + efunPayError.toString());
    }

    @Override
    protected GoogleOrderBean initGoogleOrderBean() {
        EfunLogUtil.logI("execute initOrderBean");
        // The intent must carry extras, or the reads below throw; EfunPlatform's nativePurch path
        // supplies them.
        Bundle b = getIntent().getExtras();
        userId = b.getString("userId");
        creditId = b.getString("creditId");
        serverCode = b.getString("serverCode");
        paramSku = b.getString("paramSku");
        paramWing = b.getString("paramWing");
        paramMoney = b.getString("paramMoney");
        efunLevel = b.getString("efunLevel");
        efunRole = b.getString("efunRole");
        remark = b.getString("remark");
        // Same pay-source rule as the web payment: efun unless the channel is enabled with a
        // non-empty value.
        String payfrom = "efun";
        if (AppUiConfiguration.getChannelEnable(this)) {
            payfrom = AppUiConfiguration.getChannelPayFrom(this);
            if (EfunStringUtil.isEmpty(payfrom)) {
                payfrom = "efun";
            }
        }
        orderBean.setUserId(userId);
        orderBean.setCreditId(creditId);
        orderBean.setServerCode(serverCode);
        orderBean.setSku(paramSku);
        orderBean.setEfunLevel(efunLevel);
        orderBean.setEfunRole(efunRole);
        orderBean.setPayFrom(payfrom);
        orderBean.setRemark(remark);
        orderBean.setLanguage(Controls.instance().getAssignLanguage());
        // The purchase starts with the SKU before the bean is returned.
        startPurchaseWithoutDialog(paramSku);
        EfunLogUtil.logI("userId: " + userId + "  creditId: " + creditId + "  serverCode: " + serverCode + "  paramSku:" + paramSku
                + "  level:" + efunLevel + "  role:" + efunRole + "  remark:" + remark + "  language  " + Controls.instance().getAssignLanguage());
        return orderBean;
    }

    @Override
    protected WebOrderBean initWebOrderBean() {
        // Null tells the base class there is no web order for this screen.
        return null;
    }

}

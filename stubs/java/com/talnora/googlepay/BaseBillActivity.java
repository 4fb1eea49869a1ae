/*
 * Stand-in for the Google Play billing screen of Efun's pay SDK (Google Play and Efun's order check are outside this
 * repository). A purchase is unpaid (purchaseState other than 100000) and shows the buy-fail message, unless a
 * test's own call set nextPurchasePaid; its result goes to the EfunWalletService listeners, then the screen closes.
 */
package com.talnora.googlepay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.talnora.googlepay.bean.EfunBaseWalletBean;
import com.talnora.googlepay.bean.EfunPayError;
import com.talnora.googlepay.bean.GoogleOrderBean;
import com.talnora.googlepay.bean.WebOrderBean;
import com.talnora.googlepay.callback.EfunWalletService;

public abstract class BaseBillActivity extends Activity {
    /** Set by tests only: the next purchase is paid. */
    public static boolean nextPurchasePaid;
    private final EfunPayError payError = new EfunPayError();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEfunPayErrorMessage(payError);
        initGoogleOrderBean();
    }

    protected void initEfunPayErrorMessage(EfunPayError efunPayError) {
    }

    protected abstract GoogleOrderBean initGoogleOrderBean();

    protected abstract WebOrderBean initWebOrderBean();

    /** Buys sku once the order is made; Google Play answers after onCreate. */
    protected void startPurchaseWithoutDialog(String sku) {
        new Handler(Looper.getMainLooper()).post(() -> {
            int state = nextPurchasePaid ? 100000 : 1001;
            nextPurchasePaid = false;
            if (state != 100000) {
                Toast.makeText(this, payError.getEfunGoogleBuyFailError(), Toast.LENGTH_LONG).show();
            }
            EfunWalletService.getInstance().notifyWallet(new EfunBaseWalletBean(state));
            finish();
        });
    }
}

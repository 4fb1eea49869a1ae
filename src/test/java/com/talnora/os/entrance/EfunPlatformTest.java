package com.talnora.os.entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;

import com.talnora.ads.call.EfunAdsPlatform;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.googlepay.BaseBillActivity;
import com.talnora.googlepay.bean.WebOrderBean;
import com.talnora.googlepay.callback.EfunWalletService;
import com.talnora.googlepay.efuntask.EfunPayUtil;
import com.talnora.googlepay.plug.beans.GooglePurchPlugBean;
import com.talnora.googlepay.plug.callback.GooglePurchPlugCallBack;
import com.talnora.googlepay.plug.entrance.GooglePurchPlugUtil;
import com.talnora.os.control.Controls;
import com.talnora.os.google.BillingActivity;
import com.talnora.os.google.EfunWebClient;
import com.talnora.os.google.OtherPayService;
import com.talnora.os.ui.view.BaseWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

/** The pay, web-pay and ads jobs, each entered the way EfunPlatform enters it. */
@RunWith(RobolectricTestRunner.class)
public class EfunPlatformTest {
    private final List<String> events = new ArrayList<String>();
    private Activity game;

    @Before
    public void start() throws Exception {
        ReplacementServer.start();
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** As efunAds: the ads SDK, then the wallet plug-in config for the saved account. */
    private void ads(String savedAccount) throws Exception {
        EfunAdsPlatform.initEfunAdsS2S(game);
        GooglePurchPlugUtil.initGooglePurchPlugBean(cmd -> events.add("config"), game,
                EfunResConfiguration.getGameCode(game), EfunResConfiguration.getGamePreferredUrl(game), savedAccount);
        await(() -> events.contains("config") && EfunDynamicUrl.getUrlBean(game) != null);
    }

    /** As efunGooglePlay's native route: a wallet listener for the purchase, then the billing screen. */
    private int googlePlay(String sku) {
        int[] state = {0};
        EfunWalletService.getInstance().addWalletListeners(wallet -> state[0] = wallet.getPurchaseState());
        Bundle b = new Bundle();
        String[][] extras = {{"userId", "u1"}, {"creditId", "r1"}, {"serverCode", "s1"}, {"paramSku", sku},
                {"efunLevel", "30"}, {"efunRole", "Hero"}, {"remark", "s1_9"}};
        for (String[] extra : extras) {
            b.putString(extra[0], extra[1]);
        }
        Intent intent = new Intent(game, BillingActivity.class).putExtras(b);
        BillingActivity billing = Robolectric.buildActivity(BillingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(billing.isFinishing());
        return state[0];
    }

    /** As efunGooglePlay: the route that the plug-in config gives this user. */
    private void checkPlugAndPurch(String user) {
        GooglePurchPlugUtil.checkPlugAndPurch(game, user, "xf", "payone", "u1", "r1", "s1", "30", "Hero", "s1_9",
                new GooglePurchPlugCallBack() {
                    public void downloading() {
                        events.add("downloading");
                    }

                    public void installing() {
                        events.add("installing");
                    }

                    public void nativePurch() {
                        events.add("native");
                    }

                    public void finishedPurch(String efunOrderId, int purchaseState) {
                        events.add(efunOrderId + " " + purchaseState);
                    }
                });
    }

    @Test
    public void adsFetchTheUrlSetAndTheWalletConfig() throws Exception {
        ads("");
        assertEquals("http://game.efun.example/", EfunDynamicUrl.getUrlBean(game).getEfunGamePreferredUrl());
        GooglePurchPlugBean plug = GooglePurchPlugUtil.getGooglePurchPlugBean(game);
        assertEquals("com.efun.wallet", plug.getPlugPackageName());
        checkPlugAndPurch("player01");
        assertEquals("native", events.get(1));
    }

    @Test
    public void googlePlayPurchaseIsUnpaidUnlessPaid() {
        assertEquals(1001, googlePlay("payone"));
        assertEquals("The purchase was not completed", ShadowToast.getTextOfLatestToast());
        BaseBillActivity.nextPurchasePaid = true;
        assertEquals(100000, googlePlay("paytwo"));
    }

    @Test
    public void plugInUserDownloadsInstallsAndPaysThroughThePlugIn() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ads("");
        checkPlugAndPurch("wallet01");
        String apk = Environment.getExternalStorageDirectory() + "/ggplug/com.efun.wallet_v3.apk";
        await(() -> new File(apk).isFile() && shadowOf(Looper.getMainLooper()).isIdle());
        checkPlugAndPurch("wallet01");
        Intent install = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(apk, install.getData().getPath());

        ResolveInfo plugIn = new ResolveInfo();
        plugIn.activityInfo = new ActivityInfo();
        plugIn.activityInfo.packageName = "com.efun.wallet";
        plugIn.activityInfo.name = "com.efun.wallet.PayActivity";
        Intent pay = new Intent("com.efun.wallet.action.PAY").setPackage("com.efun.wallet");
        shadowOf(game.getPackageManager()).addResolveInfoForIntent(pay, plugIn);
        checkPlugAndPurch("wallet01");
        assertEquals("payone", shadowOf(game).getNextStartedActivity().getStringExtra("paramSku"));
        game.sendBroadcast(new Intent("com.efun.wallet.pay.result").putExtra("efunOrderId", "o1")
                .putExtra("purchaseState", 100000));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[config, downloading, o1 100000]", events.toString());
    }

    @Test
    public void webWalletShowsTheOrderPageAndReportsItsClose() {
        // as efunOtherPlay
        Controls.instance().setAssignLanguage("en_US");
        OtherPayService.getInstance().setOtherPayListener(() -> events.add("closed"));
        WebOrderBean order = new WebOrderBean();
        order.setUserId("u1");
        order.setCreditId("r1");
        order.setServerCode("s1");
        order.setEfunRole("Hero One");
        order.setEfunLevel("30");
        order.setPayFrom("efun");
        order.setRemark("s1_9");
        order.setLanguage("en_US");
        EfunPayUtil.startGWWallet(game, order, new Intent(game, EfunWebClient.class));

        Intent intent = shadowOf(game).getNextStartedActivity();
        ActivityController<EfunWebClient> wallet = Robolectric.buildActivity(EfunWebClient.class, intent).setup();
        BaseWebView page = (BaseWebView) ((ViewGroup) wallet.get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://pay.efun.example/pay_wallet.shtml?gameCode=xf&userId=u1&creditId=r1&serverCode=s1"
                + "&efunRole=Hero%20One&efunLevel=30&payFrom=efun&remark=s1_9&language=en_US",
                shadowOf(page.getWebView()).getLastLoadedUrl());
        page.getBackIV().performClick();
        assertTrue(wallet.get().isFinishing());
        wallet.destroy();
        assertEquals("[closed]", events.toString());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}

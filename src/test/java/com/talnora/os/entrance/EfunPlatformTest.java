package com.talnora.os.entrance;

import static com.tortetec.app.entrance.Panels.button;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.googlepay.BaseBillActivity;
import com.talnora.invite.activity.InviteActivity;
import com.talnora.invite.utils.FbFeedCallback;
import com.talnora.os.control.Controls;
import com.talnora.os.google.BillingActivity;
import com.talnora.os.google.EfunWebClient;
import com.talnora.os.listeners.SdkListener;
import com.talnora.os.ui.PageContainer;
import com.talnora.os.ui.SignInPages;
import com.talnora.os.ui.view.BaseWebView;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.tortetec.app.entrance.Panels;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

/** Each job of EfunPlatform, called as iGame calls it. */
@RunWith(RobolectricTestRunner.class)
public class EfunPlatformTest {
    /**
     * A singleton shared by all tests, so state such as a float view can outlive a test.
     */
    private final EfunPlatform platform = EfunPlatform.getInstance();
    /**
     * Filled by the listeners in call order and compared through toString, e.g. "[unpaid, paid]".
     */
    private final List<String> events = new ArrayList<String>();
    private final EfunPlatform.OnPayListener pay = new EfunPlatform.OnPayListener() {
        public void OnSuccess() {
            events.add("paid");
        }

        public void OnOthers() {
            events.add("unpaid");
        }
    };
    private Activity game;

    @Before
    public void start() throws Exception {
        ReplacementServer.start();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // Grants phone-state and storage permissions and mounts external storage so that the
        // wallet plug-in download in the ads test has somewhere to go.
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // a fresh start: nobody has signed in
        Controls.instance().setAssignLanguage(null);
        // A static field, cleared here together with the assigned language.
        SdkListener.plat_userName = null;
    }

    /** As iGame.Login(): efunLogin, then the player registers the account on the page that it opens. */
    private LoginParameters login(String account) {
        List<LoginParameters> results = new ArrayList<LoginParameters>();
        // efunLogin starts PageContainer. The page is built from the started intent, an account is
        // registered on it, and exactly one result must arrive as the page finishes.
        platform.efunLogin(game, results::add);
        PageContainer page = Robolectric.buildActivity(PageContainer.class, shadowOf(game).getNextStartedActivity())
                .setup().get();
        SignInPages.register(page, account);
        assertTrue(page.isFinishing());
        assertEquals(1, results.size());
        return results.get(0);
    }

    /** As iGame.dobilling(); returns the screen or plug-in that the purchase opened. */
    private Intent googlePlay(String sku) {
        // Fixed user, role and server values; only the sku changes between calls.
        platform.efunGooglePlay(game, "u1", "r1", "s1", sku, "60 diamond ", "0.99 USD ", "30", "Hero", "s1_9", pay);
        // Depending on the plug-in state, the purchase starts BillingActivity, an install view of
        // the plug-in APK, or the plug-in's pay screen.
        return shadowOf(game).getNextStartedActivity();
    }

    private void buy(String sku) {
        Robolectric.buildActivity(BillingActivity.class, googlePlay(sku)).setup();
        // Drains the main looper so that the purchase result reaches the pay listener.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void googlePlayIsUnpaidUnlessTheTestPays() {
        buy("payone");
        // By default the purchase isn't paid, a toast says so, and the listener gets OnOthers.
        assertEquals("The purchase was not completed", ShadowToast.getTextOfLatestToast());
        // Makes the next purchase succeed, so the events read unpaid then paid.
        BaseBillActivity.nextPurchasePaid = true;
        buy("paytwo");
        assertEquals("[unpaid, paid]", events.toString());
    }

    @Test
    public void adsAtTheNextStartFetchTheSavedAccountsWalletPlugInWhichThenPays() throws Exception {
        login("wallet01");
        // After login, efunAds downloads the wallet APK into ggplug on external storage and stores
        // the URL set.
        platform.efunAds(game);
        String apk = Environment.getExternalStorageDirectory() + "/ggplug/com.efun.wallet_v3.apk";
        Panels.await(() -> new File(apk).isFile() && EfunDynamicUrl.getUrlBean(game) != null);
        assertEquals("http://game.efun.example/", EfunDynamicUrl.getUrlBean(game).getEfunGamePreferredUrl());
        Intent install = googlePlay("payone");
        // While no plug-in resolves the pay action, the purchase opens a VIEW intent on the
        // downloaded APK.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(apk, install.getData().getPath());

        ResolveInfo plugIn = new ResolveInfo();
        plugIn.activityInfo = new ActivityInfo();
        plugIn.activityInfo.packageName = "com.efun.wallet";
        plugIn.activityInfo.name = "com.efun.wallet.PayActivity";
        Intent intent = new Intent("com.efun.wallet.action.PAY").setPackage("com.efun.wallet");
        // Once a resolver is registered for the plug-in's pay action, the next purchase goes to
        // the plug-in with the sku extra.
        shadowOf(game.getPackageManager()).addResolveInfoForIntent(intent, plugIn);
        assertEquals("payone", googlePlay("payone").getStringExtra("paramSku"));
        game.sendBroadcast(new Intent("com.efun.wallet.pay.result").putExtra("efunOrderId", "o1")
                .putExtra("purchaseState", 100000));
        shadowOf(Looper.getMainLooper()).idle();
        // The plug-in's result broadcast with these extras ends in one paid event.
        assertEquals("[paid]", events.toString());
    }

    @Test
    public void otherPlayShowsTheOrdersWebWalletAndReportsItsClose() {
        platform.efunOtherPlay(game, "u1", "r1", "s1", "Hero One", "30", "s1_9", () -> events.add("closed"));
        ActivityController<EfunWebClient> wallet =
                Robolectric.buildActivity(EfunWebClient.class, shadowOf(game).getNextStartedActivity()).setup();
        BaseWebView page = (BaseWebView) ((ViewGroup) wallet.get().findViewById(android.R.id.content)).getChildAt(0);
        // The wallet URL carries the game code, ids, role with its space encoded as %20, level,
        // remark and language.
        assertEquals("http://pay.efun.example/pay_wallet.shtml?gameCode=xf&userId=u1&creditId=r1&serverCode=s1"
                + "&efunRole=Hero%20One&efunLevel=30&payFrom=efun&remark=s1_9&language=en_US",
                shadowOf(page.getWebView()).getLastLoadedUrl());
        page.getBackIV().performClick();
        wallet.destroy();
        // Pressing back and destroying the activity runs the close callback exactly once.
        assertEquals("[closed]", events.toString());
    }

    @Test
    public void loginEndsInAResultAfterWhichTheInviteCentreOpens() throws Exception {
        platform.efunStartFbInvite(game, "u1", "r1", "s1", "Hero");
        // Before any sign-in, the invite call shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        LoginParameters result = login("player01");
        assertEquals("1000", result.getCode());
        platform.efunStartFbInvite(game, result.getUserId() + "", "r1", "s1", "Hero");
        Panels.await(() -> shadowOf(game).peekNextStartedActivity() != null);
        Intent centre = shadowOf(game).getNextStartedActivity();
        assertEquals(InviteActivity.class.getName(), centre.getComponent().getClassName());
        // After login, InviteActivity starts with the signed-in numeric user id, as a string, in
        // the "uid" extra.
        assertEquals(result.getUserId() + "", centre.getStringExtra("uid"));
    }

    @Test
    public void floatViewShowsAndTheGameHidesShowsAndRemovesIt() throws Exception {
        // Removing first lets the null check at the end reflect only this test's menu.
        platform.efunRemoveFloatView(game); // a menu left by an earlier test
        String uid = login("player03").getUserId() + "";
        platform.efunCreateFloatView(game, uid, "s1", "r1", "Hero", "30", "s1_9", "r1", true);
        Panels.await(() -> button(game) != null);
        platform.efunHiddenFloatView(game);
        // Hiding sets the menu button to GONE, showing sets it back to VISIBLE, and removal leaves
        // no button.
        assertEquals(View.GONE, button(game).getVisibility());
        platform.efunVisibilityFloatView(game);
        assertEquals(View.VISIBLE, button(game).getVisibility());
        platform.efunRemoveFloatView(game);
        assertNull(button(game));
    }

    @Test
    public void fbShareFeedReportsToItsListener() {
        FbFeedCallback.FbFeedListener listener = new FbFeedCallback.FbFeedListener() {
            public void onSuccess() {
                events.add("shared");
            }

            public void onFail() {
                events.add("failed");
            }
        };
        platform.efunFbShareFeed(game, "http://fb.efun.example/share/xf", "", "X-Fighting", "", "Join me", listener);
        platform.efunFbShareFeed(game, "", "", "X-Fighting", "", "Join me", listener);
        // A non-empty link reports success and an empty link reports failure, in call order.
        assertEquals("[shared, failed]", events.toString());
    }
}

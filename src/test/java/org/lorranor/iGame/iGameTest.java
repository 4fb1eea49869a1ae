/*
 * Robolectric tests that drive the game the way the native side does. Before each test the server
 * starts, the permissions are granted and a game activity is set up. System.out is copied into a
 * buffer, so natives() returns the "libgame: " lines printed so far as the record of native
 * callbacks. next() drains the main looper and takes the next started intent. signInPage() builds
 * PageContainer from the intent that notifyToLogin starts, and signIn() registers an account
 * there. Panels.await polls until background work shows its result.
 */
package org.lorranor.iGame;

import static com.talnora.os.ui.SignInPages.click;
import static com.talnora.os.ui.SignInPages.register;
import static com.tortetec.app.entrance.Panels.await;
import static com.tortetec.app.entrance.Panels.button;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;

import com.galranex.userSystem.JNI.UserSystemPurchaseUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.googlepay.BaseBillActivity;
import com.talnora.invite.activity.InviteActivity;
import com.talnora.os.google.BillingActivity;
import com.talnora.os.google.EfunWebClient;
import com.talnora.os.listeners.SdkListener;
import com.talnora.os.ui.PageContainer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.stream.Collectors;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowProcess;

import replacement.ReplacementServer;

/** Each job of the game, entered as the native game enters it: iGame's statics and UserSystemPurchaseUtil. */
@RunWith(RobolectricTestRunner.class)
public class iGameTest {
    /**
     * The original standard output. It receives every printed byte and is restored after each
     * test.
     */
    private static final PrintStream OUT = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private ActivityController<iGame> controller;
    private iGame game;

    @Before
    public void start() throws Exception {
        ReplacementServer.start();
        // Tees each byte into printed and the original stream. The true argument turns on
        // autoflush so output still appears at once.
        System.setOut(new PrintStream(new FilterOutputStream(OUT) {
            @Override
            public void write(int b) throws IOException {
                printed.write(b);
                super.write(b);
            }
        }, true));
        controller = Robolectric.buildActivity(iGame.class);
        // Granted before setup(), because setup runs onCreate and the later lifecycle steps, which
        // read these permissions.
        shadowOf(controller.get().getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS);
        game = controller.setup().get();
        await(() -> EfunDynamicUrl.getUrlBean(game) != null); // efunAds fetched the game's URL set
    }

    @After
    public void restoreOut() {
        System.setOut(OUT);
    }

    /** What the native game was told so far, one call a line. */
    private String natives() {
        // Scans everything printed since the last reset, keeping only the native callback lines
        // joined by newlines.
        return printed.toString().lines().filter(line -> line.startsWith("libgame: ")).collect(Collectors.joining("\n"));
    }

    /** The activity the game started last, once the UI thread has run. */
    private Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each call yields the following
        // start, or null when there is none.
        return shadowOf(game).getNextStartedActivity();
    }

    /** notifyToLogin: the sign-in page that it opens. */
    private PageContainer signInPage() {
        UserSystemPurchaseUtil.notifyToLogin();
        // Assumes the intent started by notifyToLogin is the sign-in page and builds that activity
        // from it.
        return Robolectric.buildActivity(PageContainer.class, next()).setup().get();
    }

    /** The player registers account on the sign-in page, which signs it in. */
    private void signIn(String account) {
        register(signInPage(), account);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startThenObbAndIntroVideoAreReportedDone() throws Exception {
        assertSame(game, iGame.getInstance());
        assertSame(game, Cocos2dxActivity.getContext());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, game.getRequestedOrientation());
        // Unpacking finishes in the background, so the test polls until its callback has been
        // printed.
        iGame.enterUncompObb();
        await(() -> natives().contains("uncompObbComplete"));
        iGame.playVideo();
        shadowOf(Looper.getMainLooper()).idle();
        // Both callbacks in this order and nothing else: the OBB result with true, then the video
        // end.
        assertEquals("libgame: uncompObbComplete(true)\nlibgame: videoPlayFinish()", natives());
    }

    @Test
    public void notifyToLoginSignsInAndTellsTheGame() {
        assertFalse(UserSystemPurchaseUtil.isLogin());
        signIn("xf-login");
        // The login callback takes a number and then SdkListener's current plat_sign and
        // plat_timeStamp.
        assertTrue(natives(), natives().matches("libgame: loginCallBack\\(\\d+, " + SdkListener.plat_sign + ", "
                + SdkListener.plat_timeStamp + "\\)"));
        assertTrue(UserSystemPurchaseUtil.isLogin());
    }

    @Test
    public void payIsUnpaidUnlessTheBillingStandInIsSetPaid() {
        signIn("xf-pay");
        // Drops the sign-in output, so natives() shows only what the payments print.
        printed.reset();
        // The buffer is not reset between rounds. So the paid round's exact match also proves the
        // unpaid round printed nothing.
        for (boolean paid : new boolean[] {false, true}) {
            BaseBillActivity.nextPurchasePaid = paid;
            // From these arguments the billing intent must carry sku paythree and remark 3_o9
            // (server code 3 and order o9). It must also carry credit 7, server 3, role Hero and
            // level 12.
            UserSystemPurchaseUtil.notifyToPay(2, "600 diamonds", "o9", 7, 3, "Hero", 12);
            Intent billing = next();
            assertEquals("paythree", billing.getStringExtra("paramSku"));
            assertEquals("3_o9", billing.getStringExtra("remark"));
            assertEquals("7 3 Hero 12", billing.getStringExtra("creditId") + " " + billing.getStringExtra("serverCode")
                    + " " + billing.getStringExtra("efunRole") + " " + billing.getStringExtra("efunLevel"));
            // Setting up BillingActivity runs the purchase. BaseBillActivity.nextPurchasePaid, set
            // above, decides whether it is paid.
            Robolectric.buildActivity(BillingActivity.class, billing).setup();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(paid ? "libgame: paySuccessCallBack()" : "", natives());
        }
    }

    @Test
    public void moreRechargeOpensTheWebWalletThenTheGameChecksOnResume() {
        // Arguments come as credit, server, level, role and remark. The URL orders them as
        // creditId=7, serverCode=3, efunRole=Hero, efunLevel=12, then remark=3_o10.
        iGame.moreRecharge(7, 3, 12, "Hero", "3_o10");
        Intent wallet = next();
        assertEquals(EfunWebClient.class.getName(), wallet.getComponent().getClassName());
        assertTrue(wallet.getStringExtra("url").endsWith("creditId=7&serverCode=3&efunRole=Hero&efunLevel=12"
                + "&payFrom=efun&remark=3_o10&language=en_US"));
        // Two pause and resume cycles but one expected call, so the check after the wallet is sent
        // only once.
        controller.pause().resume();
        controller.pause().resume();
        assertEquals("libgame: sendIapCheckMissPP()", natives());
    }

    @Test
    public void floatViewShowsWhileTheGameRunsAndGoesWithIt() throws Exception {
        signIn("xf-float");
        // The button appears later, hence the poll. It must be hidden while paused, shown again on
        // resume, and gone after exitGame.
        iGame.createFloatView(7, 3, 12, "Hero");
        await(() -> button(game) != null);
        controller.pause();
        assertEquals(View.GONE, button(game).getVisibility());
        controller.resume();
        assertEquals(View.VISIBLE, button(game).getVisibility());
        iGame.exitGame();
        assertNull(button(game));
    }

    @Test
    public void inviteOpensTheInviteCentreForTheRole() throws Exception {
        signIn("player02");
        UserSystemPurchaseUtil.invite(7, 3, "Hero");
        // The invite page starts asynchronously. peekNextStartedActivity does not remove the
        // intent, so next() still returns it.
        await(() -> shadowOf(game).peekNextStartedActivity() != null);
        Intent invite = next();
        assertEquals(InviteActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals("7 3 Hero", invite.getStringExtra("roleid") + " " + invite.getStringExtra("servercode") + " "
                + invite.getStringExtra("rolename"));
    }

    @Test
    public void openUrlAndFacebookShareHandTheLinkOn() {
        // The link must be handed on unchanged in an ACTION_VIEW intent.
        iGame.openURL("http://www.example.com/news");
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.example.com/news", view.getDataString());
        // the stand-in Facebook shares at once; the game's listener ignores the result
        iGame.facebookShare("X-Fighting", "Fight beside me", "http://fb.efun.example/icon/xf.png",
                "http://fb.efun.example/share/xf");
    }

    @Test
    public void quitDialogAsksBeforeEndingTheGame() {
        // Sends both the press and the release of the back key. The quit dialog is expected after
        // these two events.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog tips = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure to quit X-Fighting?", shadowOf(tips).getMessage());
        click(tips.getButton(DialogInterface.BUTTON_NEGATIVE));
        // Cancelling must leave the game running, close the dialog and keep the process alive.
        assertFalse(game.isFinishing() || tips.isShowing() || ShadowProcess.wasKilled(Process.myPid()));

        signInPage().onBackPressed(); // the player backs out of sign-in: 1101
        // Confirming the dialog shown after backing out of sign-in must kill the process.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void deviceAndEnvironmentGetters() {
        // Compared before any device id is set on the telephony service.
        assertEquals(iGame.getCombinedDeviceID(), iGame.getMD5DeviceId());
        shadowOf(game.getSystemService(TelephonyManager.class)).setDeviceId("358240051111110");
        assertEquals("358240051111110", iGame.getIMEI());
        assertEquals("358240051111110", iGame.getDeviceId_2());
        // After the id is set, the unique id must be 15 digits starting with 35.
        assertTrue(iGame.getUniqueID().matches("35\\d{13}"));
        String id = iGame.getIMEI() + iGame.getUniqueID() + iGame.getAndroidID() + iGame.getWLanMacAddress()
                + iGame.getBTMacAddress();
        // The combined id is the upper-cased MD5 of IMEI, unique id, Android id, WLAN MAC and
        // Bluetooth MAC, joined in that order.
        assertEquals(iGame.getMD5(id).toUpperCase(), iGame.getCombinedDeviceID());
        // The known digest of "test" shows getMD5 returns 32 lower-case hex digits.
        assertEquals("098f6bcd4621d373cade4e832627b4f6", iGame.getMD5("test"));
        assertEquals("1.0 1 35", iGame.getVersionName() + " " + iGame.getVersionCode() + " " + iGame.getVersionNum());
        assertFalse(iGame.isTablet() || iGame.curLanguageIsCN());
        assertTrue(iGame.isConnectNetwork());
        // gameChannel gives 0 under this test setup.
        assertEquals(0, iGame.getActivityInfo("gameChannel"));
        assertTrue(game.getorderCode().matches("[0-9a-f]{32}"));
    }

    @Test
    public void keepScreenOnHoldsTheLockUntilTurnedOff() {
        // Two true calls and then one false call must leave the latest wake lock released.
        iGame.keepScreenOn(true);
        iGame.keepScreenOn(true);
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        iGame.keepScreenOn(false);
        assertFalse(lock.isHeld());
    }

    @Test
    public void updateDownloadsTheClientFromTheServer() throws Exception {
        iGame.update("http://stat.gamestats.example/update/x-fighting-2.apk");
        // The download flag is already set when update returns, before the download activity runs.
        assertTrue(iGame.isDownload());
        DownloadActivity download = Robolectric.buildActivity(DownloadActivity.class, next()).setup().get();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // Polls until the download has ended and its progress dialog has closed.
        await(() -> !iGame.isDownload() && !progress.isShowing());
        Intent install = shadowOf(download).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installed file must match the served APK byte for byte.
        assertArrayEquals(Files.readAllBytes(ReplacementServer.data("update/x-fighting-2.apk")),
                Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }
}

/*
 * Robolectric tests that call PBInstance's static API as the game does and check what reached
 * ReplacementServer through the lists PbService records: STATS, PREPARED, CONFIRMED and FEEDBACK.
 * The SDK sends its requests on its own threads, so a test calls awaitSdk() before it reads those
 * lists. setUp() starts the server, initialises PBInstance with app id 1001 and path 77, and
 * clears StatUtils' cached static activity. Listener callbacks are collected in results, so the
 * order of outcomes can be compared in one assertion.
 */
package org.cocos2dx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cocos2dx.feedback.FeedbackSubmitter;
import org.cocos2dx.util.HttpHelper;
import org.cocos2dx.util.StatUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.PbService;
import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class PBInstanceTest {
    /**
     * Listener outcomes in the order they arrive, such as "coins 100" or "failed 1".
     */
    private final List<String> results = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        ReplacementServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PBInstance.initialized(new PBAppInfo(activity, "1001", "77"));
        // The field is static, so it is read and set with a null owner.
        Field cached = StatUtils.class.getDeclaredField("activity"); // each test is a new game process
        cached.setAccessible(true);
        cached.set(null, null);
    }

    @Test
    public void sessionStartRecordsInstallUpdateAndSessions() throws Exception {
        PBInstance.AppSessionStart();
        awaitSdk();
        // The second PBAppInfo argument, 77, comes back as the install stat's path.
        assertEquals("77", stat("install").get("path"));
        // Sleeps just over a second so the ended session has a nonzero stime, which the pattern
        // below requires.
        Thread.sleep(1100);
        PBInstance.AppSessionEnd();
        // Raising the installed versionCode makes the next session start count as an update. The
        // pre-increment returns the new value, e.g. 1 becomes 2, which the update stat's
        // versioncode must equal.
        int versionCode = ++shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode;
        PBInstance.AppSessionStart();
        awaitSdk();
        assertEquals(String.valueOf(versionCode), stat("update").get("versioncode"));
        String sessions = stat("session").get("data");
        // The session data must be a one-element JSON array whose object ends with snum 1.
        assertTrue(sessions, sessions.matches("\\[\\{.*\"stime\":[1-9].*,\"snum\":1}]"));
    }

    @Test
    public void prepareThenConfirmReachServerWithPreparedOrderId() throws Exception {
        PBPaymentInfo payment = new PBPaymentInfo("googleplay", "diamond_60", 0.99f, 60);
        PBInstance.preparePay(payment);
        awaitSdk();
        PBInstance.confirmPay(payment, "1");
        awaitSdk();
        String[] confirm = confirmed("diamond_60").get(0);
        // Field 10 of the confirm request must be an order id that preparePay registered. Field 11
        // of that prepared order must be the product.
        assertEquals("diamond_60", PbService.PREPARED.get(confirm[10])[11]);
        // Field 6 carries the 60 coins given to PBPaymentInfo.
        assertEquals("60", confirm[6]);
    }

    @Test
    public void confirmKeptOfflineIsResentAtNextSessionStart() throws Exception {
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network info the SDK sees no connection, so nothing may reach the server
        // yet.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PBInstance.confirmPay(new PBPaymentInfo("googleplay", "diamond_300", 2.99f, 300), "1");
        awaitSdk();
        assertEquals(0, confirmed("diamond_300").size());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        PBInstance.AppSessionStart();
        awaitSdk();
        assertEquals(1, confirmed("diamond_300").size());
        // After the resend the stored confirmKey is an empty string, not an absent key.
        assertEquals("", activity.getSharedPreferences("iapRreference", 0).getString("confirmKey", null));
    }

    @Test
    public void redeemGivesCoinsOnceAndChecksTheAnswerSign() throws Exception {
        PBRedeemListener listener = new PBRedeemListener() {
            public void RedeemFailed(int errorCode, String msg) {
                results.add("failed " + errorCode);
            }

            public void RedeemSuccess(int virtualCoin) {
                results.add("coins " + virtualCoin);
            }
        };
        // Expected outcomes per call: the first GIFT100 gives 100 coins, and the repeat gives
        // error 1. After the local RedeemCode preferences are cleared, a third GIFT100 again gives
        // 1. A forged answer sign gives 3, and an unknown code gives -1.
        PBInstance.redeemWithCode("GIFT100", listener);
        awaitSdk();
        PBInstance.redeemWithCode("GIFT100", listener);
        activity.getSharedPreferences("RedeemCode", 0).edit().clear().commit();
        PBInstance.redeemWithCode("GIFT100", listener);
        awaitSdk();
        // PbService forges the sign of its next answer. The SDK must reject that answer with error
        // 3.
        PbService.forgeNext = true;
        PBInstance.redeemWithCode("GIFT500", listener);
        awaitSdk();
        PBInstance.redeemWithCode("NOSUCH", listener);
        awaitSdk();
        assertEquals(List.of("coins 100", "failed 1", "failed 1", "failed 3", "failed -1"), results);
    }

    @Test
    public void feedbackReachesServerDecoded() throws Exception {
        // Expected codes: "Hi" gives 2. The first full message gives 0 once it is sent. The next
        // message sent straight after gives 1.
        PBFeedbackListener listener = (code, message) -> results.add("result " + code);
        PBInstance.userFeedback("Hi", "player@example.com", listener);
        PBInstance.userFeedback("The shop, once opened, freezes", "player@example.com", listener);
        awaitSdk();
        PBInstance.userFeedback("The shop freezes again", "player@example.com", listener);
        assertEquals(List.of("result 2", "result 0", "result 1"), results);
        // The last recorded feedback is the first full message. Field 7 is the text and field 4
        // the address.
        String[] feedback = PbService.FEEDBACK.get(PbService.FEEDBACK.size() - 1);
        assertEquals("The shop, once opened, freezes", feedback[7]);
        assertEquals("player@example.com", feedback[4]);
        Field lastSubmit = FeedbackSubmitter.class.getDeclaredField("lastSubmitTime"); // the game restarted
        lastSubmit.setAccessible(true);
        // Resets the static time of the last submission through reflection.
        lastSubmit.set(null, -1L);
        PBInstance.userFeedback("The shop still freezes", "player@example.com", listener);
        awaitSdk();
        assertEquals("result -1", results.get(3));
    }

    @Test
    public void checkVersionUrlIsSignedForTheServer() {
        String url = PBInstance.getCheckVersionUrl();
        // The URL must point at the server with the ?A2/v2/ path. Fetching it must answer "ok" and
        // record a v2update stat carrying app id 1001.
        assertTrue(url, url.startsWith("http://stat.sdk.example/?A2/v2/"));
        assertTrue(HttpHelper.httpGet(url).contains("\"ok\""));
        assertEquals("1001", stat("v2update").get("appid"));
    }

    private static Map<String, String> stat(String op) {
        // Keeps the last stat with this op, because reduce keeps the later element. orElseThrow
        // fails the test when none was recorded.
        return PbService.STATS.stream().filter(s -> op.equals(s.get("op"))).reduce((a, b) -> b).orElseThrow();
    }

    private static List<String[]> confirmed(String productId) {
        // Field 14 of a confirm request is the product id.
        return PbService.CONFIRMED.stream().filter(c -> productId.equals(c[14])).toList();
    }

    /** Waits for the SDK's request threads. */
    private static void awaitSdk() throws InterruptedException {
        // Joins only the live threads whose class is in org.cocos2dx, up to 20 seconds each. Plain
        // Thread objects, and threads started after this snapshot, are not waited for.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().startsWith("org.cocos2dx.")) {
                thread.join(20000);
            }
        }
    }
}

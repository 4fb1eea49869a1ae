/*
 * Robolectric tests of the core SDK layer, run after the replacement server is started before each
 * test. They cover resource lookup by name, the cipher's round trips, per-database simple storage,
 * the asynchronous command runner, and the fetch of the dynamic URL set and invite config. Every
 * asynchronous call goes through awaitCallBack. It hands a callback to the code under test,
 * records the finished command and the thread that called it back, and blocks until that callback
 * has run. The thread stored in callBackThread is what lets the command-runner test tell which
 * thread delivered the result.
 */
package com.talnora.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.talnora.core.beans.InviteConfigBean;
import com.talnora.core.cipher.EfunCipher;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.task.command.impl.EfunDynamicUrlCmd;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.tortetec.app.entrance.Panels;
import com.tortetec.app.support.utils.CommonUtil;

import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    /**
     * Preferred and spare hosts for the dynamic URL fetch; appending "/none" to both gives a fetch
     * in which neither host answers with a config.
     */
    private static final String PRE = "http://sdk.download.example";
    private static final String SPARE = "http://sdksea.downloadsea.example";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Written by awaitCallBack's callback each time one runs, so it only holds the thread of the
     * latest callback.
     */
    private Thread callBackThread;

    @Before
    public void startServer() throws Exception {
        ReplacementServer.start();
    }

    @Test
    public void resourcesAreFoundByName() {
        assertEquals("xf", EfunResConfiguration.getGameCode(context));
        // A name with no matching resource gives "" for a string and 0 for a layout id rather than
        // throwing.
        assertEquals("", EfunResourceUtil.findStringByName(context, "no_such_string"));
        assertEquals(0, EfunResourceUtil.findLayoutIdByName(context, "no_such_layout"));
    }

    @Test
    public void cipherGivesBackWhatItEncrypted() {
        String data = EfunCipher.encryptEfunData("player01");
        // Without this check, a cipher that returned its input unchanged would also pass the round
        // trip below.
        assertNotEquals("player01", data);
        assertEquals("player01", EfunCipher.decryptEfunData(data));
        // Non-ASCII characters must survive the DES round trip unchanged.
        assertEquals("pässwörd", EfunCipher.decryptEfunDES(EfunCipher.encryptEfunDES("pässwörd")));
        // Empty input decrypts to empty text rather than failing.
        assertEquals("", EfunCipher.decryptEfunData(""));
    }

    @Test
    public void valuesAreKeptPerDbName() {
        // The same key is written under two database names to show that they don't overwrite each
        // other.
        EfunDatabase.saveSimpleInfo(context, "Efun.db", "LOGIN_USERNAME", "a");
        EfunDatabase.saveSimpleInfo(context, "platform.db", "LOGIN_USERNAME", "b");
        EfunDatabase.saveSimpleInfo(context, "platform.db", "SAVE_TIME", 42L);
        assertEquals("a", EfunDatabase.getSimpleString(context, "Efun.db", "LOGIN_USERNAME"));
        assertEquals("b", EfunDatabase.getSimpleString(context, "platform.db", "LOGIN_USERNAME"));
        // A database name never written reads back as "" for a missing key.
        assertEquals("", EfunDatabase.getSimpleString(context, "common.db", "LOGIN_USERNAME"));
        assertEquals(42L, EfunDatabase.getSimpleLong(context, "platform.db", "SAVE_TIME"));
    }

    @Test
    public void commandRunsOffTheUiThreadAndCallsBackOnIt() throws Exception {
        // asynExecute is given a set-up activity; the check inside the lambda shows a dialog is up
        // on it while the command is pending.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous command record the thread that execute ran on.
        Thread[] ran = new Thread[1];
        EfunCommand command = new EfunCommand() {
            @Override
            public void execute() {
                ran[0] = Thread.currentThread();
            }

            @Override
            public String getResponse() {
                return null;
            }
        };
        awaitCallBack(cb -> {
            command.setCallback(cb);
            EfunCommandExecute.getInstance().asynExecute(activity, command);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        });
        // execute ran on a worker thread while the callback ran on the main looper's thread, and
        // by then the dialog has been dismissed.
        assertNotSame(Looper.getMainLooper().getThread(), ran[0]);
        assertSame(Looper.getMainLooper().getThread(), callBackThread);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void dynamicConfigIsFetchedThenServedFromCache() throws Exception {
        // The first two fetches succeed and store the URL set and the invite config. The third
        // points both hosts at failing paths, so its command's result is null.
        awaitCallBack(cb -> EfunDynamicUrl.initDynamicUrl(context, "xf", PRE, SPARE, cb));
        awaitCallBack(cb -> EfunDynamicUrl.initInviteConfig(cb, context, "xf", PRE, SPARE, "Fb"));
        EfunDynamicUrlCmd failed = (EfunDynamicUrlCmd) awaitCallBack(
                cb -> EfunDynamicUrl.initDynamicUrl(context, "xf", PRE + "/none", SPARE + "/none", cb));
        assertNull(failed.getResult());
        // getUrlBean still returns the set stored by the first fetch after the failed one, which
        // is the cache this test checks.
        assertEquals("http://fb.efun.example/", EfunDynamicUrl.getUrlBean(context).getEfunFbPreferredUrl());
        assertTrue(CommonUtil.checkMemberGiftStatue(context));
        InviteConfigBean invite = EfunDynamicUrl.getInviteConfigBean(context);
        // With the same version, package and player, the stored invite config is open for the
        // android platform but not for ios.
        assertTrue(invite.isOpen("android", "1", "com.cylara.se", "player01"));
        assertFalse(invite.isOpen("ios", "1", "com.cylara.se", "player01"));
    }

    @Test
    public void spareUrlIsUsedWhenThePreferredHostFails() throws Exception {
        // The preferred host can't be reached, so a non-null result with the game URL can only
        // have come from the spare host.
        EfunDynamicUrlCmd cmd = (EfunDynamicUrlCmd) awaitCallBack(
                cb -> EfunDynamicUrl.initDynamicUrl(context, "xf", "http://unreachable.example", SPARE, cb));
        assertEquals("http://game.efun.example/", cmd.getResult().getEfunGamePreferredUrl());
    }

    /**
     * Starts the call with a callback that records the finished command and its thread, waits
     * until it has run, and returns the command so that callers can read its result.
     */
    private EfunCommand awaitCallBack(Consumer<EfunCommandCallBack> start) throws InterruptedException {
        EfunCommand[] done = new EfunCommand[1];
        start.accept(cmd -> {
            done[0] = cmd;
            callBackThread = Thread.currentThread();
        });
        Panels.await(() -> done[0] != null);
        return done[0];
    }
}

/*
 * Robolectric tests of the update check started by TestActivity. Each test first starts
 * ReplacementServer, whose data files describe the release and hold the APK. check() starts the
 * check, waits on the main object's task, then runs the main looper so the resulting dialog or
 * toast exists. download() also accepts the dialog, joins the download thread read by reflection,
 * and returns the install intent it finds. Tests that rewrite a served file put the original bytes
 * back in a finally block, so later tests see unchanged data.
 */
package com.veltevio.IAutoGetUpdateInfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class IAutoGetUpdateMainTest {

    /**
     * The APK that the server serves. The first test compares the downloaded copy with these
     * bytes, then briefly replaces them.
     */
    private static final Path APK = ReplacementServer.data("update/x-fighting-2.apk");

    @Before
    public void startServer() throws Exception {
        ReplacementServer.start();
    }

    /** The demo's button: checks the server and waits until its answer has been handled. */
    private static IAutoGetUpdateMain check(TestActivity activity) throws Exception {
        activity.start(null);
        IAutoGetUpdateMain main = (IAutoGetUpdateMain) field(activity, "iAutoGetUpdateMain");
        // Waits at most 10 seconds for the check's background task, so a hung request fails the
        // test instead of blocking it.
        main.task.get(10, TimeUnit.SECONDS);
        // Runs the work posted to the main thread, such as the dialog or toast, before the caller
        // looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Checks, accepts the download dialog and waits for the download; returns the install intent, if any. */
    private static Intent download() throws Exception {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        IAutoGetUpdateMain main = check(activity);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click handler on the main thread. The download thread read just below is only
        // started from there.
        shadowOf(Looper.getMainLooper()).idle();
        ((Thread) field(main, "thread")).join(10000);
        Intent install = shadowOf(activity).getNextStartedActivity();
        // The activity must finish exactly when an install was started. After a rejected download
        // it has to stay open.
        assertEquals(install != null, activity.isFinishing());
        return install;
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField only sees fields declared on the runtime class itself, not inherited
        // ones, and setAccessible opens private fields.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void newerVersionIsDownloadedAndInstalledOnlyWhenItsMd5Matches() throws Exception {
        Intent install = download();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        File apk = new File(install.getData().getPath());
        byte[] served = Files.readAllBytes(APK);
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));

        // The server now sends different bytes under the same name while the release data stays
        // unchanged. The download must then start no install and leave no file at the first
        // download's path.
        Files.write(APK, "damaged on the way".getBytes());
        try {
            assertNull(download());
            assertFalse(apk.exists());
        } finally {
            // Put back the served bytes even when an assertion above fails.
            Files.write(APK, served);
        }
    }

    @Test
    public void newerVersionWhoseLinkCannotBeOpenedReportsFailure() throws Exception {
        Path release = ReplacementServer.data("update/100057.json");
        byte[] served = Files.readAllBytes(release);
        Files.write(release, new String(served).replace("http://", "").getBytes());
        try {
            check(Robolectric.buildActivity(TestActivity.class).setup().get());
        } finally {
            Files.write(release, served);
        }
        // No dialog means no download was offered. Only the failure toast reports the result.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("获取到更新状态失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void equalVersionReportsNoUpdate() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Sets the installed versionCode to 2 through Robolectric's package data, before the
        // activity checks, so the test sees an equal version.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).versionCode = 2;
        check(Robolectric.buildActivity(TestActivity.class).setup().get());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("获取到更新状态成功", ShadowToast.getTextOfLatestToast());
        // Exactly two toasts are expected, and the last one carries the success text.
        assertEquals(2, ShadowToast.shownToastCount());
    }
}

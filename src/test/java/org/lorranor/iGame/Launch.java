package org.lorranor.iGame;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galranex.userSystem.JNI.UserSystemPurchaseUtil;
import com.talnora.os.ui.PageContainer;
import com.talnora.os.ui.view.logo.NormalLogoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.ReplacementServer;

/**
 * The start command (README: mvn -B -q test -Dtest=Launch; not named *Test, so the test suite leaves it out): starts
 * the replacement server and iGame, does what the native game does first (notifyToLogin), signs the player in with
 * Facebook and prints each screen; the stand-in libgame prints each native callback.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        ReplacementServer.start();
        // Granted before the game is built, so its start already has them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS);
        iGame game = Robolectric.buildActivity(iGame.class).setup().get();
        show(game);
        UserSystemPurchaseUtil.notifyToLogin();
        // Runs the work posted to the UI thread, including the start of the sign-in page.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric only records a started activity, so the page is built from the recorded
        // intent.
        PageContainer page = Robolectric.buildActivity(PageContainer.class, shadowOf(game).getNextStartedActivity())
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        show(page);
        System.out.println("(the player taps Facebook)");
        ((NormalLogoView) page.getCurrentStackFragment().getChildFragmentManager().findFragmentByTag("LOGO").getView())
                .getFacebookButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        show(game);
    }

    private static void show(Activity activity) {
        System.out.println("== screen: " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (closed)" : ""));
        print(activity.getWindow().getDecorView());
    }

    /** The texts that the view shows. */
    private static void print(View view) {
        // A view that is GONE or INVISIBLE is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        // For a view that is not a ViewGroup the loop runs zero times.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}

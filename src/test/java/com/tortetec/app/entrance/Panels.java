package com.tortetec.app.entrance;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dalsafen.game.window.view.FloatingBtn;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.entrance.EfunPlatform;
import com.talnora.os.listeners.SdkListener;
import com.tortetec.app.support.FragmentContainerManager;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import replacement.ReplacementServer;

/** Test helper: starts the platform in a game activity through EfunPlatform, and opens the panel from its menu. */
public final class Panels {
    /** The menu of game xf on the replacement server, in its order. */
    public static final List<String> TABS = List.of("summary", "game", "cs", "pay", "u_info");

    private Panels() {
    }

    /** Starts the platform for the member uid (signed in with sign) and waits for the floating button. */
    public static Activity start(String uid, String sign) throws Exception {
        ReplacementServer.start();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        PlatformManager.getInstance().destory(game);
        SdkListener.plat_sign = sign;
        SdkListener.plat_timeStamp = "1700000000";
        SdkListener.plat_loginType = "efun";
        EfunPlatform.getInstance().efunCreateFloatView(game, uid, "s1", "r9", "Hero", "12", "", "c1", true);
        await(() -> button(game) != null);
        return game;
    }

    /** The floating button in the game's window, or null. */
    public static FloatingBtn button(Activity game) {
        return (FloatingBtn) window(game, -1);
    }

    /** The floating menu in the game's window (its items, then "hide"), or null. */
    public static ViewGroup menu(Activity game) {
        return (ViewGroup) window(game, EfunResourceUtil.findViewIdByName(game, "epd_floating_item_layout"));
    }

    /** The view (by id; -1 for the floating button) in the game's window, or null. */
    private static View window(Activity game, int id) {
        ShadowWindowManagerImpl windowManager = Shadow.extract(game.getWindowManager());
        for (View view : windowManager.getViews()) {
            if (id == -1 ? view instanceof FloatingBtn : view.getId() == id) {
                return view;
            }
        }
        return null;
    }

    /** Taps the floating button, then the menu item of the tab, and opens the panel that it starts. */
    public static FragmentContainerManager open(Activity game, String tab) {
        button(game).performClick();
        menu(game).getChildAt(TABS.indexOf(tab)).performClick();
        return Robolectric.buildActivity(FragmentContainerManager.class, shadowOf(game).getNextStartedActivity())
                .setup().get();
    }

    /** A view of the panel, by its id's name. */
    public static <T extends View> T view(Activity panel, String id) {
        return panel.findViewById(EfunResourceUtil.findViewIdByName(panel, id));
    }

    /** Runs the UI thread until done holds (10 s at most). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(done.getAsBoolean());
    }
}

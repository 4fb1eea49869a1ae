/*
 * Exercises the floating button and menu that Panels.start puts in a game activity, and the panels
 * its items open. Several tests build each tab's FragmentContainerManager from the intent a menu
 * item started and wait for its first data from the server. Others drive PlatformManager's
 * pauseAndStop, resume and destory on the game activity, feed items to a button shown before any
 * exist, and walk back through a panel. PlatformCs posts an answer to a question asked over HTTP,
 * so the service tab has a reply to count.
 */
package com.tortetec.app.entrance;

import static com.tortetec.app.entrance.Panels.await;
import static com.tortetec.app.entrance.Panels.button;
import static com.tortetec.app.entrance.Panels.menu;
import static com.tortetec.app.entrance.Panels.open;
import static com.tortetec.app.entrance.Panels.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalsafen.game.window.FloatingWindowManager;
import com.talnora.core.http.HttpRequest;
import com.tortetec.app.support.FragmentContainerManager;
import com.tortetec.app.support.widget.SummaryContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import librarys.entity.game.Game;
import librarys.http.response.FloatingResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.PlatformCs;

@RunWith(RobolectricTestRunner.class)
public class PlatformManagerTest {

    @Test
    public void theFloatingMenuOpensEachTabOnItsFirstData() throws Exception {
        Activity game = Panels.start("u200", "s-200");
        // The menu starts hidden; tapping the button hides the button and shows the menu in its
        // place.
        assertEquals(View.GONE, menu(game).getVisibility());
        button(game).performClick();
        assertEquals(View.GONE, button(game).getVisibility());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < menu(game).getChildCount(); i++) {
            names.add(((TextView) menu(game).getChildAt(i)).getText().toString());
        }
        // Menu labels follow Panels.TABS, with "Hide" added last.
        assertEquals(List.of("News", "Games", "Service", "Top up", "Me", "Hide"), names);

        FragmentContainerManager panel = open(game, "summary");
        SummaryContainer news = view(panel, "summary_container");
        // The summary tab waits for its list to reach 8 items; its pager then holds 2 pages.
        await(() -> news.getSummaryList().getChildCount() == 8);
        assertEquals(2, news.getViewPager().getAdapter().getCount());

        AdapterView<?> games = view(open(game, "game"), "gridview");
        await(() -> games.getCount() > 0);
        assertEquals("X-Fighting", ((Game) games.getItemAtPosition(0)).getGameName());

        // Asking and listing use the same uid and sign as the signed-in member, so the question
        // belongs to u200.
        Map<String, String> ask = Map.of("uid", "u200", "sign", "s-200", "startIndex", "0", "endIndex", "0",
                "questionTitle", "Gold", "theQuestions", "Where?");
        HttpRequest.post("http://pf.efun.example/cs_ask.shtml", ask);
        // The first question's id from the reply list is answered, giving the service tab one
        // reply to show.
        PlatformCs.answer(new JSONObject(HttpRequest.post("http://pf.efun.example/cs_reply_list.shtml", ask))
                .getJSONArray("mReplyQuestions").getJSONObject(0).getString("tgppid"), "Found", false);
        TextView replies = view(open(game, "cs"), "cs_reply_count");
        await(() -> replies.getVisibility() == View.VISIBLE);
        assertEquals("1", replies.getText().toString());

        WebView store = view(open(game, "pay"), "store_web");
        String url = shadowOf(store).getLastLoadedUrl();
        // The store page's URL carries the game, server, level and role from Panels.start in this
        // order.
        assertTrue(url, url.startsWith("http://pfpay.efun.example/store.html?gameCode=xf&serverCode=s1&efunLevel=12&roleId=r9&"));
        // The sign is 32 upper-case hex digits, the form of an MD5 digest.
        assertTrue(url, url.contains("&uid=u200&") && url.matches(".*&sign=[0-9A-F]{32}&.*"));

        FragmentContainerManager person = open(game, "u_info");
        await(() -> view(person, "notice_cardview").getVisibility() == View.VISIBLE);
        assertEquals("ID: u200", ((TextView) view(person, "vid")).getText().toString());
    }

    @Test
    public void aPanelOpenedWithoutALanguageStillLoadsItsTab() throws Exception {
        Activity game = Panels.start("u203", "s-203");
        button(game).performClick();
        menu(game).getChildAt(Panels.TABS.indexOf("game")).performClick();
        Intent tab = shadowOf(game).getNextStartedActivity();
        ((Map<?, ?>) tab.getSerializableExtra("KEY_COLLECTION")).remove("KEY_STRING_LANGUAGE");
        AdapterView<?> games = view(Robolectric.buildActivity(FragmentContainerManager.class, tab).setup().get(), "gridview");
        await(() -> games.getCount() > 0);
    }

    @Test
    public void theGameHidesShowsAndRemovesTheButton() throws Exception {
        Activity game = Panels.start("u201", "s-201");
        // pauseAndStop hides the button and resume shows it again without rebuilding it.
        PlatformManager.getInstance().pauseAndStop(game);
        assertEquals(View.GONE, button(game).getVisibility());
        PlatformManager.getInstance().resume(game);
        assertEquals(View.VISIBLE, button(game).getVisibility());
        View button = button(game);
        // destory takes both button and menu out of the window and detaches the old button view.
        PlatformManager.getInstance().destory(game);
        assertNull(button(game));
        assertNull(menu(game));
        assertFalse(button.isAttachedToWindow());
    }

    @Test
    public void theButtonShownBeforeItsItemsOpensTheMenuOnceTheyCome() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // Clears any floating views first, as Panels.start does, before setting them up directly.
        PlatformManager.getInstance().destory(game);
        FloatingWindowManager window = FloatingWindowManager.getInstance();
        window.initFloatingView(game, 0, 0, PlatformManager.getInstance());
        // With no items yet a tap leaves the button showing, since there is no menu to open.
        button(game).performClick();
        assertEquals(View.VISIBLE, button(game).getVisibility());
        FloatingResponse items = new FloatingResponse();
        items.setContext(game);
        // Parses a one-button list, the u_info item named "Me", as if a server had sent it.
        items.pares(null, "{\"buttons\":[{\"code\":\"u_info\",\"name\":\"Me\"}]}", false);
        window.setFloatItems(items.getData().getButtons());
        // Once items are set, the same button opens a menu whose first entry is that item.
        button(game).performClick();
        assertEquals("Me", ((TextView) menu(game).getChildAt(0)).getText().toString());
        // Removes the views again.
        PlatformManager.getInstance().destory(game);
    }

    @Test
    public void backGoesUpThePanelThenClosesItAsTheCloseButtonDoes() throws Exception {
        Activity game = Panels.start("u202", "s-202");
        FragmentContainerManager panel = open(game, "cs");
        view(panel, "normal_question").performClick();
        // Waits until the question page's viewpager exists and the panel accepts back.
        await(() -> view(panel, "viewpager") != null && panel.isCanOnBack());
        panel.onBackPressed();
        // The first back steps up a level inside the panel: the viewpager is gone and the panel is
        // still open.
        await(() -> view(panel, "viewpager") == null && panel.isCanOnBack());
        assertFalse(panel.isFinishing());
        panel.onBackPressed();
        // The second back, at the top, closes the panel.
        assertTrue(panel.isFinishing());

        FragmentContainerManager other = open(game, "game");
        ViewGroup box = (ViewGroup) ((ViewGroup) view(other, "rootLayout")).getChildAt(0);
        // The second child of the header box at the top of the games panel closes it just as back
        // does at the top.
        box.getChildAt(1).performClick();
        assertTrue(other.isFinishing());
    }
}

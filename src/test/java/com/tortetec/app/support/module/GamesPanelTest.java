/*
 * Drives the panel's news, games grid, game detail, top-up and daily sign-in pages through
 * Robolectric. Each test starts the game with its own uid and sign, opens one tab with open, and
 * polls with await until asynchronous loads reach the views. The helpers build on each other. web
 * waits for a pushed web page, checks its title and returns the shadow WebView's last loaded URL.
 * back taps the back arrow and waits for the page below and for panel.isCanOnBack. Paging is
 * checked by counting the log lines read by requests, with settle letting pending work run between
 * two counts.
 */
package com.tortetec.app.support.module;

import static com.tortetec.app.entrance.Panels.await;
import static com.tortetec.app.entrance.Panels.open;
import static com.tortetec.app.entrance.Panels.view;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.tortetec.app.entrance.Panels;
import com.tortetec.app.entrance.PlatformManager;
import com.tortetec.app.support.FragmentContainerManager;
import com.tortetec.app.support.widget.GameBannerContainer;
import com.tortetec.app.support.widget.GameItemContainer;
import com.tortetec.app.support.widget.SummaryContainer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import librarys.entity.game.Game;
import librarys.security.DESCoder;
import librarys.utils.SaveInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The news, games, game detail, store and web pages of the panel, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class GamesPanelTest {

    @Test
    public void theNewsShowsItsBannersAndRowsAndABannerOpensItsPage() throws Exception {
        FragmentContainerManager panel = open(Panels.start("u900", "s-900"), "summary");
        SummaryContainer news = view(panel, "summary_container");
        // The list fills asynchronously and is expected to reach 8 rows. Rows 0 and 4 carry the
        // section titles, and row 5 is the first entry under Updates.
        await(() -> news.getSummaryList().getChildCount() == 8);
        assertEquals("Events", text(news.getSummaryList().getChildAt(0), "title"));
        assertEquals("Updates", text(news.getSummaryList().getChildAt(4), "title"));
        assertEquals("Version 2.6.8: new arena", text(news.getSummaryList().getChildAt(5), "title"));
        // The expected time is formatted here with the yyyy-MM-dd pattern in the machine's default
        // zone, so it matches only if the row formats the same way.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(1766188800000L),
                text(news.getSummaryList().getChildAt(5), "time"));
        ViewPager banners = news.getViewPager();
        await(() -> banners.getChildCount() == 2);
        // Only the banner whose left edge equals the pager's scroll offset is the one on screen,
        // so just that banner is clicked and only one page opens.
        for (int i = 0; i < 2; i++) {
            if (banners.getChildAt(i).getLeft() == banners.getScrollX()) {
                banners.getChildAt(i).performClick();
            }
        }
        assertEquals("http://www.efun.example/xf/news/anniversary.html", web(panel, "simple_web", "News"));
        // The pushed page's title bar background must be the epd_primaryColor resource, resolved
        // by name the same way the test resolves view ids.
        assertEquals(panel.getResources().getColor(EfunResourceUtil.findColorIdByName(panel, "epd_primaryColor")),
                ((ColorDrawable) view(panel, "title_bar").getBackground()).getColor());
        // Going back must return to the news page, proving the web page was pushed on top of it.
        back(panel, "summary_container");
    }

    @Test
    public void theGamesGridPagesUpToItsLastPageAndDownloads() throws Exception {
        FragmentContainerManager panel = open(Panels.start("u901", "s-901"), "game");
        GridView games = view(panel, "gridview");
        // The first page holds 6 games. Tapping the first row's download view starts an activity
        // whose data is that game's store link.
        await(() -> games.getCount() == 6);
        ((GameItemContainer) games.getChildAt(0)).getDownloadView().performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.cylara.se",
                shadowOf(panel).getNextStartedActivity().getDataString());
        // Selecting row 5, the last loaded one, makes the grid ask for the next page. The count
        // then reaches 8, so the second page holds 2 games.
        games.setSelection(5);
        await(() -> games.getCount() == 8);
        assertEquals("Ocean Tales", ((Game) games.getItemAtPosition(7)).getGameName());
        // With every page loaded, selecting row 7 must issue no request. The request count taken
        // before the selection must equal the count after settle.
        int asked = requests();
        games.setSelection(7);
        settle();
        assertEquals(asked, requests());
    }

    @Test
    public void aGamesPageLostToTheNetworkIsAskedAgain() throws Exception {
        FragmentContainerManager panel = open(Panels.start("u902", "s-902"), "game");
        GridView games = view(panel, "gridview");
        await(() -> games.getCount() == 6);
        // The platform URL is saved under a key decoded with DESCoder from the epd_key_platform
        // string resource. The test reads the key the same way to find and later restore that
        // entry.
        String key = DESCoder.deCode(panel, EfunResourceUtil.findStringIdByName(panel, "epd_key_platform"));
        String platform = SaveInstance.get().getPlatUrlByKey(panel, key);
        ConnectivityManager connectivity = (ConnectivityManager) panel.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Pointing the platform at another address and dropping the active network makes the page
        // request fail. The log line awaited next shows the request went out and failed.
        SaveInstance.get().setPlatUrls(panel, Map.of(key, "http://pf.efun.example:81/"));
        shadowOf(connectivity).setActiveNetworkInfo(null);
        games.setSelection(5);
        await(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("http failed: http://pf.efun.example:81/")));
        // Lets the failure's handling finish before the real URL and network are restored.
        settle();
        SaveInstance.get().setPlatUrls(panel, Map.of(key, platform));
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Each poll selects row 5 again, so the grid can issue a new page request after the failed
        // one. The test ends once that request brings the count to 8.
        await(() -> {
            games.setSelection(5);
            return games.getCount() == 8;
        });
    }

    @Test
    public void aGameOpensItsDetailWithScreenshotsDescriptionAndLinks() throws Exception {
        FragmentContainerManager panel = open(Panels.start("u903", "s-903"), "game");
        GridView games = view(panel, "gridview");
        await(() -> games.getCount() == 6);
        // Clicking row 1 opens the detail of the game shown second, which the name assertion below
        // identifies as Dragon Tide.
        games.performItemClick(games.getChildAt(1), 1, 1);
        // The description view can exist before its text arrives, so the poll waits for non-empty
        // text and not just for the view.
        await(() -> view(panel, "description") != null && ((TextView) view(panel, "description")).length() > 0);
        assertEquals("Dragon Tide: Ride the dragons across the seas. Play with friends and climb the ranks.",
                ((TextView) view(panel, "description")).getText().toString());
        assertEquals("Dragon Tide", ((TextView) view(panel, "name")).getText().toString());
        // The detail's screenshot pager is expected to hold 2 pages.
        assertEquals(2, ((GameBannerContainer) view(panel, "game_banner_container")).getViewPager().getAdapter().getCount());
        view(panel, "download").performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.efun.dragontide",
                shadowOf(panel).getNextStartedActivity().getDataString());
        view(panel, "website").performClick();
        assertEquals("http://www.efun.example/dt/", web(panel, "simple_web", "Website"));
        // Returns to the detail page so its fans_page link can be tapped there.
        back(panel, "game_detail_container");
        view(panel, "fans_page").performClick();
        assertEquals("https://www.facebook.example/dt", web(panel, "simple_web", "Fan page"));
    }

    @Test
    public void theTopUpTabLoadsTheRolesStorePage() throws Exception {
        FragmentContainerManager panel = open(Panels.start("u904", "s-904"), "pay");
        // The loaded store URL is parsed so its base and its query can be checked apart. The base
        // is compared with the query cleared.
        Uri store = Uri.parse(shadowOf((WebView) view(panel, "store_web")).getLastLoadedUrl());
        assertEquals("http://pfpay.efun.example/store.html", store.buildUpon().clearQuery().build().toString());
        // getQueryParameterNames keeps the order in which the names appear in the URL. This checks
        // the order of the parameters as well as their set.
        assertEquals(List.of("gameCode", "serverCode", "efunLevel", "roleId", "creditId", "uid", "userName", "fromType",
                "payFrom", "payType", "time", "sign", "remark", "language", "simOperator", "phoneNumber", "phoneModel",
                "version"), new ArrayList<>(store.getQueryParameterNames()));
        // Joining five values into one string lets a single assertion show every mismatch at once.
        assertEquals("c1 u904 efun en_US 2.6.8.1", store.getQueryParameter("creditId") + " " + store.getQueryParameter("uid")
                + " " + store.getQueryParameter("payFrom") + " " + store.getQueryParameter("language") + " "
                + store.getQueryParameter("version"));
    }

    @Test
    public void theDailySignInOpensItsScriptedPage() throws Exception {
        Activity game = Panels.start("u905", "s-905");
        // The u_info panel is opened only after PlatformManager holds its config infos, so the
        // page is built with the configuration already loaded.
        await(() -> PlatformManager.getInstance().getConfigInfos() != null);
        FragmentContainerManager panel = open(game, "u_info");
        view(panel, "person_sign").performClick();
        assertEquals("http://pfweb.efun.example/sign_in.html", web(panel, "js_web", "Daily sign-in"));
        back(panel, "person_sign");
    }

    private static String text(View row, String id) {
        // The id is resolved by name against the row's own context, then the row's TextView is
        // read.
        return ((TextView) row.findViewById(EfunResourceUtil.findViewIdByName(row.getContext(), id))).getText().toString();
    }

    /** The URL that the web page (pushed on the panel, with its title) loaded. */
    private static String web(FragmentContainerManager panel, String id, String title) throws InterruptedException {
        // The web page is added asynchronously, so its view is polled for before the title is
        // read.
        await(() -> view(panel, id) != null);
        assertEquals(title, ((TextView) view(panel, "web_title")).getText().toString());
        return shadowOf((WebView) view(panel, id)).getLastLoadedUrl();
    }

    /** Taps the page's back arrow and waits for the page below. */
    private static void back(FragmentContainerManager panel, String below) throws InterruptedException {
        view(panel, "back").performClick();
        // Waiting for isCanOnBack as well makes the next step start only once the panel again
        // reports it can go back.
        await(() -> view(panel, below) != null && panel.isCanOnBack());
    }

    /** Runs the UI thread for 30 steps (about 300 ms real time). */
    private static void settle() throws InterruptedException {
        // A one-element array gives the lambda a counter it can change. The condition turns true
        // on its 31st evaluation, which sets how long await keeps running.
        int[] steps = {0};
        await(() -> ++steps[0] > 30);
    }

    /** How many platform requests were made so far (RequestImpl logs each). */
    private static int requests() {
        // Counts the lines logged under tag efun that start with prefix:, so the count is only as
        // exact as that log format.
        return (int) ShadowLog.getLogsForTag("efun").stream().filter(log -> log.msg.startsWith("prefix:")).count();
    }
}

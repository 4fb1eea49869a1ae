/*
 * Covers the personal centre: member stats and their web pages, notices that lead to the store and
 * pay medals, getting and owned gift lists, the profile form and its reward, and two widgets
 * tested on a bare activity. Tests seed PlatformService.MEMBERS or PROFILES before starting the
 * game. They then move through the panel with page, back, giftList and form, each of which waits
 * for panel.isCanOnBack before acting. Effects on the server are checked through PlatformManager's
 * member and through direct HttpRequest posts.
 */
package com.tortetec.app.support.module.person;

import static com.tortetec.app.entrance.Panels.await;
import static com.tortetec.app.entrance.Panels.open;
import static com.tortetec.app.entrance.Panels.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.tortetec.app.entrance.Panels;
import com.tortetec.app.entrance.PlatformManager;
import com.tortetec.app.support.FragmentContainerManager;
import com.tortetec.app.support.module.adapter.NavigationAdapter;
import com.tortetec.app.support.widget.NoticesContainer;
import com.tortetec.app.support.widget.material.MaterialButton;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import replacement.PlatformService;

@RunWith(RobolectricTestRunner.class)
public class PersonCentreTest {

    @Test
    public void theCentreShowsTheMemberAndOpensItsPages() throws Exception {
        // The member is seeded before the game starts, so the stats shown below come from these
        // experience and gold values.
        PlatformService.MEMBERS.put("u300", new JSONObject().put("uid", "u300").put("accountName", "hero300")
                .put("experienceValue", 350).put("goldValue", 12));
        Activity game = Panels.start("u300", "s-300");
        // The configuration must be loaded before the panel is built, as the sign-in entry
        // asserted at the end depends on the page having it.
        await(() -> PlatformManager.getInstance().getConfigInfos() != null);
        FragmentContainerManager panel = open(game, "u_info");
        assertEquals("ID: u300", text(panel, "vid"));
        assertEquals("Level: 3", text(panel, "level"));
        assertEquals("Experience: 350", text(panel, "exp"));
        assertEquals("(next level in 250 exp)", text(panel, "next_exp_tips"));
        assertEquals("Medals: 12", text(panel, "medal"));
        String web = "http://pfweb.efun.example/sea/";
        // The level and medal pages carry size, language and package version. knock_egg also
        // carries the account name, uid, sign and a timestamp.
        assertEquals(web + "member_level.html?size=small&language=en_US&packageVersion=2.6.8.1",
                page(panel, "level_info", "simple_web"));
        assertEquals(web + "member_point.html?size=small&language=en_US&packageVersion=2.6.8.1",
                page(panel, "medal_info", "simple_web"));
        assertEquals(web + "knock_egg.html?accountName=hero300&uid=u300&fromType=app&language=en_US&sign=s-300"
                + "&timestamp=1700000000&packageVersion=2.6.8.1", page(panel, "knock_egg", "simple_web"));
        // The sign-in entry must be visible and open the scripted js_web page, not simple_web.
        assertEquals(View.VISIBLE, view(panel, "person_sign").getVisibility());
        assertEquals("http://pfweb.efun.example/sign_in.html", page(panel, "person_sign", "js_web"));
    }

    @Test
    public void theNoticesLeadToTheStoreAndPayTheirMedals() throws Exception {
        Activity game = Panels.start("u301", "s-301");
        FragmentContainerManager panel = open(game, "u_info");
        NoticesContainer notices = view(panel, "person_notice");
        // The notices block is hidden until its data loads.
        await(() -> notices.getVisibility() == View.VISIBLE);
        assertEquals("Dragon Tide", notices.getGameName().getText().toString());
        notices.getGiftIcon().performClick();
        // Tapping the gift before the task is done only shows a refusal toast.
        assertEquals("Finish the task first.", ShadowToast.getTextOfLatestToast());
        // The change control moves the notice to the next game.
        notices.getChangeTV().performClick();
        assertEquals("Star Harbor", notices.getGameName().getText().toString());
        notices.getHaveALookTV().performClick();
        // The store is started asynchronously, so the test peeks until an activity is pending. The
        // link's referrer carries the campaign and the uid, u301.
        await(() -> shadowOf(panel).peekNextStartedActivity() != null);
        assertEquals("https://play.google.com/store/apps/details?id=com.efun.starharbor&referrer=utm_source%3D%2520"
                + "%26utm_medium%3D%2520%26utm_campaign%3Dxf%26utm_content%3Du301",
                shadowOf(panel).getNextStartedActivity().getDataString());
        notices.getChangeIcon().performClick();

        // Reopening u_info on the same game shows the notice collapsed: the card is visible and
        // the full notice stays GONE until notice_layout is tapped.
        FragmentContainerManager again = open(game, "u_info");
        NoticesContainer ready = view(again, "person_notice");
        await(() -> view(again, "notice_cardview").getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, ready.getVisibility());
        view(again, "notice_layout").performClick();
        assertEquals(View.VISIBLE, ready.getVisibility());
        assertEquals("Star Harbor", ready.getGameName().getText().toString());
        ready.getGiftIcon().performClick();
        // With the task done, the gift pays medals. Both the page and PlatformManager's member
        // must show 20.
        await(() -> text(again, "medal").equals("Medals: 20"));
        assertEquals(20, PlatformManager.getInstance().getMember().getGoldValue());

        // A trip to the gift centre and back reloads the notice, which now shows Dragon Tide again
        // with its card visible.
        giftList(again, 0);
        back(again, "viewpager");
        NoticesContainer left = view(again, "person_notice");
        await(() -> left.getGameName().getText().toString().equals("Dragon Tide"));
        assertEquals(View.VISIBLE, view(again, "notice_cardview").getVisibility());
    }

    @Test
    public void aGiftGotNowShowsItsSerialAndIsOwned() throws Exception {
        Activity game = Panels.start("u302", "s-302");
        FragmentContainerManager panel = open(game, "u_info");
        ListView gifts = giftList(panel, 0);
        // The first tab holds 3 gifts. The row views must exist too before row 0's button is read.
        await(() -> gifts.getCount() == 3 && gifts.getChildCount() > 0);
        TextView get = gifts.getChildAt(0).findViewById(id(panel, "get"));
        assertEquals("Get now", get.getText().toString());
        get.performClick();
        // The button turns disabled once the gift is got. The serial is taken from the toast that
        // follows.
        await(() -> !((TextView) gifts.getChildAt(0).findViewById(id(panel, "get"))).isEnabled());
        assertEquals("Received", ((TextView) gifts.getChildAt(0).findViewById(id(panel, "get"))).getText().toString());
        String serial = ShadowToast.getTextOfLatestToast();
        assertTrue(serial, serial.matches("XF_NEWBIE-\\d{6}"));

        back(panel, "viewpager");
        // The owned tab must list the same serial first.
        ListView owned = giftList(panel, 1);
        await(() -> owned.getChildCount() > 0);
        assertEquals(serial, ((TextView) owned.getChildAt(0).findViewById(id(panel, "gift_code"))).getText().toString());
    }

    @Test
    public void theProfileIsSavedOnceRewardedAndLoadedAgainUnchanged() throws Exception {
        Activity game = Panels.start("u303", "s-303");
        // Dynamic URLs are initialised with a callback that does nothing. The poll waits until
        // their platform version content is non-empty before the panel opens.
        EfunDynamicUrl.initDynamicUrl(game, "xf", "http://sdk.download.example", "http://sdksea.downloadsea.example",
                c -> { });
        await(() -> !EfunDynamicUrl.getDynamicPlatformVersionContent(game).isEmpty());
        FragmentContainerManager panel = open(game, "u_info");
        assertEquals("Finish your profile for a gift pack.", text(panel, "collect_data_des"));
        form(panel);
        assertEquals("Save", text(panel, "save"));
        // Item 1 of the area list and item 2 of the occupation list come back later as Malaysia
        // and IT.
        choose(panel, "area_layout", 1);
        choose(panel, "occupation_layout", 2);
        view(panel, "birthday_layout").performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 4 is May, which shows as 1990-05-06.
        date.updateDate(1990, 4, 6);
        click(date, DialogInterface.BUTTON_POSITIVE);
        view(panel, "like_game_layout").performClick();
        AlertDialog games = (AlertDialog) ShadowDialog.getLatestDialog();
        // Checking items 0 and 2 gives the RPG,Strategy value expected after reload.
        shadowOf(games.getListView()).performItemClick(0);
        shadowOf(games.getListView()).performItemClick(2);
        click(games, DialogInterface.BUTTON_POSITIVE);
        ((TextView) view(panel, "email")).setText("nobody.example");
        view(panel, "save").performClick();
        assertEquals("Please enter a valid email.", ShadowToast.getTextOfLatestToast());
        ((TextView) view(panel, "email")).setText("hero@mail.example");
        view(panel, "save").performClick();
        // Saving the complete profile raises the member's gold to 50 and shows the receive button.
        await(() -> PlatformManager.getInstance().getMember().getGoldValue() == 50);
        assertEquals(View.VISIBLE, view(panel, "receive").getVisibility());
        view(panel, "receive").performClick();
        await(() -> ShadowToast.showedToast("See it in the gift centre."));
        String owned = HttpRequest.post("http://pf.efun.example/gift_owned_list.shtml", Map.of("uid", "u303",
                "sign", "s-303", "pageIndex", "0", "pageSize", "10"));
        // The serial toast must match the first gift now on the member's owned list on the server.
        assertTrue(ShadowToast.showedToast("Serial:" + new JSONObject(owned).getJSONArray("list").getJSONObject(0)
                .getString("serial")));

        // Leaving and reopening the form reloads the saved profile from the server.
        back(panel, "area_layout");
        form(panel);
        assertEquals("Malaysia|IT|1990-05-06|RPG,Strategy|hero@mail.example", text(panel, "area") + "|"
                + text(panel, "occupation") + "|" + text(panel, "birthday") + "|" + text(panel, "like_game") + "|"
                + text(panel, "email"));
        // A loaded profile shows Edit. The first click enters editing, and saving again with
        // nothing changed is refused with a toast.
        assertEquals("Edit", text(panel, "save"));
        view(panel, "save").performClick();
        view(panel, "save").performClick();
        assertEquals("Nothing was changed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aProfileBegunElsewhereLoadsWithoutGameTypesAndItsBirthdayEarnsTheReward() throws Exception {
        // A partial profile without a birthday is seeded before the game starts.
        PlatformService.PROFILES.put("u304", new JSONObject().put("id", "u304").put("favoriteGames", "rpg")
                .put("area", "my").put("profession", "it"));
        FragmentContainerManager panel = open(Panels.start("u304", "s-304"), "u_info");
        JSONObject utils = PlatformService.catalogue().getJSONObject("utils");
        // The gameType list is taken out of the shared catalogue only while the form loads.
        // finally puts it back even if loading fails, so later tests still see it.
        Object gameTypes = utils.remove("gameType");
        try {
            form(panel);
        } finally {
            utils.put("gameType", gameTypes);
        }
        // The birthday is empty because the seeded profile has none.
        assertEquals("Malaysia|IT|", text(panel, "area") + "|" + text(panel, "occupation") + "|" + text(panel, "birthday"));
        view(panel, "birthday_layout").performClick();
        // Accepting the picker's default date fills the birthday, and saving then earns the 50
        // gold reward.
        click((DatePickerDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        view(panel, "save").performClick();
        await(() -> PlatformManager.getInstance().getMember().getGoldValue() == 50);
    }

    @Test
    public void aMaterialButtonTellsItsListenerOnceItsRippleIsDrawn() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MaterialButton button = new MaterialButton(activity);
        button.setBackgroundColor(Color.WHITE);
        activity.setContentView(button);
        boolean[] clicked = {false};
        button.setOnClickListener(v -> clicked[0] = true);
        shadowOf(Looper.getMainLooper()).idle();
        // A tap alone does not set the flag. The loop below draws the button, up to 1000 times,
        // until the click is delivered.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // The canvas is backed by a bitmap the size of the laid-out button.
        Canvas canvas = new Canvas(Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 1000 && !clicked[0]; i++) {
            button.draw(canvas);
        }
        assertTrue(clicked[0]);
    }

    /** Opens the tab's page and returns the URL its web view loaded, then goes back. */
    private static String page(FragmentContainerManager panel, String opener, String web) throws Exception {
        await(panel::isCanOnBack);
        view(panel, opener).performClick();
        // The page counts as open only when its web view exists and the panel accepts back again.
        await(() -> view(panel, web) != null && panel.isCanOnBack());
        String url = shadowOf((WebView) view(panel, web)).getLastLoadedUrl();
        back(panel, web);
        return url;
    }

    /** Goes back, once the panel can, from the page that holds the view, and waits until the page is gone. */
    private static void back(FragmentContainerManager panel, String pageView) throws Exception {
        await(panel::isCanOnBack);
        panel.onBackPressed();
        // Waits until the page's view is gone and the panel again accepts back, so the next step
        // starts from the page below.
        await(() -> view(panel, pageView) == null && panel.isCanOnBack());
    }

    /** Opens the gift centre and returns the list of its page (0 game gifts, 1 owned). */
    private static ListView giftList(FragmentContainerManager panel, int page) throws Exception {
        await(panel::isCanOnBack);
        view(panel, "gift_center").performClick();
        await(() -> view(panel, "viewpager") != null);
        NavigationAdapter pages = (NavigationAdapter) ((ViewPager) view(panel, "viewpager")).getAdapter();
        // The tab's fragment may have no view yet, so the poll waits for it before the list is
        // looked up.
        await(() -> pages.getItem(page).getView() != null);
        return pages.getItem(page).getView().findViewById(id(panel, "paging_listview"));
    }

    /** Opens the profile form and waits for the profile. */
    private static void form(FragmentContainerManager panel) throws Exception {
        await(panel::isCanOnBack);
        view(panel, "collect_data").performClick();
        // A checked sex radio button, anything but -1, marks the profile as loaded into the form.
        await(() -> view(panel, "redio_sex") != null && ((RadioGroup) view(panel, "redio_sex"))
                .getCheckedRadioButtonId() != -1 && panel.isCanOnBack());
    }

    private static void choose(FragmentContainerManager panel, String layout, int item) {
        view(panel, layout).performClick();
        ViewGroup items = ShadowDialog.getLatestDialog().findViewById(id(panel, "dialog_body"));
        // Each chooser dialog must offer exactly 5 items.
        assertEquals(5, items.getChildCount());
        items.getChildAt(item).performClick();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs the work posted by the dialog button before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity panel, String id) {
        return ((TextView) view(panel, id)).getText().toString();
    }

    private static int id(Activity panel, String name) {
        return EfunResourceUtil.findViewIdByName(panel, name);
    }
}

/*
 * Exercises the customer service panel: asking a question with a screenshot, form validation, a
 * conversation and its replies, swipe and bulk deletion, FAQ paging and the unread badge. Several
 * tests seed or check server state directly with HttpRequest against PF. ask posts questions as
 * the form does, questions reads a member's list back, and PlatformCs.answer adds replies, so the
 * UI is compared with what the server holds. myQuestions and tap move through the panel and wait
 * for asynchronous loads with await before they act.
 */
package com.tortetec.app.support.module.cs;

import static com.tortetec.app.entrance.Panels.await;
import static com.tortetec.app.entrance.Panels.open;
import static com.tortetec.app.entrance.Panels.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.tools.EfunResourceUtil;
import com.tortetec.app.entrance.Panels;
import com.tortetec.app.support.FragmentContainerManager;
import com.tortetec.app.support.widget.CsReplyItemContainer;
import com.tortetec.app.support.widget.CsReplyItemContainerOld;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import librarys.entity.cs.Problem;
import librarys.entity.cs.ReplyQuestion;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import replacement.PlatformCs;

@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {
    /**
     * Base URL of the platform endpoints that the helpers post to directly, outside the panel.
     */
    private static final String PF = "http://pf.efun.example/";

    @Test
    public void aQuestionAskedWithOneScreenshotAppearsInMyQuestions() throws Exception {
        FragmentContainerManager panel = open(Panels.start("u800", "s-800"), "cs");
        view(panel, "i_need_ask").performClick();
        await(() -> view(panel, "submit_question") != null);
        // The ask form shows the session's server before anything is typed.
        assertEquals("Server: s1", ((TextView) view(panel, "game_server")).getText().toString());
        fill(panel, "Lost gold", "My gold is gone.", "me@mail.example");
        view(panel, "add").performClick();
        // The add button opens a dialog whose dialog_body lists the picture sources. Child 1 is
        // the one that starts a GET_CONTENT pick, as the assertion below checks.
        ViewGroup ways = ShadowDialog.getLatestDialog().findViewById(EfunResourceUtil.findViewIdByName(panel, "dialog_body"));
        ways.getChildAt(1).performClick();
        // An 8 by 8 JPEG written to a temp file gives the pick result a real file to upload.
        File jpeg = File.createTempFile("shot", ".jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent pick = shadowOf(panel).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The pick is answered as if the chooser returned the file's URI. The upload then runs
        // asynchronously and ends with the toast awaited next.
        shadowOf(panel).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
        await(() -> "The screenshot is uploaded.".equals(ShadowToast.getTextOfLatestToast()));
        view(panel, "submit_question").performClick();
        // After submit, the panel shows a page holding cs_reply again, from which My questions is
        // opened.
        await(() -> view(panel, "cs_reply") != null);

        ListView list = myQuestions(panel);
        await(() -> list.getCount() == 1);
        ReplyQuestion question = (ReplyQuestion) list.getItemAtPosition(0);
        assertEquals("Lost gold", question.getQuestionTitle());
        // The stored image must be a numbered jpg under upload on the image host, and fetching
        // that URL must return a body. Together these show the file reached the server.
        assertTrue(question.getImg(), question.getImg().matches("http://pfimg\\.efun\\.example/upload/\\d+\\.jpg"));
        assertNotNull(HttpRequest.get(question.getImg()));
    }

    @Test
    public void anEmptyTitleIsRefusedByTheForm() throws Exception {
        FragmentContainerManager panel = open(Panels.start("u801", "s-801"), "cs");
        view(panel, "i_need_ask").performClick();
        await(() -> view(panel, "submit_question") != null);
        // A title of a single space must be refused like an empty one.
        fill(panel, " ", "My gold is gone.", "me@mail.example");
        view(panel, "submit_question").performClick();
        assertEquals("Please enter a title.", ShadowToast.getTextOfLatestToast());
        // The sleep and idle let any delayed work from the click run. The form must still be open
        // afterwards, and the server must hold no question.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(view(panel, "submit_question"));
        assertEquals(0, questions("u801", "s-801").length());
    }

    @Test
    public void theConversationShowsTheQuestionAndAReplyAddsToIt() throws Exception {
        Activity game = Panels.start("u802", "s-802");
        // The test relies on the list coming back newest first. Index 0 is Open and index 1 is
        // Closed, and the last argument of answer marks Closed as finished.
        ask("u802", "s-802", "Closed", "Open");
        JSONArray asked = questions("u802", "s-802");
        PlatformCs.answer(asked.getJSONObject(0).getString("tgppid"), "Look in the bag.", false);
        PlatformCs.answer(asked.getJSONObject(1).getString("tgppid"), "Solved.", true);
        FragmentContainerManager panel = open(game, "cs");
        ListView list = myQuestions(panel);
        await(() -> list.getCount() == 2);
        tap(list, "Open");
        await(() -> view(panel, "title_text") != null);
        ViewGroup talk = view(panel, "container");
        // The conversation starts with one entry. The reply typed into question_description and
        // sent with submit_copy makes it two, both on screen and in the server's mDetails.
        await(() -> talk.getChildCount() == 1);
        assertEquals("Open", ((TextView) view(panel, "title_text")).getText().toString());
        ((TextView) view(panel, "question_description")).setText("Not there.");
        view(panel, "submit_copy").performClick();
        await(() -> talk.getChildCount() == 2);
        Map<String, String> detail = Map.of("uid", "u802", "sign", "s-802", "tgppid", asked.getJSONObject(0).getString("tgppid"));
        assertEquals(2, new JSONObject(HttpRequest.post(PF + "cs_reply_detail.shtml", detail)).getJSONArray("mDetails").length());

        // Back is pressed only once the panel accepts it; the list page must then return before
        // the next row is tapped.
        await(panel::isCanOnBack);
        panel.onBackPressed();
        await(() -> view(panel, "cs_reply_list") != null && panel.isCanOnBack());
        tap(list, "Closed");
        await(() -> view(panel, "title_text") != null && ((ViewGroup) view(panel, "container")).getChildCount() == 1);
        // A question answered with the finishing flag shows just its one entry and hides the reply
        // box.
        assertEquals(View.GONE, view(panel, "question_description").getVisibility());
    }

    @Test
    public void swipeDeletesOneQuestionAndSelectAllDeletesTheRest() throws Exception {
        Activity game = Panels.start("u803", "s-803");
        ask("u803", "s-803", "Q1", "Q2", "Q3");
        FragmentContainerManager panel = open(game, "cs");
        ListView list = myQuestions(panel);
        // Both the items and their row views must be there before row 0's item view is touched.
        await(() -> list.getCount() == 3 && list.getChildCount() == 3);
        CsReplyItemContainer row = list.getChildAt(0).findViewById(EfunResourceUtil.findViewIdByName(panel, "csItem"));
        // A down at x 200 and an up at x 60 make a 140-pixel swipe to the left, which opens the
        // row's delete button.
        row.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 10, 0));
        row.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 60, 10, 0));
        row.getDeleteBtn().performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> list.getCount() == 2);
        // Row 0 was Q3, the newest, so Q2 is now at the top. The server must also be down to 2
        // questions.
        assertEquals("Q2", ((ReplyQuestion) list.getItemAtPosition(0)).getQuestionTitle());
        assertEquals(2, questions("u803", "s-803").length());

        // Edit mode, select all and delete remove the remaining two after one confirmation.
        view(panel, "edit").performClick();
        view(panel, "reply_all_checked").performClick();
        view(panel, "reply_delete_some").performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> list.getCount() == 0);
        assertEquals(0, questions("u803", "s-803").length());
    }

    @Test
    public void theOldRowsSwipedOpenDeleteButtonTakesTheTap() throws Exception {
        // A bare activity hosts the old row widget on its own, away from the panel.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CsReplyItemContainerOld row = new CsReplyItemContainerOld(activity);
        activity.setContentView(row);
        boolean[] deleted = {false};
        row.getDeleteBtn().setOnClickListener(v -> deleted[0] = true);
        // Idling lets layout run, so the row and its delete button have real sizes for the touch
        // points.
        shadowOf(Looper.getMainLooper()).idle();
        // x is 2 pixels inside the right edge and y is half the delete button's height, where the
        // button sits once the row is swiped open.
        int x = row.getWidth() - 2, y = row.getDeleteBtn().getHeight() / 2;
        // onTouchEvent gets a 150-pixel drag to the left that opens the row.
        row.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        row.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x - 150, y, 0));
        // A tap at the same point is then dispatched normally and must reach the delete button
        // instead of the row.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(deleted[0]);
    }

    @Test
    public void theFaqTabsPageFromTheFirstPage() throws Exception {
        FragmentContainerManager panel = open(Panels.start("u804", "s-804"), "cs");
        view(panel, "normal_question").performClick();
        await(() -> view(panel, "viewpager") != null);
        ViewPager pager = view(panel, "viewpager");
        // The third tab's title must be Top up.
        assertEquals("Top up", pager.getAdapter().getPageTitle(2));
        ListView popular = faq(pager, 0);
        await(() -> popular.getCount() == 2);
        pager.setCurrentItem(1);
        // Tab 1 first loads 10 questions. Selecting row 9, the last one, asks for the next page,
        // which adds one more for a total of 11.
        await(() -> faq(pager, 1) != null && faq(pager, 1).getCount() == 10);
        faq(pager, 1).setSelection(9);
        await(() -> faq(pager, 1).getCount() == 11);
        pager.setCurrentItem(2);
        await(() -> faq(pager, 2) != null && faq(pager, 2).getCount() == 4);
        // The Top up tab loads 4 questions, the first being the card payment one.
        assertEquals("How do I pay with a card?", ((Problem) faq(pager, 2).getItemAtPosition(0)).getQuestion());
    }

    @Test
    public void theBadgeCountsUnreadRepliesAndGoesDownAsOneIsRead() throws Exception {
        Activity game = Panels.start("u805", "s-805");
        ask("u805", "s-805", "Q1", "Q2");
        JSONArray asked = questions("u805", "s-805");
        // Both questions get a reply that does not finish them, giving two unread replies.
        for (int i = 0; i < 2; i++) {
            PlatformCs.answer(asked.getJSONObject(i).getString("tgppid"), "Answer", false);
        }
        FragmentContainerManager panel = open(game, "cs");
        TextView badge = view(panel, "cs_reply_count");
        // The badge stays hidden until the unread count loads, then must read 2.
        await(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());
        ListView list = myQuestions(panel);
        await(() -> list.getCount() == 2);
        tap(list, "Q1");
        await(() -> view(panel, "title_text") != null);
        // Opening Q1 marks its reply read, and the same badge view drops to 1.
        assertEquals("1", badge.getText().toString());
    }

    /** Posts the member's questions as the ask form does. */
    private static void ask(String uid, String sign, String... titles) {
        // Each title is one POST, with a placeholder question body.
        for (String title : titles) {
            HttpRequest.post(PF + "cs_ask.shtml", Map.of("uid", uid, "sign", sign, "questionTitle", title, "theQuestions", "?"));
        }
    }

    private static JSONArray questions(String uid, String sign) throws Exception {
        // Indexes 0 to 99 cover every question these tests create.
        Map<String, String> range = Map.of("uid", uid, "sign", sign, "startIndex", "0", "endIndex", "99");
        return new JSONObject(HttpRequest.post(PF + "cs_reply_list.shtml", range)).getJSONArray("mReplyQuestions");
    }

    /**
     * Sets the three form fields directly with setText, without typing events.
     */
    private static void fill(Activity panel, String title, String description, String email) {
        ((TextView) view(panel, "question_title")).setText(title);
        ((TextView) view(panel, "question_description")).setText(description);
        ((TextView) view(panel, "cs_ask_email")).setText(email);
    }

    /** Opens my questions from the service home. */
    private static ListView myQuestions(Activity panel) throws InterruptedException {
        // Taps My questions on the service home and waits for the list page.
        view(panel, "cs_reply").performClick();
        await(() -> view(panel, "cs_reply_list") != null);
        return view(panel, "cs_reply_list");
    }

    /** Taps the row of the question with the title. */
    private static void tap(ListView list, String title) throws InterruptedException {
        // Items are matched by index and then clicked through the row view at the same index. That
        // holds only when every item has a row on screen, hence the wait.
        await(() -> list.getChildCount() == list.getCount());
        for (int i = 0; i < list.getCount(); i++) {
            if (((ReplyQuestion) list.getItemAtPosition(i)).getQuestionTitle().equals(title)) {
                ((CsReplyItemContainer) ((ViewGroup) list.getChildAt(i)).getChildAt(0)).getReplyBody().performClick();
            }
        }
    }

    /** The list of the FAQ tab, once its page is made. */
    private static ListView faq(ViewPager pager, int tab) {
        // The adapter's fragment for the tab has no view until the pager has built that page. Null
        // is returned in that case, and callers poll until it is not null.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        return page == null ? null : page.findViewById(EfunResourceUtil.findViewIdByName(pager.getContext(), "paging_listview"));
    }
}

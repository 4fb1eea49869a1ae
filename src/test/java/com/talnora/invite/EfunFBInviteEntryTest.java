/*
 * End-to-end tests of the Facebook invite centre. Each test starts from a game activity whose URL
 * set was fetched in start(). It opens the centre through EfunFBInviteEntry.startFbInvite as the
 * game does, builds the started InviteActivity with Robolectric, and drives it by clicking views
 * found by resource name. Results are checked on screen and in the InviteService maps, which
 * record bindings, invites, claims and gifts under keys such as "xfFbInvite u-invite". Requests
 * are answered off the main thread, so every check after an action goes through await, which polls
 * a condition while draining the main looper. The static InviteActivity.fullFriends holds the
 * friends and rewards of the centre opened last, and helpers and tests read it directly.
 */
package com.talnora.invite;

import static com.tortetec.app.entrance.Panels.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.invite.activity.EfunFansActivity;
import com.talnora.invite.activity.InviteActivity;
import com.talnora.invite.entity.FacebookFriend;
import com.talnora.invite.entity.FullFriends;
import com.talnora.invite.entity.Reward;
import com.talnora.invite.entry.EfunFBInviteEntry;
import com.talnora.invite.service.FriendService;
import com.talnora.invite.task.cmd.ClaimRewardCmd;
import com.talnora.invite.task.cmd.SendGiftCmd;
import com.talnora.invite.widget.view.invite.InvitableFriendListItemView;
import com.talnora.invite.widget.view.leaderboard.FriendHKTagView;
import com.talnora.invite.widget.view.leaderboard.FriendTagView;
import com.talnora.invite.widget.view.reward.RewardItemView;
import com.tortetec.app.entrance.Panels;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import replacement.InviteService;
import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class EfunFBInviteEntryTest {
    private Activity game;
    /**
     * Set by the close callback that start(uid) passes; only centres opened through start can
     * change it.
     */
    private boolean closed;

    @Before
    public void start() throws Exception {
        ReplacementServer.start();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // the game fetches its URL set at start, the invite server's among them
        EfunCommand[] urls = new EfunCommand[1];
        // The spare host is null. Waiting for the callback ensures that the URL set is stored
        // before any test opens the centre.
        EfunDynamicUrl.initDynamicUrl(game, "xf", "http://sdk.download.example", null, cmd -> urls[0] = cmd);
        await(() -> urls[0] != null);
    }

    @Test
    public void centreOpensAfterFacebookSignInAndBind() throws Exception {
        InviteActivity centre = open("u-open");
        // Opening the centre bound this uid to Facebook id 100001 on the server.
        assertEquals("100001", InviteService.BINDINGS.get("u-open"));
        assertEquals("Invite friends", text(centre, "com_talnora_invite_activity_main_title"));
        assertEquals("Invited: 0", text(centre, "com_talnora_invite_activity_head_btn_invited_countText"));
        // Before any invite is sent, the grid lists 3 invitable friends.
        assertEquals(3, Panels.<GridView>view(centre, "view_invite_fragment_invitable_friendlist").getAdapter().getCount());
    }

    @Test
    public void closedConfigOpensTheFansPageInstead() throws Exception {
        // No close callback is passed here. With these arguments the invite config is closed, so
        // the fans page starts with isFlag "NoOpen" instead of the centre.
        EfunFBInviteEntry.startFbInvite(game, "u-closed", "en_US", "r1", "Hero", "s1", "player09");
        await(() -> shadowOf(game).peekNextStartedActivity() != null);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(EfunFansActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("NoOpen", intent.getStringExtra("isFlag"));
    }

    @Test
    public void bindToAnotherFacebookAccountClosesTheCentre() throws Exception {
        // The uid is already bound to a Facebook id other than the 100001 that sign-in gives, so
        // the centre finishes itself once it is set up.
        InviteService.BINDINGS.put("u-other", "100999");
        EfunFBInviteEntry.startFbInvite(game, "u-other", "en_US", "r1", "Hero", "s1", "player01");
        await(() -> shadowOf(game).peekNextStartedActivity() != null);
        InviteActivity centre = Robolectric.buildActivity(InviteActivity.class, shadowOf(game).getNextStartedActivity())
                .setup().get();
        await(centre::isFinishing);
    }

    @Test
    public void invitingTwoSelectedFriendsRecordsThemAndRaisesTheCount() throws Exception {
        InviteActivity centre = open("u-invite");
        // Grid friends 0 and 1 are selected; invite returns once the head count reads "Invited:
        // 2".
        invite(centre, 0, 1);
        // Invites are kept under "xfFbInvite" plus the uid, with the friends' Facebook ids in the
        // order sent.
        assertEquals(Arrays.asList("100004", "100005"),
                Arrays.asList(InviteService.INVITED.get("xfFbInvite u-invite").toArray()));
        // Invited friends leave the grid: it held 3 before and holds 1 after.
        assertEquals(1, Panels.<GridView>view(centre, "view_invite_fragment_invitable_friendlist").getAdapter().getCount());
    }

    @Test
    public void friendsInvitedInAnEarlierSessionAreNotCountedAgain() throws Exception {
        invite(open("u-again"), 0);
        // A second centre for the same uid. Its send records nothing new: the toast says so, the
        // count stays at the 1 from the first session, and the server still holds one entry.
        InviteActivity again = open("u-again");
        send(again, 0);
        await(() -> "No friends to record".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Invited: 1", text(again, "com_talnora_invite_activity_head_btn_invited_countText"));
        assertEquals(1, InviteService.INVITED.get("xfFbInvite u-again").size());
    }

    @Test
    public void aReachedTierIsClaimedAndAnotherIsRefused() throws Exception {
        InviteActivity centre = open("u-tier");
        // Only grid friend 2 is invited, so the invite count is 1.
        invite(centre, 2);
        click(centre, "com_talnora_invite_activity_main_taglist_reward");
        RewardItemView tier1 = view(centre, "com_talnora_invite_fragment_reward_hasinvite1_reward_view");
        // The reward tab fills in asynchronously; once tier 1's title appears, its data has
        // arrived.
        await(() -> "Bronze pack".equals(tier1.getItemDescription().getTitle().getText().toString()));
        tier1.getItemClaim().getBtnView().performClick();
        await(() -> "Claimed".equals(tier1.getItemClaim().getBtnView().getTitle().getText().toString()));
        await(() -> InviteService.CLAIMS.containsKey("xfFbInvite u-tier XF-INV-1")); // the button reads Claimed before the request is sent
        RewardItemView tier2 = view(centre, "com_talnora_invite_fragment_reward_hasinvite2_reward_view");
        tier2.getItemClaim().getBtnView().performClick();
        // The refusal toast names the 3 friends tier 2 needs, and it is read right after the click
        // with no await.
        assertEquals("Invite 3 friends to claim this reward.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void claimRewardCmdClaimsTheDefaultRewardItIsGiven() throws Exception {
        InviteActivity centre = open("u-default");
        invite(centre, 0);
        Reward bronze = new Reward();
        bronze.setRewardCode("XF-INV-1");
        InviteActivity.fullFriends.setDefaultReward(bronze);
        // The command runs on the test thread with a null callback. It claims the default reward
        // set on the shared fullFriends, here code XF-INV-1, so the claim key is the prefix, the
        // uid and that code.
        new ClaimRewardCmd(centre, InviteActivity.fullFriends, null).execute();
        assertTrue(InviteService.CLAIMS.containsKey("xfFbInvite u-default XF-INV-1"));
    }

    @Test
    public void leaderboardRanksFriendsInTheGameByPower() throws Exception {
        InviteActivity centre = open("u-rank");
        ListView board = leaderboard(centre, "view_friendfragment_friendlistview");
        assertEquals(3, board.getAdapter().getCount());
        // The board holds 3 friends in the game. Row 0 has the highest power, 15300, on server
        // Dawn. The signed-in user, Facebook id 100001, is row 2 and has rank 3.
        FriendTagView first = (FriendTagView) board.getAdapter().getView(0, null, board);
        assertEquals("15300", first.power.getTitle().getText().toString());
        assertEquals("Dawn", first.serverid.getTitle().getText().toString());
        assertEquals("100001", ((FacebookFriend) board.getAdapter().getItem(2)).getFbid());
        assertEquals(3, InviteActivity.fullFriends.getMe().getRank());
    }

    @Test
    @Config(qualifiers = "zh-rHK")
    public void hkLeaderboardListsTheFacebookFriendsInTheGame() throws Exception {
        InviteActivity centre = open("u-hk");
        // Under the zh-rHK qualifier a different list view is used. It lists 2 friends and shows a
        // name in the field that the other board uses for power.
        ListView board = leaderboard(centre, "view_hk_friendfragment_friendlistview");
        assertEquals(2, board.getAdapter().getCount());
        FriendHKTagView first = (FriendHKTagView) board.getAdapter().getView(0, null, board);
        assertEquals("Chen Jia", first.power.getTitle().getText().toString());
    }

    @Test
    public void leavingWhileTheLeaderboardLoadsIsSafe() throws Exception {
        // Passes if nothing thrown after the centre is destroyed fails the test while the
        // leaderboard's answers come in.
        leaveWhileLoading("u-leave", "com_talnora_invite_activity_main_taglist_leaderboard");
    }

    @Test
    @Config(qualifiers = "zh-rHK")
    public void leavingWhileTheHkLeaderboardLoadsIsSafe() throws Exception {
        leaveWhileLoading("u-hk-leave", "com_talnora_invite_activity_main_taglist_leaderboard");
    }

    @Test
    public void leavingWhileInvitesAreRecordedIsSafe() throws Exception {
        ActivityController<InviteActivity> centre = start("u-invite-leave");
        GridView grid = view(centre.get(), "view_invite_fragment_invitable_friendlist");
        ((InvitableFriendListItemView) grid.getAdapter().getView(0, null, grid)).btn.performClick();
        leaveWhileLoading(centre, "view_invite_fragment_sendinvite_send_btn");
    }

    @Test
    public void aFailedFacebookFriendsRequestIsReported() throws Exception {
        InviteActivity centre = open("u-nofriends");
        String[] error = new String[1];
        // The property points the Facebook data at a missing stub file. It is cleared in finally
        // so that later tests read the normal data.
        System.setProperty("facebook.data", "stubs/facebook/missing.json");
        try {
            new FriendService().findFriends(centre, InviteActivity.fullFriends, new FriendService.FBServiceListener() {
                public void onComplete(List<FacebookFriend> list) {
                }

                public void onComplete(FacebookFriend me) {
                }

                public void onComplete(String result) {
                    error[0] = result;
                }
            });
        } finally {
            System.clearProperty("facebook.data");
        }
        // Only the String overload of onComplete is expected to run, with the error. It is checked
        // right after the call with no await.
        assertNotNull(error[0]);
    }

    @Test
    public void giftIsSentToAFriendAndAFriendsGiftIsClaimed() throws Exception {
        InviteActivity centre = open("u-gift");
        ListView board = leaderboard(centre, "view_friendfragment_friendlistview");
        FriendTagView wang = (FriendTagView) board.getAdapter().getView(1, null, board);
        // Sends a gift from this user to leaderboard row 1.
        wang.sendgift.performClick();
        await(() -> "Gift sent".equals(wang.sendgift.getBtnView().getTitle().getText().toString()));
        // Gifts are kept under "xfFbRank", the sender uid and the receiver uid.
        assertTrue(InviteService.GIFTS.containsKey("xfFbRank u-gift 200003"));

        // A FullFriends for uid 200002, whose own Facebook id is 100002, sends a gift back to
        // u-gift so that the reward tab has a friend's gift to list.
        FullFriends jia = new FullFriends(centre, "200002");
        jia.setMe(friend("200002", "100002"));
        jia.setGiftToFriend(friend("u-gift", "100001"));
        SendGiftCmd gift = new SendGiftCmd(centre, jia, null);
        gift.execute();
        assertEquals("1000", gift.sgResponse.getCode());

        click(centre, "com_talnora_invite_activity_main_taglist_reward");
        ListView rewards = view(centre, "com_talnora_invite_fragment_reward_gift_reward_viewlist");
        await(() -> rewards.getAdapter() != null);
        // The gift list holds exactly the one gift sent above.
        assertEquals(1, rewards.getAdapter().getCount());
        RewardItemView row = (RewardItemView) rewards.getAdapter().getView(0, null, rewards);
        assertEquals("A gift from JiaBlade ", row.getItemDescription().getTitle().getText().toString());
        row.getItemClaim().getBtnView().performClick();
        await(() -> "Claimed".equals(row.getItemClaim().getBtnView().getTitle().getText().toString()));
        // The claimed gift is recorded as "xfFbRank", the sender 200002 and the receiver u-gift.
        assertTrue(InviteService.CLAIMED_GIFTS.contains("xfFbRank 200002 u-gift"));
        // Passing the old row as convertView makes the adapter rebind it, which must leave the
        // claimed button unclickable.
        rewards.getAdapter().getView(0, row, rewards);
        assertFalse(row.getItemClaim().getBtnView().isClickable());
    }

    @Test
    public void infoTabShowsTheRules() throws Exception {
        InviteActivity centre = open("u-info");
        click(centre, "com_talnora_invite_activity_main_taglist_info");
        // The info tab puts the rules text in the view with this resource name.
        assertTrue(text(centre, "com_talnora_invite_friendlist_fragment_serverid").startsWith("Invite your Facebook friends"));
    }

    @Test
    public void shareIsReported() throws Exception {
        click(open("u-share"), "com_talnora_invite_activity_head_btn_share");
        // Sharing from the head bar reports its result with a toast.
        assertEquals("Shared on Facebook.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void likeButtonOpensTheFansPage() throws Exception {
        InviteActivity centre = open("u-fans");
        click(centre, "com_talnora_invite_activity_head_btn_compliment");
        // The like button starts the fans page with isFlag "Open". Built from that intent, its
        // content view is a WebView loading the game's fans URL.
        Intent intent = shadowOf(centre).getNextStartedActivity();
        assertEquals("Open", intent.getStringExtra("isFlag"));
        Activity fans = Robolectric.buildActivity(EfunFansActivity.class, intent).setup().get();
        WebView page = (WebView) shadowOf(fans).getContentView();
        assertEquals("http://fb.efun.example/fans/xf", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void closeFinishesTheCentreAndTellsTheGame() throws Exception {
        InviteActivity centre = open("u-close");
        click(centre, "com_talnora_invite_activity_main_title_close");
        // Close both finishes the centre and runs the game's close callback.
        assertTrue(centre.isFinishing());
        assertTrue(closed);
    }

    /** Opens the centre as the game does, and waits for the invite tab and the reward list. */
    private InviteActivity open(String uid) throws Exception {
        return start(uid).get();
    }

    private ActivityController<InviteActivity> start(String uid) throws Exception {
        // The fourth argument is built from the uid, so it differs in each test, and the close
        // callback sets closed.
        EfunFBInviteEntry.startFbInvite(game, uid, "en_US", "r-" + uid, "Hero", "s1", "player01", () -> closed = true);
        await(() -> shadowOf(game).peekNextStartedActivity() != null);
        ActivityController<InviteActivity> centre = Robolectric.buildActivity(InviteActivity.class,
                shadowOf(game).getNextStartedActivity()).setup();
        // Returns only once the reward data of the new centre has given an invite count of 0 or
        // more.
        await(() -> InviteActivity.fullFriends.getRewards().getInviteCount() >= 0);
        return centre;
    }

    private void leaveWhileLoading(String uid, String button) throws Exception {
        leaveWhileLoading(start(uid), button);
    }

    /** Presses the button, closes the centre before the requests it sent are answered, then lets the answers in. */
    private void leaveWhileLoading(ActivityController<InviteActivity> centre, String button) throws Exception {
        view(centre.get(), button).performClick();
        // Runs the fragment transactions the click started before the activity is paused, stopped
        // and destroyed.
        centre.get().getSupportFragmentManager().executePendingTransactions();
        centre.pause().stop().destroy();
        boolean[] answered = new boolean[1];
        // A do-nothing command, queued on the game activity after the centre's requests. Waiting
        // for its callback gives the earlier answers time to reach the destroyed centre.
        EfunCommand last = new EfunCommand() {
            public void execute() {
            }

            public String getResponse() {
                return null;
            }
        };
        // Keeps asynExecute from showing its progress dialog for this marker command.
        last.setShowProgress(false);
        last.setCallback(command -> answered[0] = true);
        EfunCommandExecute.getInstance().asynExecute(game, last);
        await(() -> answered[0]);
    }

    private void invite(InviteActivity centre, int... friends) throws Exception {
        send(centre, friends);
        String count = "Invited: " + friends.length;
        // The count is compared to the number sent, so this only fits a centre whose count was 0
        // beforehand.
        await(() -> count.equals(text(centre, "com_talnora_invite_activity_head_btn_invited_countText")));
    }

    /** Selects the friends in the grid and sends them invites. */
    private void send(InviteActivity centre, int... friends) throws Exception {
        GridView grid = view(centre, "view_invite_fragment_invitable_friendlist");
        // getView with no convertView builds each item view, and clicking its button selects that
        // friend before send is pressed.
        for (int friend : friends) {
            ((InvitableFriendListItemView) grid.getAdapter().getView(friend, null, grid)).btn.performClick();
        }
        click(centre, "view_invite_fragment_sendinvite_send_btn");
    }

    private ListView leaderboard(InviteActivity centre, String list) throws Exception {
        click(centre, "com_talnora_invite_activity_main_taglist_leaderboard");
        ListView board = view(centre, list);
        // The board's adapter is only set once the leaderboard request has been answered.
        await(() -> board.getAdapter() != null);
        return board;
    }

    /**
     * A FacebookFriend with only its uid and Facebook id set.
     */
    private static FacebookFriend friend(String uid, String fbid) {
        FacebookFriend friend = new FacebookFriend();
        friend.setEfunuid(uid);
        friend.setFbid(fbid);
        return friend;
    }

    private void click(Activity activity, String id) throws Exception {
        view(activity, id).performClick();
        // The condition is true at once, so this only drains the main looper once after the click.
        await(() -> true);
    }

    private String text(Activity activity, String id) {
        return Panels.<TextView>view(activity, id).getText().toString();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of a 10 ms sleep plus a main-looper drain, about 5 seconds. The last
        // idle runs work posted after the final check, and the assertion fails the test on
        // timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }
}

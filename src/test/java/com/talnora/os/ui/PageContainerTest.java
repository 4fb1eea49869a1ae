/*
 * Drives the sign-in activity PageContainer under Robolectric through each route it offers:
 * account login, registration, password change and retrieval, guest, Facebook, Google and Twitter
 * sign-in, account binding and backing out. Each scenario calls open to set Controls, register a
 * listener that collects results and build the activity, then moves between screens by fragment
 * tag through SignInPages.screen and click, which run the main looper after each step. finished
 * checks that the page closed with exactly one result and pops it, so a test that signs in twice
 * sees each round on its own. SdkListener's static fields are read afterwards to see which user
 * and sign-in type the session holds.
 */
package com.talnora.os.ui;

import static com.talnora.os.ui.SignInPages.click;
import static com.talnora.os.ui.SignInPages.screen;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.talnora.os.control.Controls;
import com.talnora.os.control.SdkManager;
import com.talnora.os.listeners.SdkListener;
import com.talnora.os.ui.view.BindAccountView;
import com.talnora.os.ui.view.LoginView;
import com.talnora.os.ui.view.RegisterView;
import com.talnora.os.ui.view.ResetPasswordView;
import com.talnora.os.ui.view.RetrievePasswordView;
import com.talnora.os.ui.view.logo.GoogleLogoView;
import com.talnora.os.ui.view.logo.NormalLogoView;
import com.talnora.os.ui.view.logo.TwitterLogoView;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.utils.Area;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Each sign-in job from PageContainer, opened the way EfunPlatform.efunLogin opens it. */
@RunWith(RobolectricTestRunner.class)
public class PageContainerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every LoginParameters handed to the listener, in arrival order; finished removes the first,
     * so after a completed round the list is empty again.
     */
    private final List<LoginParameters> results = new ArrayList<LoginParameters>();
    private PageContainer page;

    @Before
    public void grantPermissions() {
        // Runs before each test so sign-in buttons go straight on instead of stopping at a runtime
        // request; the permission tests undo this with denyPermissions before opening the page.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS);
    }

    /** As efunLogin: language, area, sign-in type (0 there; 1 Google, 2 Twitter), listener, then the page. */
    private void open(int loginType) {
        Controls.instance().setAssignLanguage("en_US");
        Controls.instance().setVerifyArea(Area.HK_TW);
        // Picks the logo screen the page shows, as the tests' casts bear out: 0 gives
        // NormalLogoView, 1 GoogleLogoView, 2 TwitterLogoView.
        Controls.instance().setPlatformLoginType(loginType);
        // Each sign-in result the page reports is appended to results; nothing clears the list
        // here.
        SdkManager.setEfunLoginListener(results::add);
        // Controls and the listener are set before setup() runs the activity's creation, so they
        // are in place when the first screen is built; each call replaces page with a new
        // activity.
        page = Robolectric.buildActivity(PageContainer.class, new Intent(app, PageContainer.class)).setup().get();
    }

    /** The page closed with one sign-in result, which the session holds too. */
    private LoginParameters finished() {
        assertTrue(page.isFinishing());
        assertEquals(1, results.size());
        // The result's sign and timestamp must equal SdkListener's static plat_sign and
        // plat_timeStamp.
        assertEquals(SdkListener.plat_sign, results.get(0).getSign());
        // The timestamp is concatenated with "" because plat_timeStamp holds text while
        // getTimestamp's value is compared as its string form.
        assertEquals(SdkListener.plat_timeStamp, results.get(0).getTimestamp() + "");
        // Removed rather than read, so the next finished call again expects exactly one result.
        return results.remove(0);
    }

    private void denyPermissions() {
        // Revokes the same three permissions, so the next sign-in tap makes the page request them
        // and wait.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS);
    }

    /** The player grants what the page asked for; the page goes on with the request. */
    private void grantAsked() {
        // The page's most recent request holds both the request code and the permissions, which
        // must be echoed back unchanged.
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // requested permission reads as granted.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[asked.requestedPermissions.length]);
        // Runs whatever the page posted while handling the grant, so the sign-in it resumes has
        // progressed before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the Google sign-in that the page started and hands its result back. */
    private void answerGoogleSignIn() {
        // The activity the page started for a result is built and run with that same intent.
        ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        GooglePlusLoginActivity google = Robolectric.buildActivity(GooglePlusLoginActivity.class, request.intent).setup().get();
        // Hands GooglePlusLoginActivity's result code and intent back to the page; whether it
        // succeeds depends on the Google accounts in AccountManager, which googleSignInIsSentOnce
        // adds and the failing test leaves out.
        shadowOf(page).receiveResult(request.intent, shadowOf(google).getResultCode(), shadowOf(google).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertNoLoadingShown() {
        // Every dialog Robolectric recorded as shown must be closed again, so a loading dialog
        // opened during sign-in has been dismissed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    private LoginView loginScreen() {
        open(0);
        // Opens a fresh page with sign-in type 0; the "for more" button on its logo screen leads
        // to LOGIN.
        click(SignInPages.<NormalLogoView>screen(page, "LOGO").getForMoreButton());
        return screen(page, "LOGIN");
    }

    private LoginParameters signIn(String account, String password) {
        LoginView login = loginScreen();
        // The login form takes two values in order: account, then password.
        login.getInputLayoutView().setContentValues(new String[] {account, password});
        click(login.getLoginBtn());
        return finished();
    }

    private void register(String account, String password, String email) {
        LoginView login = loginScreen();
        click(login.getRegisterIV());
        RegisterView register = screen(page, "REGISTER");
        // The registration form takes four values: account, password, the password again and
        // e-mail; the e-mail may be empty.
        register.getInputLayoutView().setContentValues(new String[] {account, password, password, email});
        click(register.getRegisterBtn());
        // Registering closes the page with code "1000", unlike the "1006" that a later sign-in
        // returns.
        assertEquals("1000", finished().getCode());
    }

    private LoginParameters guest() {
        open(0);
        click(SignInPages.<NormalLogoView>screen(page, "LOGO").getMacButton());
        // The negative button of the dialog raised by the guest button goes on as guest; the
        // positive one leads to the BIND screen instead.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        return finished();
    }

    private LoginParameters facebook() {
        open(0);
        // With permissions granted in setup, the Facebook button closes the page without any
        // further screen.
        click(SignInPages.<NormalLogoView>screen(page, "LOGO").getFacebookButton());
        return finished();
    }

    @Test
    public void registerThenSignInAndWrongPasswordRefused() {
        register("lin01", "secret1", "lin01@mail.example");
        LoginView login = loginScreen();
        // After registering, the login form comes prefilled with the account and password just
        // used.
        assertArrayEquals(new String[] {"lin01", "secret1"}, login.getInputLayoutView().getContentValues());
        login.getInputLayoutView().setContentValues(new String[] {"lin01", "wrong"});
        click(login.getLoginBtn());
        // A wrong password leaves the page open, reports nothing to the listener and only shows a
        // toast.
        assertFalse(page.isFinishing());
        assertTrue(results.isEmpty());
        assertEquals("Wrong account or password", ShadowToast.getTextOfLatestToast());

        LoginParameters result = signIn("lin01", "secret1");
        // Signing in to an existing account answers "1006", while the registration before it
        // answered "1000".
        assertEquals("1006", result.getCode());
        assertEquals("lin01", SdkListener.plat_userName);
    }

    @Test
    public void changePasswordSavesTheNewOne() {
        // An empty e-mail is accepted at registration.
        register("chen02", "old2", "");
        click(loginScreen().getResetPwdBtn());
        ResetPasswordView reset = screen(page, "RESET_PASSWORD");
        // Reset form order: account, old password, new password, new password again.
        reset.getInputLayoutView().setContentValues(new String[] {"chen02", "old2", "new2", "new2"});
        click(reset.getResetPasswordBtn());
        LoginView login = screen(page, "LOGIN");
        // After a reset the page is back on LOGIN with the new password already filled in, so
        // tapping login alone signs in.
        assertArrayEquals(new String[] {"chen02", "new2"}, login.getInputLayoutView().getContentValues());
        click(login.getLoginBtn());
        assertEquals("1006", finished().getCode());
    }

    @Test
    public void retrievePasswordNeedsTheRegisteredEmail() {
        register("wang03", "pw3", "wang03@mail.example");
        click(loginScreen().getRetrievePwdBtn());
        RetrievePasswordView retrieve = screen(page, "FORGET_PASSWORD");
        // A different e-mail from the registered one is refused with a toast and the retrieve
        // screen stays.
        retrieve.getInputLayoutView().setContentValues(new String[] {"wang03", "other@mail.example"});
        click(retrieve.getRetrieveBtn());
        assertEquals("No account with this e-mail address", ShadowToast.getTextOfLatestToast());
        assertTrue(retrieve.isShown());
        retrieve.getInputLayoutView().setContentValues(new String[] {"wang03", "wang03@mail.example"});
        click(retrieve.getRetrieveBtn());
        // With the matching e-mail the page returns to LOGIN but reports no result.
        assertTrue(SignInPages.<LoginView>screen(page, "LOGIN").isShown());
        assertTrue(results.isEmpty());
    }

    @Test
    public void guestSignsInAsTheSameUserAgain() {
        long userId = guest().getUserId();
        // Each guest() call opens a new page; the second one answers "1006" with the first one's
        // user id.
        LoginParameters again = guest();
        assertEquals("1006", again.getCode());
        assertEquals(userId, again.getUserId());
        assertEquals("mac", SdkListener.plat_loginType);
    }

    @Test
    public void facebookSignIn() {
        facebook();
        assertEquals("fb", SdkListener.plat_loginType);
    }

    @Test
    public void googleSignInIsSentOnce() {
        // Gives the device one Google account, so GooglePlusLoginActivity can finish with a
        // success result.
        shadowOf(AccountManager.get(app)).addAccount(new Account("player05@gmail.example", "com.google"));
        open(1);
        click(SignInPages.<GoogleLogoView>screen(page, "LOGO").getGoogleButton());
        answerGoogleSignIn();
        assertEquals("1000", finished().getCode());
        assertEquals("google", SdkListener.plat_loginType);
    }

    @Test
    public void facebookSignInOncePermissionIsGrantedLeavesNoLoadingOpen() {
        // Without the permissions the Facebook tap first triggers a request, and sign-in continues
        // only once grantAsked answers it.
        denyPermissions();
        open(1);
        click(SignInPages.<GoogleLogoView>screen(page, "LOGO").getFacebookButton());
        grantAsked();
        finished();
        assertEquals("fb", SdkListener.plat_loginType);
        // The permission detour must not leave a loading dialog showing after the page closed.
        assertNoLoadingShown();
    }

    @Test
    public void failedGoogleSignInOncePermissionIsGrantedLeavesThePageUsable() {
        denyPermissions();
        open(1);
        click(SignInPages.<GoogleLogoView>screen(page, "LOGO").getGoogleButton());
        grantAsked();
        answerGoogleSignIn(); // no Google account on the device
        // A failed Google answer keeps the page open and leaves no dialog showing, so the player
        // can try again.
        assertFalse(page.isFinishing());
        assertNoLoadingShown();
    }

    @Test
    public void twitterSignIn() {
        open(2);
        click(SignInPages.<TwitterLogoView>screen(page, "LOGO").getTwitterButton());
        assertEquals("1000", finished().getCode());
        assertEquals("twitter", SdkListener.plat_loginType);
    }

    @Test
    public void boundGuestAccountSignsInAsTheGuest() {
        open(0);
        click(SignInPages.<NormalLogoView>screen(page, "LOGO").getMacButton());
        // The positive button of the guest dialog leads to the BIND screen rather than signing in.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        BindAccountView bind = screen(page, "BIND");
        // The bind form takes account, password, password again and e-mail, which may be empty.
        bind.getInputLayoutView().setContentValues(new String[] {"zhao07", "pw7", "pw7", ""});
        click(bind.getBindMacBtn());
        // Binding a guest returns to the logo screen without closing the page.
        assertTrue(SignInPages.<NormalLogoView>screen(page, "LOGO").isShown());
        // guest() runs before signIn, each on its own new page; the bound account must sign in as
        // the same user as the guest.
        assertEquals(guest().getUserId(), signIn("zhao07", "pw7").getUserId());
    }

    @Test
    public void boundFacebookAccountSignsInAsTheFacebookUser() {
        click(loginScreen().getBindAccountBtn());
        BindAccountView bind = screen(page, "BIND");
        bind.getInputLayoutView().setContentValues(new String[] {"liu08", "pw8", "pw8", "liu08@mail.example"});
        // Binding to Facebook from the login screen returns to LOGIN without a result.
        click(bind.getBindFacebookBtn());
        assertTrue(SignInPages.<LoginView>screen(page, "LOGIN").isShown());
        // The account bound to Facebook signs in with the Facebook user's id.
        assertEquals(facebook().getUserId(), signIn("liu08", "pw8").getUserId());
    }

    @Test
    public void backingOutTellsTheGame1101() {
        open(0);
        // Backing out of the logo screen closes the page and reports code "1101"; results is read
        // directly because finished would also check sign and timestamp.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals("1101", results.get(0).getCode());
    }

    @Test
    public void emptyOrMismatchedFieldsAreCaughtByTheForm() {
        LoginView login = loginScreen();
        // An empty account is caught by the form with a toast before any request.
        login.getInputLayoutView().setContentValues(new String[] {"", "pw"});
        click(login.getLoginBtn());
        assertEquals("Please enter your account", ShadowToast.getTextOfLatestToast());
        click(login.getRegisterIV());
        RegisterView register = screen(page, "REGISTER");
        // Password and confirmation differ here, so the register form refuses with a toast, the
        // page stays open and no result arrives.
        register.getInputLayoutView().setContentValues(new String[] {"sun09", "pw9", "pw0", ""});
        click(register.getRegisterBtn());
        assertEquals("The passwords do not match", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertTrue(results.isEmpty());
    }
}

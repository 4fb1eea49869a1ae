package com.talnora.os.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.talnora.os.ui.view.LoginView;
import com.talnora.os.ui.view.RegisterView;
import com.talnora.os.ui.view.logo.NormalLogoView;

/** Test helper: the screens of the sign-in page (PageContainer), and registering an account on it. */
public final class SignInPages {
    private SignInPages() {
    }

    /** The screen by its fragment's tag, once the UI thread has run. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T screen(PageContainer page, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return (T) page.getCurrentStackFragment().getChildFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Taps the view, then runs the UI thread. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the logo screen, registers account (password "pw", no e-mail); the UI thread is not run after the tap. */
    public static void register(PageContainer page, String account) {
        click(SignInPages.<NormalLogoView>screen(page, "LOGO").getForMoreButton());
        click(SignInPages.<LoginView>screen(page, "LOGIN").getRegisterIV());
        RegisterView register = screen(page, "REGISTER");
        register.getInputLayoutView().setContentValues(new String[] {account, "pw", "pw", ""});
        register.getRegisterBtn().performClick();
    }
}

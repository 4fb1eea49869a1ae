/*
 * Lays out the password-change screen in the constructor as a four-field input box and one button,
 * each sized in rows of the same height. The getters expose the box and the button to code that
 * reads the fields and submits the change.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.talnora.os.constant.Constant;
import com.talnora.os.ui.view.base.BaseButtonView;
import com.talnora.os.ui.view.base.BaseFrameLayout;
import com.talnora.os.ui.view.base.BaseInputView;
import com.talnora.os.ui.view.base.BaseTitleView;

/** Password change: account, old password, new password and its confirmation. */
public class ResetPasswordView extends BaseFrameLayout {
    private BaseInputView mInputLayoutView;
    private BaseButtonView mResetPasswordBtn;

    public ResetPasswordView(Context context) {
        super(context);
        int height = (int) (Constant.ViewSize.INPUT_ITEM_HEIGHT[index] * mHeight);
        // Every field after the account is masked, because the old password, the new password and
        // its confirmation are all passwords.
        mInputLayoutView = inputView("efun_input_4_bg",
                new String[] {"hint_account", "hint_old_password", "hint_new_password", "hint_confirm_new_password"},
                new boolean[] {false, true, true, true});
        // Four fields take four rows, so the box is height × 4; for example, with 90-pixel rows it
        // is 360 pixels tall.
        mContainerLayout.addView(mInputLayoutView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height * 4));
        params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        params.topMargin = marginSize;
        // The button text key is the same one LoginView uses for its change-password button.
        mContainerLayout.addView(mResetPasswordBtn = buttonView("button_reset_pwd_btn"), params);
    }

    @Override
    public BaseTitleView getTitleView() {
        return titleView("title_reset_pwd");
    }

    public BaseInputView getInputLayoutView() {
        return mInputLayoutView;
    }

    public BaseButtonView getResetPasswordBtn() {
        return mResetPasswordBtn;
    }
}

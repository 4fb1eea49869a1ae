/*
 * Lays out the account sign-in screen entirely in the constructor. It stacks a two-field input
 * box, four buttons and a register text into the inherited container, and every row has the same
 * height. The getters expose these widgets so that other code can attach handlers and read the
 * input; this view wires none itself.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.os.constant.Constant;
import com.talnora.os.ui.view.base.BaseButtonView;
import com.talnora.os.ui.view.base.BaseFrameLayout;
import com.talnora.os.ui.view.base.BaseInputView;
import com.talnora.os.ui.view.base.BaseTitleView;

/** Account sign-in: account and password, with the ways to register, change, retrieve and bind. */
public class LoginView extends BaseFrameLayout {
    private BaseInputView mInputLayoutView;
    private BaseButtonView mLoginBtn;
    private BaseButtonView mResetPwdBtn;
    private BaseButtonView mRetrievePwdBtn;
    private BaseButtonView mBindAccountBtn;
    private TextView mRegisterIV;

    public LoginView(Context context) {
        super(context);
        // Row height is the table entry for the current index multiplied by mHeight and truncated;
        // for example, 0.075 × 1280 gives 96.
        int height = (int) (Constant.ViewSize.INPUT_ITEM_HEIGHT[index] * mHeight);
        // The flags run parallel to the hints, so only the second field, the password, is masked.
        mInputLayoutView = inputView("efun_input_2_bg", new String[] {"hint_account", "hint_password"},
                new boolean[] {false, true});
        // The box holds two fields, so it is given two rows of height.
        mContainerLayout.addView(mInputLayoutView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height * 2));
        // One LayoutParams instance is shared by all five views added below, so changing it later
        // would resize or shift every one of them.
        params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        params.topMargin = marginSize;
        mContainerLayout.addView(mLoginBtn = buttonView("button_login_btn"), params);
        mContainerLayout.addView(mResetPwdBtn = buttonView("button_reset_pwd_btn"), params);
        mContainerLayout.addView(mRetrievePwdBtn = buttonView("button_retrieve_pwd_btn"), params);
        mContainerLayout.addView(mBindAccountBtn = buttonView("button_bind_account_btn"), params);
        mRegisterIV = new TextView(mContext);
        // The two register strings are joined with a single space into one line of text.
        mRegisterIV.setText(createString("button_register_text_1") + " " + createString("button_register_text_2"));
        mRegisterIV.setTextColor(color(Constant.ViewColor.COLORS_COMMON_BUTTON));
        mRegisterIV.setGravity(Gravity.CENTER);
        mContainerLayout.addView(mRegisterIV, params);
    }

    @Override
    public BaseTitleView getTitleView() {
        return titleView("title_login");
    }

    public BaseInputView getInputLayoutView() {
        return mInputLayoutView;
    }

    public BaseButtonView getLoginBtn() {
        return mLoginBtn;
    }

    public TextView getRegisterIV() {
        return mRegisterIV;
    }

    public BaseButtonView getResetPwdBtn() {
        return mResetPwdBtn;
    }

    public BaseButtonView getRetrievePwdBtn() {
        return mRetrievePwdBtn;
    }

    public BaseButtonView getBindAccountBtn() {
        return mBindAccountBtn;
    }
}

/*
 * Lays out the registration screen in the constructor as a four-field input box followed by a
 * single register button. Row height comes from the screen-size table, and the getters hand the
 * widgets to code that handles input.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.talnora.os.constant.Constant;
import com.talnora.os.ui.view.base.BaseButtonView;
import com.talnora.os.ui.view.base.BaseFrameLayout;
import com.talnora.os.ui.view.base.BaseInputView;
import com.talnora.os.ui.view.base.BaseTitleView;

/** Registration: account, password, its confirmation and an optional e-mail address. */
public class RegisterView extends BaseFrameLayout {
    private BaseInputView mInputLayoutView;
    private BaseButtonView mRegisterBtn;

    public RegisterView(Context context) {
        super(context);
        // One row is the table fraction for index multiplied by mHeight and truncated; for
        // example, 0.08 × 1000 gives 80.
        int height = (int) (Constant.ViewSize.INPUT_ITEM_HEIGHT[index] * mHeight);
        // The flags match the hints in order: the password and its confirmation are masked, while
        // the account and e-mail fields are plain text.
        mInputLayoutView = inputView("efun_input_4_bg",
                new String[] {"hint_account", "hint_password", "hint_confirn_password", "hint_email_address"},
                new boolean[] {false, true, true, false});
        // Four fields take four rows, so the box is height × 4 tall.
        mContainerLayout.addView(mInputLayoutView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height * 4));
        // The button gets one row of height plus the top margin.
        params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        params.topMargin = marginSize;
        mContainerLayout.addView(mRegisterBtn = buttonView("button_register_btn"), params);
    }

    @Override
    public BaseTitleView getTitleView() {
        return titleView("title_register");
    }

    public BaseInputView getInputLayoutView() {
        return mInputLayoutView;
    }

    public BaseButtonView getRegisterBtn() {
        return mRegisterBtn;
    }
}

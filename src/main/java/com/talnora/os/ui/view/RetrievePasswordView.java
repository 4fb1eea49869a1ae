/*
 * Lays out the forgotten-password screen in the constructor as a two-field input box and one
 * retrieve button, using the same row height for both. The getters expose the widgets to the code
 * that sends the request.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.talnora.os.constant.Constant;
import com.talnora.os.ui.view.base.BaseButtonView;
import com.talnora.os.ui.view.base.BaseFrameLayout;
import com.talnora.os.ui.view.base.BaseInputView;
import com.talnora.os.ui.view.base.BaseTitleView;

/** Forgotten password: account and the e-mail address it was registered with. */
public class RetrievePasswordView extends BaseFrameLayout {
    private BaseInputView mInputLayoutView;
    private BaseButtonView mRetrieveBtn;

    public RetrievePasswordView(Context context) {
        super(context);
        int height = (int) (Constant.ViewSize.INPUT_ITEM_HEIGHT[index] * mHeight);
        // Neither field is masked, because the account and the e-mail address are both plain text.
        mInputLayoutView = inputView("efun_input_2_bg", new String[] {"hint_account", "hint_forget_email"},
                new boolean[] {false, false});
        // Two fields take two rows; for example, 96-pixel rows give a 192-pixel box.
        mContainerLayout.addView(mInputLayoutView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height * 2));
        params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        params.topMargin = marginSize;
        // The button text key is shared with the retrieve button on the sign-in screen.
        mContainerLayout.addView(mRetrieveBtn = buttonView("button_retrieve_pwd_btn"), params);
    }

    @Override
    public BaseTitleView getTitleView() {
        return titleView("title_retrieve_pwd");
    }

    public BaseInputView getInputLayoutView() {
        return mInputLayoutView;
    }

    public BaseButtonView getRetrieveBtn() {
        return mRetrieveBtn;
    }
}

package com.talnora.os.ui.view.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunScreenUtil;
import com.talnora.os.constant.Constant;
import com.talnora.os.control.Controls;

/**
 * Base of the SDK's screens: the screen's size and class (index into {@link Constant.ViewSize}: phone portrait,
 * phone landscape, tablet portrait, tablet landscape), a margin, and texts, drawables and colours by name.
 */
public class BaseLinearLayout extends LinearLayout {
    protected Context mContext;
    protected int mWidth;
    protected int mHeight;
    protected int marginSize;
    protected int index;
    protected boolean isPortrait;
    protected boolean isPhone;

    public BaseLinearLayout(Context context) {
        this(context, null);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        int[] m = measure(context);
        mWidth = m[0];
        mHeight = m[1];
        marginSize = m[2];
        index = m[3];
        isPortrait = index % 2 == 0;
        isPhone = index < 2;
    }

    /** Width, height, margin and index of the screen. */
    static int[] measure(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        boolean phone = EfunScreenUtil.getInStance(null).isPhone(context);
        int index = (phone ? 0 : 2) + (dm.heightPixels >= dm.widthPixels ? 0 : 1);
        return new int[] {dm.widthPixels, dm.heightPixels, Math.min(dm.widthPixels, dm.heightPixels) / 40, index};
    }

    protected String createString(String key) {
        return Controls.instance().createString(mContext, key);
    }

    protected int createDrawable(String name) {
        return EfunResourceUtil.findDrawableIdByName(mContext, name);
    }

    protected int color(String color) {
        return Color.parseColor(color);
    }

    /** A title bar with the back button and the title text of key titleName. */
    protected BaseTitleView titleView(final String titleName) {
        return new BaseTitleView(mContext) {
            public int[] getBackSize() {
                int height = (int) (mHeight * Constant.ViewSize.TITLE_BACK_HEIGHT[index]);
                return new int[] {height, height};
            }

            public String titleName() {
                return titleName;
            }

            public boolean hasSetButton() {
                return false;
            }
        };
    }

    /** An input box with one field per hint; the last field ends the input. */
    protected BaseInputView inputView(final String background, final String[] hints, final boolean[] passwords) {
        return new BaseInputView(mContext) {
            public int inputNums() {
                return hints.length;
            }

            public int[] setInputImeOptions() {
                int[] options = new int[hints.length];
                for (int i = 0; i < options.length; i++) {
                    options[i] = i == options.length - 1 ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_ACTION_NEXT;
                }
                return options;
            }

            public String[] setInputHints() {
                return hints;
            }

            public boolean[] passwordTypes() {
                return passwords;
            }

            public String inputBackground() {
                return background;
            }
        };
    }

    /** A button with the text of key name on the common button background. */
    protected BaseButtonView buttonView(String name) {
        BaseButtonView button = new BaseButtonView(mContext);
        button.setBtnType(BaseButtonView.BUTTON_TYPE_RIGHT);
        button.setContentName(name);
        button.setBackgroundResource(createDrawable("efun_common_btn_selecter"));
        button.invalidateView();
        return button;
    }
}

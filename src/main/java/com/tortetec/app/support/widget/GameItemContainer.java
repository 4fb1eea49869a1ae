/*
 * Builds one game entry from a square icon and a block of texts inflated from the
 * "epd_game_item_texts" layout. The icon side comes from the smaller screen side, and the text
 * block's height comes from the icon side. On tablets the icon sits centred above the texts; on
 * phones LinearLayout's default horizontal orientation puts the texts beside it. Callers fill the
 * icon and attach actions through the getters, and set the texts through setTexts.
 */
package com.tortetec.app.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;

import librarys.utils.Screen;

/**
 * @describe game item的container
 */
public class GameItemContainer extends LinearLayout {
    private ImageView iconView;
    private TextView titleView;
    private TextView descriptView;
    private TextView downloadView;
    private TextView countView;

    public GameItemContainer(Context context) {
        super(context);
        init();
    }

    public GameItemContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 初始化view，根据屏幕计算大小
     */
    private void init() {
        // The starting values serve phone landscape. Each branch overrides them: tablet portrait
        // uses 4, 1.35 and 3 lines; tablet landscape uses 3.5, 2.0 and 3 lines; phone portrait
        // uses 4, 0.9 and 2 lines.
        int maxLine = 4;
        float radioIcon = 3.5f;
        float radioText;
        if (Screen.isTablet(getContext())) {
            setOrientation(VERTICAL);
            if (Screen.isPortrait(getContext())) {
                radioIcon = 4f;
                radioText = 1.35f;
            } else {
                radioText = 2.0f;
            }
            maxLine = 3;
        } else {
            if (Screen.isPortrait(getContext())) {
                radioIcon = 4f;
                radioText = 0.9f;
                maxLine = 2;
            } else {
                radioText = .8f;
            }
        }
        // 屏幕宽高
        int[] screensSize = Screen.getAvailableScreen(getContext());
        // icon的边长
        int lengthIcon = (int) (Math.min(screensSize[0], screensSize[1]) / radioIcon);
        // For example, a 1080x1920 phone in portrait gives an icon side of 1080 / 4 = 270.
        iconView = new ImageView(getContext());
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                lengthIcon, lengthIcon);
        if (Screen.isTablet(getContext())) {
            iconParams.gravity = Gravity.CENTER_HORIZONTAL;
        }
        addView(iconView, iconParams);

        // The layout is inflated with a null parent, so textParams below sets its size. The cast
        // needs the layout's root to be a LinearLayout.
        LinearLayout textLayout = (LinearLayout) LayoutInflater.from(
                getContext()).inflate(
                EfunResourceUtil.findLayoutIdByName(getContext(),
                        "epd_game_item_texts"), null);
        // The text height is the icon side divided by radioText, so a ratio below 1 makes it
        // taller than the icon. In the phone portrait example, 270 / 0.9 = 300.
        LayoutParams textParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, (int) (lengthIcon / radioText));
        addView(textLayout, textParams);
        // Each of the four ids must exist in the inflated layout, because descriptView is used
        // directly just below.
        titleView = (TextView) textLayout
                .findViewById(EfunResourceUtil.findViewIdByName(getContext(),
                        "title"));
        descriptView = (TextView) textLayout
                .findViewById(EfunResourceUtil.findViewIdByName(getContext(),
                        "content"));
        downloadView = (TextView) textLayout
                .findViewById(EfunResourceUtil.findViewIdByName(getContext(),
                        "download"));
        countView = (TextView) textLayout
                .findViewById(EfunResourceUtil.findViewIdByName(getContext(),
                        "count"));
        descriptView.setMaxLines(maxLine);
    }

    public ImageView getIconView() {
        return iconView;
    }

    public TextView getDownloadView() {
        return downloadView;
    }

    /**
     * 设置标题、简要描述、下载次数信息
     */
    public void setTexts(String title, String description, String downloadCount) {
        titleView.setText(title);
        descriptView.setText(description);
        // downloadCount must not be null, since trim is called on it. When it is blank, the count
        // view's visibility and text are left as they were before the call.
        if (!EfunStringUtil.isEmpty(downloadCount.trim())) {
            countView.setVisibility(View.VISIBLE);
            // The shown text is the "before" string, then the count exactly as passed (not
            // trimmed), then the "after" string.
            String text = EfunResourceUtil.findStringByName(getContext(),
                    "epd_game_down_count_des_before")
                    + downloadCount
                    + EfunResourceUtil.findStringByName(getContext(),
                    "epd_game_down_count_des_after");
            countView.setText(text);
        }
    }

}

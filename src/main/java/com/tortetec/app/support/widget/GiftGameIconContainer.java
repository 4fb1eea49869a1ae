/*
 * Holds one square ImageView whose side is the smaller screen dimension divided by a ratio. The
 * ratio is 4 on phones, 6.5 on tablets in portrait and 5.5 on tablets in landscape, so a 1080-wide
 * phone gets 270 and a 1200-wide portrait tablet gets 184.
 */
package com.tortetec.app.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import librarys.utils.Screen;

/**
 * @describe gift game icon的container
 */
public class GiftGameIconContainer extends LinearLayout {
    private ImageView iconView;

    public GiftGameIconContainer(Context context) {
        super(context);
        init();
    }

    public GiftGameIconContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 初始化view，根据屏幕计算大小
     */
    private void init() {
        float radio = 4f;
        if (Screen.isTablet(getContext())) {
            if (Screen.isPortrait(getContext())) {
                radio = 6.5f;
            } else {
                radio = 5.5f;
            }
        }
        // 屏幕宽高
        int[] screensSize = Screen.getAvailableScreen(getContext());
        // icon的边长
        int lengthIcon = (int) (Math.min(screensSize[0], screensSize[1]) / radio);
        iconView = new ImageView(getContext());
        iconView = new ImageView(getContext());
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                lengthIcon, lengthIcon);
        // The icon is sized only once, in init, so a later rotation does not resize it.
        addView(iconView, iconParams);
    }

    public ImageView getIconView() {
        return iconView;
    }
}

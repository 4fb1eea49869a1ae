/*
 * Holds a ViewPager sized to a computed height and a SummaryList that fills the rest. The height
 * comes from the available screen width minus the intrinsic width of the "epd_close" drawable,
 * divided by 2.6 in portrait or 3.5 in landscape. Callers read that height through
 * getViewPagerHeight and fill both views through the getters.
 */
package com.tortetec.app.support.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.tortetec.app.support.widget.list.SummaryList;

import librarys.utils.Screen;

public class SummaryContainer extends LinearLayout {
    private ViewPager viewPager;
    private SummaryList summaryList;

    private int height;

    public SummaryContainer(Context context) {
        super(context);
        init();
    }

    public SummaryContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        Drawable crossDrawable = getResources().getDrawable(
                EfunResourceUtil.findDrawableIdByName(getContext(),
                        "epd_close"));
        // This ImageView is only used to measure the drawable and is never added to the layout.
        ImageView crossImageView = new ImageView(getContext());
        crossImageView.setImageDrawable(crossDrawable);
        // For example, 1080 - 60 = 1020, which gives 392 in portrait. A 1920-wide landscape screen
        // gives 1860 / 3.5 = 531.
        int width = Screen.getAvailableScreen(getContext())[0]
                - crossImageView.getDrawable().getIntrinsicWidth();
        if (Screen.isPortrait(getContext())) {
            height = (int) ((float) width / 2.6);
        } else {
            height = (int) ((float) width / 3.5);
        }
        viewPager = new ViewPager(getContext());
        summaryList = new SummaryList(getContext());
        // Only the list is set to vertical. The container keeps LinearLayout's default
        // orientation.
        summaryList.setOrientation(VERTICAL);
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, height);
        addView(viewPager, lp);
        LayoutParams summaryLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(summaryList, summaryLayoutParams);
    }

    /**
     * This returns the height computed once in init; it is not remeasured after layout.
     */
    public int getViewPagerHeight() {
        return height;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public SummaryList getSummaryList() {
        return summaryList;
    }
}

/*
 * Gets its screen metrics from BaseLinearLayout.measure, so layouts built on this class and on
 * BaseLinearLayout agree on height, margin and screen class. It also offers the same lookups of
 * strings, drawables and colours by name.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.control.Controls;

/** The RelativeLayout form of {@link BaseLinearLayout}, for title bars and buttons. */
public class BaseRelativeLayout extends RelativeLayout {
    protected Context mContext;
    protected int mHeight;
    protected int marginSize;
    protected int index;
    protected boolean isPortrait;
    protected boolean isPhone;

    public BaseRelativeLayout(Context context) {
        this(context, null);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs) {
        // The two shorter constructors both end here, with defStyle 0 and possibly null attrs.
        this(context, attrs, 0);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // measure returns width, height, margin and index in that order; the width at element 0 is
        // not kept here.
        int[] m = BaseLinearLayout.measure(context);
        mHeight = m[1];
        marginSize = m[2];
        index = m[3];
        // The index is (tablet ? 2 : 0) + (landscape ? 1 : 0), so an even index means portrait and
        // an index below 2 means phone; for example, 3 gives landscape tablet.
        isPortrait = index % 2 == 0;
        isPhone = index < 2;
    }

    protected String createString(String key) {
        return Controls.instance().createString(mContext, key);
    }

    protected int createDrawable(String name) {
        return EfunResourceUtil.findDrawableIdByName(mContext, name);
    }

    protected int color(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        return Color.parseColor(color);
    }
}

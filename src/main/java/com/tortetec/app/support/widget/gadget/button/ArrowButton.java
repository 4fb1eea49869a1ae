package com.tortetec.app.support.widget.gadget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * An arrow to tap: "back" as it is, a "more" chevron turned by 180 degrees.
 */
public class ArrowButton extends TextView {

    public ArrowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("\u2039");
        setGravity(Gravity.CENTER);
        setClickable(true);
    }

    public void setArrowStyle(int color, int degrees) {
        setTextColor(color);
        setRotation(degrees);
    }
}

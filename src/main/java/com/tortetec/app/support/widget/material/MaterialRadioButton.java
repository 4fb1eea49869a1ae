/*
 * A RadioButton created from layout XML that adds no behaviour of its own to the platform widget.
 */
package com.tortetec.app.support.widget.material;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class MaterialRadioButton extends RadioButton {

    public MaterialRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.talnora.os.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

/** A frame with a fixed id, which fragments are put into. */
public class ChildContent extends FrameLayout {

    public ChildContent(Context context, int id) {
        super(context);
        setId(id);
    }

    public int getLayoutId() {
        return getId();
    }
}

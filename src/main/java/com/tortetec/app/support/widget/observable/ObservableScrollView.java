/*
 * Reports the vertical scroll offset to a single callbacks object and sends along two flags:
 * whether this is the first scroll since the touch began, and whether a finger is still down.
 * dispatchTouchEvent sets both flags and stores the offset at touch-down. At up or cancel it
 * compares that stored offset with the current one to report a direction. onScrollChanged reads
 * the flags. While no callbacks object is set, no flags change.
 */
package com.tortetec.app.support.widget.observable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A scroll view that tells its callbacks where it scrolled to, and when a touch starts and ends.
 */
public class ObservableScrollView extends ScrollView {
    private ObservableScrollViewCallbacks callbacks;
    /**
     * firstScroll is raised at every ACTION_DOWN and cleared after the next reported scroll, so
     * only one scroll callback per touch sees true.
     */
    private boolean firstScroll, dragging;
    private int downY;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewCallbacks(ObservableScrollViewCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (callbacks != null) {
            callbacks.onScrollChanged(t, firstScroll, dragging);
            firstScroll = false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (callbacks != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            firstScroll = dragging = true;
            downY = getScrollY();
            callbacks.onDownMotionEvent();
        } else if (callbacks != null && (ev.getActionMasked() == MotionEvent.ACTION_UP
                || ev.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
            dragging = false;
            // Example: touch-down at scrollY 200 gives UP if the touch ends at 350, DOWN if it
            // ends at 120, and STOP if it ends at 200. Scrolls from a fling after the finger lifts
            // report dragging false.
            callbacks.onUpOrCancelMotionEvent(getScrollY() > downY ? ScrollState.UP
                    : getScrollY() < downY ? ScrollState.DOWN : ScrollState.STOP);
        }
        return super.dispatchTouchEvent(ev);
    }
}

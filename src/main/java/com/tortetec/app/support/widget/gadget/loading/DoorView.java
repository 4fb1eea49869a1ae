package com.tortetec.app.support.widget.gadget.loading;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import librarys.support.callback.OnCompleteListener;

/**
 * The loading cover of a page or a part of it. Closed, it covers the content with a spinner, or with a message
 * that asks again when tapped; open, it is gone. It starts closed; in mode 1 (used only while a request runs) open.
 */
public class DoorView extends FrameLayout {
    private final ProgressBar loading;
    private final TextView notify;
    private OnClickNotifyListener notifyListener;

    public interface OnClickNotifyListener {
        void clickNotify();
    }

    public DoorView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        setClickable(true);
        loading = new ProgressBar(context);
        addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        notify = new TextView(context);
        notify.setGravity(Gravity.CENTER);
        notify.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                if (notifyListener != null) {
                    notifyListener.clickNotify();
                }
            }
        });
        addView(notify, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        close();
    }

    /** Mode 1: open (gone); any other mode: shown, its spinner or message left as they are. */
    public void setMode(int mode) {
        setVisibility(mode == 1 ? GONE : VISIBLE);
    }

    /** Open is gone: open() hides the door, close() shows it. */
    public boolean isOpen() {
        return getVisibility() == GONE;
    }

    public void close() {
        setVisibility(VISIBLE);
        loading.setVisibility(VISIBLE);
        notify.setVisibility(GONE);
    }

    public void open() {
        open(null);
    }

    public void open(OnCompleteListener listener) {
        setVisibility(GONE);
        if (listener != null) {
            listener.obeyed();
        }
    }

    /** Shows the message (a string resource) in place of the spinner. */
    public void showNotify(int message) {
        loading.setVisibility(GONE);
        notify.setText(message);
        notify.setVisibility(VISIBLE);
    }

    public void setOnClickNotifyListener(OnClickNotifyListener listener) {
        notifyListener = listener;
    }

    public void removeDoorBackground() {
        setBackgroundColor(Color.TRANSPARENT);
    }
}

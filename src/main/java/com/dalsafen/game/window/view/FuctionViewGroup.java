package com.dalsafen.game.window.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsafen.game.window.FloatingWindowManager;
import com.dalsafen.game.window.bean.FloatItemBean;
import com.dalsafen.game.window.listener.PopItemClickListener;
import com.talnora.core.tools.EfunResourceUtil;

import java.util.ArrayList;

/**
 * The floating menu, in its own sub-window at the left side: an item (icon and name) for each button of the
 * platform, then "hide". An item closes the menu and goes to the listener; "hide" closes it and leaves the
 * floating button hidden; a touch outside closes it and shows the button again.
 */
public class FuctionViewGroup {
    private final Context context;
    private final ArrayList<FloatItemBean> beans;
    private final int screenHeight;
    private LinearLayout pw;

    public FuctionViewGroup(Context context, ArrayList<FloatItemBean> beans, int screenHeight) {
        this.context = context;
        this.beans = beans;
        this.screenHeight = screenHeight;
    }

    /**
     * True until createPop has run once.
     */
    public boolean isMustCreate() {
        return pw == null;
    }

    /** True when the menu's window was taken away and must be added again. */
    public boolean isCreatedAgain() {
        return pw != null && pw.getParent() == null;
    }

    /**
     * Adds the menu's window, hidden and without items: FloatingWindowManager.popWindowShow makes them
     * (reCreatePop) each time before it shows the menu, so the listener is not used here.
     */
    public void createPop(int size, PopItemClickListener listener, WindowManager windowManager) {
        // There is no parent here, since the layout becomes the root of its own window.
        pw = (LinearLayout) LayoutInflater.from(context)
                .inflate(EfunResourceUtil.findLayoutIdByName(context, "epd_floating_popdialog"), null);
        pw.setVisibility(View.GONE);
        pw.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_OUTSIDE only arrives because the window sets FLAG_WATCH_OUTSIDE_TOUCH.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popDismiss();
                    FloatingWindowManager.getInstance().windowManagerRestart(context);
                }
                // Returning false leaves the touch to the items, so their clicks still work.
                return false;
            }
        });
        // The height is fixed at twice the size. FLAG_NOT_FOCUSABLE keeps key input with the
        // window beneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, size * 2,
                WindowManager.LayoutParams.LAST_SUB_WINDOW, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.RGBA_8888);
        params.gravity = Gravity.LEFT | Gravity.TOP;
        // This centres the menu vertically: size 100 on a 1080 screen gives a height of 200 and y
        // = 440.
        params.y = (screenHeight - params.height) / 2;
        windowManager.addView(pw, params);
    }

    /** Makes the menu's items anew, for the listener. */
    public void reCreatePop(final PopItemClickListener listener) {
        // Clearing first stops repeated calls from stacking items. It needs createPop to have run,
        // or pw is null.
        pw.removeAllViews();
        for (final FloatItemBean bean : beans) {
            String code = bean.getCode();
            // "pay" and "u_info" use other drawable names; any other code is the drawable suffix
            // itself. A null code throws here.
            String icon = code.equals("pay") ? "recharge" : code.equals("u_info") ? "person" : code;
            addItem(bean.getName(), icon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popDismiss();
                    if (listener != null) {
                        listener.onPopItemClick(bean);
                    }
                }
            });
        }
        String hide = context.getString(EfunResourceUtil.findStringIdByName(context, "epd_float_hint_hide"));
        addItem(hide, "hide", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike a touch outside, this does not restart the window manager, so the
                // floating button stays hidden.
                popDismiss();
            }
        });
    }

    private void addItem(String name, String icon, View.OnClickListener click) {
        TextView item = (TextView) LayoutInflater.from(context)
                .inflate(EfunResourceUtil.findLayoutIdByName(context, "epd_floating_body"), pw, false);
        item.setText(name);
        item.setCompoundDrawablesWithIntrinsicBounds(0, EfunResourceUtil.findDrawableIdByName(context,
                "epd_floating_ico_" + icon), 0, 0);
        item.setOnClickListener(click);
        pw.addView(item);
    }

    public void showPop(WindowManager windowManager) {
        pw.setVisibility(View.VISIBLE);
    }

    public void popDismiss() {
        // This does nothing before createPop.
        if (pw != null) {
            pw.setVisibility(View.GONE);
        }
    }

    public ViewGroup getPw() {
        return pw;
    }
}

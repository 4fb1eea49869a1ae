/*
 * A draggable image button: a touch reaches the base view as a click, while a drag past the touch
 * slop goes to the move listener step by step and, on release, as the nearer screen edge.
 */
package com.dalsafen.game.window.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.dalsafen.game.window.listener.ViewMoveListener;
import com.talnora.core.tools.LabelledImageView;

/**
 * The floating button: a tap clicks it; a drag moves it (while moving is allowed) and it comes to rest at the
 * nearer side of the screen.
 */
public class FloatingBtn extends LabelledImageView {
    private ViewMoveListener listener;
    private boolean canMove = true;
    private boolean moved;
    private float lastX, lastY;

    public FloatingBtn(Context context) {
        super(context, "Menu");
    }

    public void setOnEfunMoveListener(ViewMoveListener listener) {
        this.listener = listener;
    }

    public void allowMove(boolean allow) {
        canMove = allow;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Offsets from the last recorded raw position; on ACTION_DOWN they are ignored because
        // that position is reset first.
        int dx = (int) (event.getRawX() - lastX), dy = (int) (event.getRawY() - lastY);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            moved = false;
            lastX = event.getRawX();
            lastY = event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && canMove && listener != null
                && (moved || Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop())) {
            // Reached only once the finger has passed the touch slop, or once a drag has begun;
            // after that, every move counts however small.
            moved = true;
            lastX += dx;
            lastY += dy;
            listener.move(this, dx, dy, false);
        } else if (event.getAction() == MotionEvent.ACTION_UP && moved) {
            int width = getResources().getDisplayMetrics().widthPixels;
            // With a 1080-pixel screen, a release at x 400 gives 0 and one at 700 gives 1080 minus
            // the button's width.
            listener.move(this, event.getRawX() < width / 2 ? 0 : width - getWidth(), 0, true);
            // Turned into a cancel so that the base view does not take the end of a drag as a
            // click.
            event.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }
}

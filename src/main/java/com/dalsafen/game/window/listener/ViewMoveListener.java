package com.dalsafen.game.window.listener;

import com.dalsafen.game.window.view.FloatingBtn;

/**
 * Told how the floating button is dragged: by x, y while it moves; at the end, x is where it rests and y is 0.
 */
public interface ViewMoveListener {
    void move(FloatingBtn bv, int x, int y, boolean endMove);
}

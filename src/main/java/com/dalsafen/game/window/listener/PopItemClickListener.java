package com.dalsafen.game.window.listener;

import com.dalsafen.game.window.bean.FloatItemBean;

/**
 * Told which item of the floating menu was chosen.
 */
public interface PopItemClickListener {
    void onPopItemClick(FloatItemBean item);
}

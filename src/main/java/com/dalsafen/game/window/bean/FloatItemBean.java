package com.dalsafen.game.window.bean;

import java.io.Serializable;

/**
 * One button of the floating menu: the panel tab it opens (summary, game, cs, pay, u_info) and its label.
 */
public class FloatItemBean implements Serializable {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}

package com.veltevio.util;

import android.content.Context;

/** The game's local database helper; the game only opens it at start. */
public class DBControler {

    public DBControler(Context context) {
    }
}

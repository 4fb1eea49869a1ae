/*
 * Scroll state passed to callbacks when a touch is lifted or cancelled.
 */
package com.tortetec.app.support.widget.observable;

public enum ScrollState {
    STOP, UP, DOWN
}

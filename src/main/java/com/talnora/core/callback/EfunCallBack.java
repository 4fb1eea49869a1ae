package com.talnora.core.callback;

/**
 * The common type of the SDK's callbacks.
 */
public interface EfunCallBack {
}

package com.veltevio.IAutoGetUpdateInfo.util;

/** Told whether the update check reached the server (true) or failed (false). */
public interface CheckVersionCallBack {
    void getState(boolean isUpdate);
}

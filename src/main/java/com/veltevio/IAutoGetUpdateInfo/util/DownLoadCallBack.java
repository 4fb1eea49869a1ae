package com.veltevio.IAutoGetUpdateInfo.util;

/** Told the check's state (Configuration's CONNECT_* / NOT_NEED_UPDATE) or the newer package to download. */
public interface DownLoadCallBack {
    void sendState(int state);

    void callBackToDownLoad(String url, String versionCode, String md5, int totalMax);
}

package com.tortetec.app.support.utils;

import com.tortetec.app.entrance.PlatformManager;

import java.util.ArrayList;

import librarys.entity.ConfigInfoBean;

/**
 * Picks entries out of the platform's CDN config.
 */
public class ProcessDatasUtils {

    /** The daily sign-in entry (key "sign"), or null while the config has not come or has none. */
    public static ConfigInfoBean getPersonSignBean() {
        ArrayList<ConfigInfoBean> infos = PlatformManager.getInstance().getConfigInfos();
        if (infos != null) {
            for (ConfigInfoBean info : infos) {
                if ("sign".equals(info.getKey())) {
                    return info;
                }
            }
        }
        return null;
    }
}

package com.tortetec.app.entrance;

import java.util.ArrayList;

import librarys.entity.ConfigInfoBean;

/**
 * The platform's entrance and state (so far the part that the platform start needs: the CDN config infos).
 */
public class PlatformManager {
    private static final PlatformManager INSTANCE = new PlatformManager();
    private ArrayList<ConfigInfoBean> configInfos;

    public static PlatformManager getInstance() {
        return INSTANCE;
    }

    public void setConfigInfos(ArrayList<ConfigInfoBean> configInfos) {
        this.configInfos = configInfos;
    }

    public ArrayList<ConfigInfoBean> getConfigInfos() {
        return configInfos;
    }
}

/*
 * Sends a request for platform configuration without blocking and stores the returned list of
 * config entries in PlatformManager when the callback comes.
 */
package com.tortetec.app.support.utils;

import android.content.Context;

import com.tortetec.app.entrance.PlatformManager;

import java.util.ArrayList;

import librarys.entity.ConfigInfoBean;
import librarys.http.RequestProxy;
import librarys.http.ResponseProxy;
import librarys.http.request.ConfigInfoRequest;
import librarys.http.response.PlatformConfigInfosResponse;
import librarys.http.task.Commend;
import librarys.http.task.CommendCallBack;

/**
 * 统一的配置信息接口调用类
 */
public class ConfigInfoUtils
{

    /**
     * Replaced on every call, so it refers only to the latest request.
     */
    private static RequestProxy mController;

    public static void initPlatformConfigs(Context context)
    {
        mController = new RequestProxy(context);
        ConfigInfoRequest request = new ConfigInfoRequest();
        // 获取配置信息的请求类型
        request.setReqType(94);
        mController.setRequestBean(request);
        mController.execute(new CommendCallBack()
        {
            @Override
            public void cmdCallBack(Commend commend)
            {
                ResponseProxy mResponseProxy = commend.getResponse();
                // A null response leaves the stored configs unchanged. Otherwise the body is cast
                // to PlatformConfigInfosResponse and its data list is handed on without checks.
                if (mResponseProxy != null)
                {
                    PlatformConfigInfosResponse configInfosRes = (PlatformConfigInfosResponse)mResponseProxy.getBaseResponseBean();
                    ArrayList<ConfigInfoBean> mBeans = configInfosRes.getData();
                    PlatformManager.getInstance().setConfigInfos(mBeans);
                }
            }
        });
    }
}

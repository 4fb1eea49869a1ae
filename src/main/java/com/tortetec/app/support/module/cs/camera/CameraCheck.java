/*
 * Checks for a camera feature, showing a toast when none exists, and opens the default camera.
 * getCameraInstance runs CheckCamera first and returns null both when no camera exists and when
 * Camera.open throws.
 */
package com.tortetec.app.support.module.cs.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.widget.Toast;

import com.talnora.core.tools.EfunResourceUtil;

public class CameraCheck {

    /**
     * 检测设备是否具有摄像头硬件，如果没有弹出提示语句
     */
    public static boolean CheckCamera(Context mContext){
        if(mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)){
            return true;
        }else{
            Toast.makeText(mContext, EfunResourceUtil.findStringByName(mContext,"epd_thumb_error"), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * 判断该设备具有摄像头硬件，并创建摄像头实例
     */
    public static Camera getCameraInstance(Context mContext) {
        Camera c = null;
        if (CheckCamera(mContext))
            try {
                // Any exception from open is swallowed, leaving c null.
                c = Camera.open();
            } catch (Exception e) {
                //打开摄像头失败
            }
        return c;
    }
}

/*
 * Holds a single process-wide listener for other payments. EfunPlatform sets it before each web
 * payment and getOtherPayListener reads it back, and setting null clears it.
 */
package com.talnora.os.google;

public class OtherPayService {

    private static OtherPayService service = null;

    private EfunWebClient.OtherPayListener listener;

    private OtherPayService() {
    };

    public static OtherPayService getInstance() {
        if (service == null) {
            service = new OtherPayService();
        }
        return service;
    }

    /**
     * 设置其他支付监听
     * 
     * @param l
     */
    public void setOtherPayListener(EfunWebClient.OtherPayListener l) {
        this.listener = l;
    }

    public EfunWebClient.OtherPayListener getOtherPayListener() {
        return this.listener;
    }
}

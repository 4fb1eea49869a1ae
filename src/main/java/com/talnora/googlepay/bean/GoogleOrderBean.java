/*
 * Holds the order fields of a Google Play purchase, which the billing screen sets one by one:
 * user, credit, server, SKU, level, role, source, remark and language. The class has setters and
 * no getters, and each field stays null until its setter is called.
 */
package com.talnora.googlepay.bean;

/**
 * The order of a Google Play purchase, as the billing screen makes it.
 */
public class GoogleOrderBean {
    private String userId, creditId, serverCode, sku, efunLevel, efunRole, payFrom, remark, language;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCreditId(String creditId) {
        this.creditId = creditId;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setEfunLevel(String efunLevel) {
        this.efunLevel = efunLevel;
    }

    public void setEfunRole(String efunRole) {
        this.efunRole = efunRole;
    }

    public void setPayFrom(String payFrom) {
        this.payFrom = payFrom;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}

/*
 * Carries the order fields that startGWWallet puts into the wallet page's query string: user,
 * credit, server, role, level, source, remark and language. Each field is a plain String with a
 * getter and a setter and stays null until set. EfunPayUtil reads the getters when it builds the
 * URL.
 */
package com.talnora.googlepay.bean;

/**
 * The order that the web wallet is opened for.
 */
public class WebOrderBean {
    /**
     * Unlike GoogleOrderBean, the web order has no SKU field.
     */
    private String userId, creditId, serverCode, efunRole, efunLevel, payFrom, remark, language;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCreditId() {
        return creditId;
    }

    public void setCreditId(String creditId) {
        this.creditId = creditId;
    }

    public String getServerCode() {
        return serverCode;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public String getEfunRole() {
        return efunRole;
    }

    public void setEfunRole(String efunRole) {
        this.efunRole = efunRole;
    }

    public String getEfunLevel() {
        return efunLevel;
    }

    public void setEfunLevel(String efunLevel) {
        this.efunLevel = efunLevel;
    }

    public String getPayFrom() {
        return payFrom;
    }

    public void setPayFrom(String payFrom) {
        this.payFrom = payFrom;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}

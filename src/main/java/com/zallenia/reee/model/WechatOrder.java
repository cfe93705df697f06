/*
 * Server's answer to a unified order, holding the fields the WeChat Pay SDK needs to start payment
 * plus the payment record id and the merchant trade number. The SDK fields have setters, so they
 * can be adjusted before use.
 */
package com.zallenia.reee.model;

import java.io.Serializable;

/**
 * 微信支付统一下单结果，字段对应 PayReq
 */
public class WechatOrder implements Serializable {

    public String _id;//支付记录id
    public String appId;
    public String partnerId;
    public String prepayId;
    /**
     * Named packageValue because package is a Java keyword and cannot name a field.
     */
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
    public String outTradeNo;
    public int payType;

    public String getId() {
        return _id;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * outTradeNo and _id have getters only.
     */
    public String getOutTradeNo() {
        return outTradeNo;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    @Override
    public String toString() {
        // Leaves out _id and sign, so printing an order never shows the signature.
        return "WechatOrder{appId=" + appId + ", partnerId=" + partnerId + ", prepayId=" + prepayId
                + ", packageValue=" + packageValue + ", nonceStr=" + nonceStr + ", timeStamp=" + timeStamp
                + ", outTradeNo=" + outTradeNo + ", payType=" + payType + "}";
    }
}

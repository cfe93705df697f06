/*
 * Value object whose constructor copies eleven strings into public fields with no checks, so null
 * arguments stay null.
 */
package com.zallenia.reee.model;

public class SubmitUserDeviceInfoRequest {

    /**
     * Every parameter is a String, so swapping two arguments still compiles and silently stores
     * each value under the wrong field. Keep call sites in exactly this parameter order.
     */
    public SubmitUserDeviceInfoRequest(String channel, String os, String deviceId, String osVersion, String deviceModel, String brand, String nickname, String imei, String appVersion, String addCode, String userId) {
        this.channel = channel;
        this.os = os;
        this.deviceId = deviceId;
        this.osVersion = osVersion;
        this.deviceModel = deviceModel;
        this.brand = brand;
        this.nickname = nickname;
        this.imei = imei;
        this.appVersion = appVersion;
        this.addCode = addCode;
        this.userId = userId;
    }

    public String channel;
    public String os;
    public String deviceId;
    public String osVersion;
    public String deviceModel;
    public String brand;
    public String nickname;
    public String imei;
    public String appVersion;
    public String addCode;
    public String userId;

}

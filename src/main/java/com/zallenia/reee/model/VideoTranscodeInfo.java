/*
 * Holds one video transcode attempt as a mutable record. The constructor stamps a fresh log id,
 * the current user's id when one is stored, the device maker, model and OS release, and an app
 * version name. Callers then fill in the source and target video parameters and three success
 * flags through the setters. toString renders every field into one string.
 */
package com.zallenia.reee.model;

import android.os.Build;

import com.zallenia.reee.application.MyApplication;

import app.user.UserStore;
import app.util.ScreenUtil;

import java.util.UUID;

public class VideoTranscodeInfo {
    /**
     * A UUID's text form is 36 characters with four hyphens, so removing them leaves 32 hex
     * characters. A new id is made for each instance, and setLogId can replace it.
     */
    public String logId = UUID.randomUUID().toString().replace("-", "");

    public String userId;
    /**
     * These four device fields have no setters and are only assigned in the constructor, though
     * being public they can still be written directly.
     */
    public String manufacturer;
    public String model;
    public String os;
    public String appOs;

    // 原始视频数据
    public Integer videoWidth;
    /**
     * Integer and Long wrappers stay null until set, so an unfilled value shows as "null" in
     * toString instead of 0.
     */
    public Integer videoHeight;
    public Integer videoBitRate;
    public Integer videoFps;
    public Long duration;
    // 目标视频数据
    public Integer targetWidth;
    public Integer targetHeight;
    public Integer targetBitRate;
    public Integer targetFps;

    /**
     * Primitive booleans start false, so a record whose flags are never set reads as failed at
     * every stage.
     */
    public boolean initVideoSuccess;
    public boolean initAudioSuccess;
    public boolean transcodeSuccess;

    public VideoTranscodeInfo() {
        super();
        // UserStore.getUser() is called once for the check and again for the id. With no stored
        // user, userId stays null unless setUserId is called later.
        if(UserStore.getUser() != null){
            userId = UserStore.getUser().getId();
        }
        // The Build values are platform constants, read once when the record is created.
        manufacturer = android.os.Build.MANUFACTURER;
        model = android.os.Build.MODEL;
        os = android.os.Build.VERSION.RELEASE;
        // appOs is filled from ScreenUtil.getVersionName using the context that MyApplication
        // supplies.
        appOs = ScreenUtil.getVersionName(MyApplication.getAppContext());

    }

    public Long getDuration() {
        return duration;
    }

    public String getLogId() {
        return logId;
    }

    public Integer getTargetBitRate() {
        return targetBitRate;
    }

    public Integer getTargetFps() {
        return targetFps;
    }

    public Integer getTargetHeight() {
        return targetHeight;
    }

    public Integer getTargetWidth() {
        return targetWidth;
    }

    public String getUserId() {
        return userId;
    }

    public Integer getVideoBitRate() {
        return videoBitRate;
    }

    public Integer getVideoFps() {
        return videoFps;
    }

    public Integer getVideoHeight() {
        return videoHeight;
    }

    public Integer getVideoWidth() {
        return videoWidth;
    }

    public boolean isInitAudioSuccess() {
        return initAudioSuccess;
    }

    public boolean isInitVideoSuccess() {
        return initVideoSuccess;
    }

    public boolean isTranscodeSuccess() {
        return transcodeSuccess;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public void setInitAudioSuccess(boolean initAudioSuccess) {
        this.initAudioSuccess = initAudioSuccess;
    }

    public void setInitVideoSuccess(boolean initVideoSuccess) {
        this.initVideoSuccess = initVideoSuccess;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    /**
     * Writes the target fields, not the source ones, even though the parameter names match
     * setVideoInfo. For example, setTVideoInfo(1280, 720, 2000000, 30) sets targetWidth to 1280
     * and targetFps to 30, and each int is autoboxed into its Integer field.
     */
    public void setTVideoInfo(int videoWidth, int videoHeight, int videoBitRate, int videoFps) {
        this.targetWidth = videoWidth;
        this.targetHeight = videoHeight;
        this.targetBitRate = videoBitRate;
        this.targetFps = videoFps;
    }
    public void setTargetBitRate(Integer targetBitRate) {
        this.targetBitRate = targetBitRate;
    }

    public void setTargetFps(Integer targetFps) {
        this.targetFps = targetFps;
    }

    public void setTargetHeight(Integer targetHeight) {
        this.targetHeight = targetHeight;
    }

    public void setTargetWidth(Integer targetWidth) {
        this.targetWidth = targetWidth;
    }

    public void setTranscodeSuccess(boolean transcodeSuccess) {
        this.transcodeSuccess = transcodeSuccess;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVideoBitRate(Integer videoBitRate) {
        this.videoBitRate = videoBitRate;
    }

    public void setVideoFps(Integer videoFps) {
        this.videoFps = videoFps;
    }

    public void setVideoHeight(Integer videoHeight) {
        this.videoHeight = videoHeight;
    }

    /**
     * Sets all four source parameters at once. Duration is not among them and must be set
     * separately through setDuration.
     */
    public void setVideoInfo(int videoWidth, int videoHeight, int videoBitRate, int videoFps) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.videoBitRate = videoBitRate;
        this.videoFps = videoFps;
    }

    public void setVideoWidth(Integer videoWidth) {
        this.videoWidth = videoWidth;
    }


    @Override
    public String toString() {
        // String fields are wrapped in single quotes, while numbers and flags are appended bare.
        return "VideoTranscodeInfo{" +
                "logId='" + logId + '\'' +
                ", userId='" + userId + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", model='" + model + '\'' +
                ", os='" + os + '\'' +
                ", appOs='" + appOs + '\'' +
                ", videoWidth=" + videoWidth +
                ", videoHeight=" + videoHeight +
                ", videoBitRate=" + videoBitRate +
                ", videoFps=" + videoFps +
                ", duration=" + duration +
                ", targetWidth=" + targetWidth +
                ", targetHeight=" + targetHeight +
                ", targetBitRate=" + targetBitRate +
                ", targetFps=" + targetFps +
                ", initVideoSuccess=" + initVideoSuccess +
                ", initAudioSuccess=" + initAudioSuccess +
                ", transcodeSuccess=" + transcodeSuccess +
                '}';
    }
}

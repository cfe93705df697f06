/*
 * Update information from the server: version name, build number, release notes, how the update is
 * delivered, and where to download it.
 */
package com.zallenia.reee.model;

import java.io.Serializable;

/**
 * 版本更新信息
 */
public class Version implements Serializable {

    public String version;//版本名
    /**
     * Kept as a string, so parse it before any numeric comparison with the installed build.
     */
    public String buildVersion;//构建号
    public String tip;//更新说明
    public int updateType;//更新方式
    public String downloadUrl;

    public String getVersion() {
        return version;
    }

    public String getBuildVersion() {
        return buildVersion;
    }

    public String getTip() {
        return tip;
    }

    public int getUpdateType() {
        return updateType;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}

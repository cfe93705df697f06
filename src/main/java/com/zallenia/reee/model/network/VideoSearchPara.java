/*
 * Carries a half-court video id, a shot video id and a boolean type flag, all set together by the
 * single constructor.
 */
package com.zallenia.reee.model.network;

public class VideoSearchPara {
    public String halfCourtId;//半场视频id
    public String videoId;//镜头视频id
    public boolean type;

    public VideoSearchPara(String halfCourtId, String videoId, boolean type) {
        this.halfCourtId = halfCourtId;
        this.videoId = videoId;
        this.type = type;
    }
}

/*
 * Holds a status code, a message and a VideoGetData body.
 */
package com.zallenia.reee.model.network;

import com.zallenia.reee.model.VideoGetData;

public class VideoGetResponse {
    public int code; // 状态码
    public String message;//返回前端的描述
    public VideoGetData body;//信息
}

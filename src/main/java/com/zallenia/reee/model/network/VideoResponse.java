/*
 * Pairs a ResponseHeader with a VideoData payload in public fields.
 */
package com.zallenia.reee.model.network;

import com.zallenia.reee.model.VideoData;

public class VideoResponse {
    public ResponseHeader header; //返回头
    public VideoData data; //信息
}

/*
 * Envelope whose data is a single Video. ResetVideoResponse reuses this same shape.
 */
package com.zallenia.reee.model.network;

import com.zallenia.reee.model.Video;

public class MyDetailsResponse {
    public ResponseHeader header;
    public Video data;
}

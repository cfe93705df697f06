/*
 * Envelope pairing a ResponseHeader with a RecommendData payload.
 */
package com.zallenia.reee.model.network;

import com.zallenia.reee.model.RecommendData;

public class RecommendResponse {
    public ResponseHeader header;
    public RecommendData data;
}

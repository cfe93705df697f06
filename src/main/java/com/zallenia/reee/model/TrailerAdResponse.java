/*
 * Pairs a ResponseHeader with its TrailerAdResponseData payload.
 */
package com.zallenia.reee.model;

import com.zallenia.reee.model.network.ResponseHeader;

/**
 * 贴片广告返回response
 */

public class TrailerAdResponse {
    public ResponseHeader header;
    public TrailerAdResponseData data;
}

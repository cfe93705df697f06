/*
 * Envelope that pairs a ResponseHeader with the ad payload in AdResponseData.
 */
package com.zallenia.reee.model.network;

public class AdResponse {
    public ResponseHeader header;
    public AdResponseData data;
}

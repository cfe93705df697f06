/*
 * Envelope pairing a ResponseHeader with a PayDownPostResponseData payload.
 */
package com.zallenia.reee.model.network;

public class PayDownPostResponse {
    public ResponseHeader header;
    public PayDownPostResponseData data;
}

/*
 * Envelope pairing a ResponseHeader with a PayDownResponseData payload.
 */
package com.zallenia.reee.model.network;

public class PayDownResponse {
    public ResponseHeader header;
    public PayDownResponseData data;
}

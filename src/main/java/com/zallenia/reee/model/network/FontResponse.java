/*
 * Envelope pairing a ResponseHeader with a FontResponseData payload.
 */
package com.zallenia.reee.model.network;

public class FontResponse {
    public ResponseHeader header;
    public FontResponseData data;
}

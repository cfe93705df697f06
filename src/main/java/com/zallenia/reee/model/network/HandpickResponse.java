/*
 * Envelope pairing a ResponseHeader with a HandpickData payload.
 */
package com.zallenia.reee.model.network;

public class HandpickResponse {
    public ResponseHeader header;
    public HandpickData data;
}

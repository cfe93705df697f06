/*
 * Envelope pairing a ResponseHeader with a MusicResponseData payload.
 */
package com.zallenia.reee.model.network;

public class MusicResponse {
    public ResponseHeader header;
    public MusicResponseData data;
}

/*
 * Envelope whose NewestData payload has no fields, so only the header carries information.
 */
package com.zallenia.reee.model.network;

public class NewestResponse {
    public ResponseHeader header;
    public NewestData data;
}

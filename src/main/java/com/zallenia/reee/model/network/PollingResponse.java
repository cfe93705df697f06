/*
 * Envelope pairing a ResponseHeader with a PollingData payload.
 */
package com.zallenia.reee.model.network;

import com.zallenia.reee.model.PollingData;

public class PollingResponse {
    public ResponseHeader header;
    public PollingData data;
}

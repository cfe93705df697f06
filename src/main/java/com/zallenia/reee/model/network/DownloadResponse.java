/*
 * Envelope pairing a ResponseHeader with a DownloadData payload.
 */
package com.zallenia.reee.model.network;

public class DownloadResponse {
    public ResponseHeader header;
    public DownloadData data;
}

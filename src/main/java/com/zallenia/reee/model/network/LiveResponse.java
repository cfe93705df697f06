/*
 * Envelope whose data is a single VideoItem rather than a wrapper class.
 */
package com.zallenia.reee.model.network;

import com.zallenia.reee.model.VideoItem;

public class LiveResponse {
    public ResponseHeader header;
    public VideoItem data;
}

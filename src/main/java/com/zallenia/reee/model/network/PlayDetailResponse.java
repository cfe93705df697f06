/*
 * Envelope whose data is a PostDetailData.
 */
package com.zallenia.reee.model.network;

import com.zallenia.reee.model.PostDetailData;

public class PlayDetailResponse {
    public ResponseHeader header;
    public PostDetailData data;
}

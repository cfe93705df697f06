/*
 * Request body holding one playing-time string, set in the constructor.
 */
package com.zallenia.reee.model.request;

public class RecordListRequest {

    public String playingTime;

    public RecordListRequest(String playingTime) {
        this.playingTime = playingTime;
    }
}

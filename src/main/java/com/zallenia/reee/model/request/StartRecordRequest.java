package com.zallenia.reee.model.request;

public class StartRecordRequest {

    public String halfCourtId;

    /**
     * Recording starts on one half court, named by id.
     */
    public StartRecordRequest(String halfCourtId) {
        this.halfCourtId = halfCourtId;
    }
}

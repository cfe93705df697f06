/*
 * Request body holding a single id, set through the constructor.
 */
package com.zallenia.reee.model.request;

public class ReplaceRecordRequest {

    public String id;

    public ReplaceRecordRequest(String id) {
        this.id = id;
    }
}

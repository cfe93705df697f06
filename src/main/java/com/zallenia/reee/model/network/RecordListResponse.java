/*
 * Status code and message with a RecordListEntity body.
 */
package com.zallenia.reee.model.network;

import com.zallenia.reee.model.RecordListEntity;

public class RecordListResponse {
    public int code;
    public String message;
    public RecordListEntity body;
}

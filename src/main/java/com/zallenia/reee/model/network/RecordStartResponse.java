/*
 * Status code and message with a RecordStartData body.
 */
package com.zallenia.reee.model.network;

import com.zallenia.reee.model.RecordStartData;

public class RecordStartResponse {
    public int code;
    public String message;
    public RecordStartData body;
}

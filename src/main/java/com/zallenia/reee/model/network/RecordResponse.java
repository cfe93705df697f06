/*
 * Status code and message with a RecordEntity body.
 */
package com.zallenia.reee.model.network;

import com.zallenia.reee.model.RecordEntity;

public class RecordResponse {
    public int code;
    public String message;
    public RecordEntity body;

}

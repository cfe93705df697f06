/*
 * General response carrying both shapes: a header with ResponseData, and a code and message with
 * ResponseBody. Either pair may be null.
 */
package com.zallenia.reee.model.network;

public class Response {
    public ResponseHeader header;
    public ResponseData data;

    public int code;
    public String message;
    public ResponseBody body;
}

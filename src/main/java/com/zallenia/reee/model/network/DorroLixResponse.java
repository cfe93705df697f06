/*
 * Envelope with a status code, a message and a DorroLixResponseBody.
 */
package com.zallenia.reee.model.network;

public class DorroLixResponse {
    public int code;
    public String message;
    public DorroLixResponseBody body;
}

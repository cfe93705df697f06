/*
 * HttpServicePlus takes this for every @Body; TypedString supplies the bytes, and only the
 * reported content type changes.
 */
package com.zallenia.reee.mvp.network;

import retrofit.mime.TypedString;

/**
 * A JSON request body: the string is sent as it is, marked as UTF-8 JSON.
 */
public class TypedJsonString extends TypedString {

    public TypedJsonString(String body) {
        super(body);
    }

    @Override
    public String mimeType() {
        return "application/json; charset=UTF-8";
    }
}

/*
 * Adds a typed body field to the code-and-message response base.
 */
package com.zallenia.reee.mvp.response;

public class BaseResponseImpl<T> extends BaseResponse {
    public T body;
}

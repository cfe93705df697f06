/*
 * Request body holding a single third-party account identifier, set in the constructor.
 */
package com.zallenia.reee.model.request;

public class MergeAccountRequest {

    // 三方账号的标识
    public String weixinId;

    public MergeAccountRequest(String weixinId) {
        this.weixinId = weixinId;
    }
}

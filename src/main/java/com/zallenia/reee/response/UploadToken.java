/*
 * Adds a token and a domain to BaseEvent's code and message; PrivacyProvider leaves both null when
 * the reply had no body.
 */
package com.zallenia.reee.response;

import app.event.BaseEvent;

/**
 * 七牛上传凭证及访问域名
 */
public class UploadToken extends BaseEvent {

    public String token;
    public String domain;

    public UploadToken(int code, String message, String token, String domain) {
        super(code, message);
        this.token = token;
        this.domain = domain;
    }
}

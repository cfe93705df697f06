/*
 * Retrofit client that wraps a new OkHttpClient with fixed timeouts and rewrites each request
 * before sending it. It copies the headers, appends a fixed User-Agent, and adds the stored token
 * when this instance was built with withToken and a token is present.
 */
package com.zallenia.reee.mvp.module;

import android.text.TextUtils;

import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.user.TokenStore;
import retrofit.client.Header;
import retrofit.client.OkClient;
import retrofit.client.Request;
import retrofit.client.Response;

/**
 * OkHttp client for the app's services: adds the client headers, and the stored access token
 * unless built without it.
 */
public class ReeeOkClient extends OkClient {

    /**
     * Payload key handed to the Flutter pages with the other app keys; empty while payloads go
     * unencrypted.
     */
    public static String key = "";

    private static final String USER_AGENT = "Android/sport-1.0.6";

    private final boolean withToken;

    public ReeeOkClient(boolean withToken) {
        super(newHttpClient());
        this.withToken = withToken;
    }

    private static OkHttpClient newHttpClient() {
        OkHttpClient client = new OkHttpClient();
        // 15 seconds to connect and 30 seconds to read; a response slower than that fails, and
        // Retrofit reports it as a network error.
        client.setConnectTimeout(15, TimeUnit.SECONDS);
        client.setReadTimeout(30, TimeUnit.SECONDS);
        return client;
    }

    @Override
    public Response execute(Request request) throws IOException {
        // A new header list and a new Request are built instead of changing the incoming request.
        List<Header> headers = new ArrayList<>(request.getHeaders());
        headers.add(new Header("User-Agent", USER_AGENT));
        // The token is read on every call, so a token saved or cleared after this client was built
        // takes effect on the next request.
        String token = TokenStore.getToken();
        if (withToken && !TextUtils.isEmpty(token)) {
            headers.add(new Header("token", token));
        }
        return super.execute(new Request(request.getMethod(), request.getUrl(), headers, request.getBody()));
    }
}

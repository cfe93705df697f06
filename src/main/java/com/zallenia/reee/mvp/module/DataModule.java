/*
 * Builds three Retrofit 1 adapters on one base URL, each with its own ReeeOkClient. All three
 * share one error handler, so a single listener sees the failures of every service.
 */
package com.zallenia.reee.mvp.module;

import com.zallenia.reee.mvp.network.HttpService;
import com.zallenia.reee.mvp.network.HttpServicePlus;

import retrofit.RestAdapter;

/**
 * The services, all on one base URL: the old API and the plus API with the token, and the plus
 * API without it for the calls made before login or to refresh the token.
 */
public class DataModule {

    public final RetrofitErrorHandler retrofitErrorHandler = new RetrofitErrorHandler();
    public final HttpService httpService;
    public final HttpServicePlus httpServicePlus;
    public final HttpServicePlus httpWithoutToken;
    /** The backend's address; the app's statistics and public address look-up go there too. */
    public final String baseUrl;

    public DataModule(String baseUrl) {
        this.baseUrl = baseUrl;
        httpService = newAdapter(baseUrl, true).create(HttpService.class);
        httpServicePlus = newAdapter(baseUrl, true).create(HttpServicePlus.class);
        // Same interface as httpServicePlus but built with withToken false, so its requests never
        // carry the token header.
        httpWithoutToken = newAdapter(baseUrl, false).create(HttpServicePlus.class);
    }

    /**
     * No converter is set, so Retrofit 1's default Gson converter parses the responses.
     */
    private RestAdapter newAdapter(String baseUrl, boolean withToken) {
        return new RestAdapter.Builder()
                .setEndpoint(baseUrl)
                .setClient(new ReeeOkClient(withToken))
                .setErrorHandler(retrofitErrorHandler)
                .build();
    }
}

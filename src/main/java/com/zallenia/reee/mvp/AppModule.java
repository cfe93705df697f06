/*
 * Process-wide singleton that builds the network services and the bus. init picks the base URL,
 * preferring the system property over the resource, and creates DataModule and AppBus together.
 * Every getter goes through getData, which runs init with the application context if it has not
 * run yet. Calling init again replaces both objects.
 */
package com.zallenia.reee.mvp;

import android.content.Context;
import android.text.TextUtils;

import com.zallenia.reee.R;
import com.zallenia.reee.application.MyApplication;
import com.zallenia.reee.mvp.module.DataModule;
import com.zallenia.reee.mvp.network.HttpService;
import com.zallenia.reee.mvp.network.HttpServicePlus;

/**
 * Holds the network services and the app bus. The base URL is the api_base_url setting; the
 * system property reee.api.base_url overrides it.
 */
public class AppModule {

    public static final String BASE_URL_PROPERTY = "reee.api.base_url";

    private static AppModule instance;

    private DataModule data;
    private AppBus bus;

    public static synchronized AppModule getInstance() {
        if (instance == null) {
            instance = new AppModule();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        // Prefers the application context so the bus does not keep an activity alive, and uses the
        // given context when getApplicationContext returns null.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String baseUrl = System.getProperty(BASE_URL_PROPERTY);
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the api_base_url
        // resource.
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = app.getString(R.string.api_base_url);
        }
        data = new DataModule(baseUrl);
        bus = new AppBus(app);
    }

    /**
     * Services are built on first use when init has not run yet.
     */
    public synchronized DataModule getData() {
        if (data == null) {
            // Runs init while this monitor is already held; this works because Java monitors are
            // reentrant and init is synchronized on the same object.
            init(MyApplication.getAppContext());
        }
        return data;
    }

    public HttpService getHttps() {
        return getData().httpService;
    }

    public HttpServicePlus getHttpServicePlusHttps() {
        return getData().httpServicePlus;
    }

    /**
     * Returns the same instance as getHttpServicePlusHttps: the plus service that carries the
     * token.
     */
    public HttpServicePlus getHttpPlus() {
        return getData().httpServicePlus;
    }

    public HttpServicePlus getHttpWithoutToken() {
        return getData().httpWithoutToken;
    }

    public synchronized AppBus getBus() {
        // Called for its side effect of running init when needed, so bus has been set by the time
        // it is returned.
        getData();
        return bus;
    }
}

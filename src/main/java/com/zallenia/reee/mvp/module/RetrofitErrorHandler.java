/*
 * Error handler shared by the services that hands each RetrofitError to one optional listener and
 * returns the same error, so callers still catch it.
 */
package com.zallenia.reee.mvp.module;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

/**
 * Tells the listener, when one is set, of every failed request; the error is then thrown to the
 * caller as it is.
 */
public class RetrofitErrorHandler implements ErrorHandler {

    public interface OnHttpErrorListener {
        void onHttpError(RetrofitError error);
    }

    private OnHttpErrorListener listener;

    public void setOnHttpErrorListener(OnHttpErrorListener listener) {
        this.listener = listener;
    }

    public void clearOnHttpErrorListener() {
        this.listener = null;
    }

    @Override
    public Throwable handleError(RetrofitError cause) {
        // The listener is read once into a local, so the null check and the call see the same
        // object even if another thread clears it in between.
        OnHttpErrorListener l = listener;
        if (l != null) {
            l.onHttpError(cause);
        }
        return cause;
    }
}

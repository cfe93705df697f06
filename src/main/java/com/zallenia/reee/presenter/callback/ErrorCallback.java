/*
 * StadiumPresenter2 calls onError only when its view implements this interface, passing the
 * failure's code and message.
 */
package com.zallenia.reee.presenter.callback;

import com.zallenia.reee.event.ResponseEvent;

/**
 * Receives failed stadium requests.
 */
public interface ErrorCallback {
    void onError(ResponseEvent errorResponse);
}

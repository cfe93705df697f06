/*
 * One-method callback; implementers read the outcome from the ActionResponse they are given.
 */
package com.zallenia.reee.presenter.callback;

import com.zallenia.reee.event.ActionResponse;

/**
 * Receives the result of a stadium action (sign, favorite).
 */
public interface ResultCallback {
    void onResult(ActionResponse response);
}

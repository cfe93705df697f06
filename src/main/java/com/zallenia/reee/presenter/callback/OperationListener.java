/*
 * One-method callback; implementers get the whole OperationResponse and read the outcome from it.
 */
package com.zallenia.reee.presenter.callback;

import com.zallenia.reee.event.OperationResponse;

/**
 * Receives the result of an operation on one of the user's stadiums.
 */
public interface OperationListener {
    void onOperationResult(OperationResponse response);
}

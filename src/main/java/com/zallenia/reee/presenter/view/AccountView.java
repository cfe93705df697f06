/*
 * One-method callback that hands the view the whole AccountResponse.
 */
package com.zallenia.reee.presenter.view;

import com.zallenia.reee.event.AccountResponse;

/**
 * Receives the result of registering the device for push messages.
 */
public interface AccountView {
    void onAccountResult(AccountResponse response);
}

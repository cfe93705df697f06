/*
 * The ApiResponse passed in exposes the user through both getUser and getData.
 */
package com.zallenia.reee.presenter.callback;

import com.zallenia.reee.response.ApiResponse;

/**
 * Receives the result of a profile save; on success it carries the saved user.
 */
public interface OnSaveListener {
    void onSaveResult(ApiResponse response);
}

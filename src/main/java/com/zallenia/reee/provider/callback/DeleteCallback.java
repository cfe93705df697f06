/*
 * NoticeActionProvider calls it for both the success and the failure of a batch request.
 */
package com.zallenia.reee.provider.callback;

import com.zallenia.reee.response.DeleteResponse;

/**
 * Receives the result of deleting notices or marking them read.
 */
public interface DeleteCallback {
    void onDeleteResult(DeleteResponse response);
}

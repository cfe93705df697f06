/*
 * The UploadToken's token and domain are both null when the reply had no body.
 */
package com.zallenia.reee.provider.callback;

import com.zallenia.reee.response.UploadToken;

/**
 * Receives an upload token and the domain the uploaded files are served from.
 */
public interface UploadTokenListener {
    void onUploadTokenReceived(UploadToken uploadToken);
}

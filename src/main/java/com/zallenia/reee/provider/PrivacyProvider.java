/*
 * Requests a token from getUpToken through the getHttpPlus client and wraps it in an UploadToken
 * for onUploadTokenReceived. That client's reply uses code, message and body instead of a header.
 */
package com.zallenia.reee.provider;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.presenter.Presenter;
import com.zallenia.reee.provider.callback.UploadTokenListener;
import com.zallenia.reee.response.UploadToken;

/**
 * Asks for an upload token of the given privacy ("public" for files anyone may read, such as
 * avatars).
 */
public class PrivacyProvider extends Presenter<UploadTokenListener> {

    public PrivacyProvider(UploadTokenListener view) {
        super(view);
    }

    public void setPrivacy(final String privacy) {
        super.onExecute(() -> {
            Response response = AppModule.getInstance().getHttpPlus().getUpToken(privacy);
            // With no body both token and domain are null, so check the token before uploading.
            if (response.body == null) {
                return new UploadToken(response.code, response.message, null, null);
            }
            // The reply's endpoint is stored in the UploadToken's domain field.
            return new UploadToken(response.code, response.message, response.body.token, response.body.endpoint);
        });
    }

    public void onEvent(UploadToken uploadToken) {
        view.onUploadTokenReceived(uploadToken);
    }
}

/*
 * Ties an ErrorCallback view to the Presenter base; it starts no requests and handles no events of
 * its own.
 */
package com.zallenia.reee.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;
import com.zallenia.reee.presenter.callback.ErrorCallback;

/**
 * Sign-in presenter of the stadium lists; the lists only tie it to their resume and pause.
 */
public class SignPresenter extends Presenter<ErrorCallback> {

    public SignPresenter(ErrorCallback view) {
        super(view);
    }
}

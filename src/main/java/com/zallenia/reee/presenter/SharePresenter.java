/*
 * Ties a ShareCallback view to the Presenter base; it starts no requests and handles no events of
 * its own.
 */
package com.zallenia.reee.presenter;

import com.zallenia.reee.fragment.ShareCallback;
import com.zallenia.reee.mvp.presenter.Presenter;

/**
 * Share presenter of the player screen; the screen only ties it to its resume and pause.
 */
public class SharePresenter extends Presenter<ShareCallback> {

    public SharePresenter(ShareCallback view) {
        super(view);
    }
}

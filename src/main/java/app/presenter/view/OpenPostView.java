/*
 * Declares the single view callback, which receives a TagEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.TagEvent;

public interface OpenPostView extends PresenterView {
    void onOpenPostCallback(TagEvent event);
}

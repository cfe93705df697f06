/*
 * Declares the single view callback, which receives a FontListEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.FontListEvent;

public interface FontListView extends PresenterView {
    void onFontListLoaded(FontListEvent event);
}

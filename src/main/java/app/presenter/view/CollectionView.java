/*
 * Declares the single view callback, which receives a TagResultEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.TagResultEvent;

public interface CollectionView extends PresenterView {
    void onAddOrRemoveCollection(TagResultEvent event);
}

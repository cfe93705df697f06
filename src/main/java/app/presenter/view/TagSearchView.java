/*
 * Presenter view whose single callback, searchTagCallBack, receives a TagListEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.TagListEvent;

public interface TagSearchView extends PresenterView {
    void searchTagCallBack(TagListEvent tagListEvent);
}

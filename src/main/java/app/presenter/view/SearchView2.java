/*
 * Presenter view whose single callback, searchCallBack, receives a TagUserEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.TagUserEvent;

public interface SearchView2 extends PresenterView {
    void searchCallBack(TagUserEvent tagUserEvent);
}

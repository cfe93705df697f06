/*
 * Declares the single view callback, which receives a TagListStringEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.TagListStringEvent;

public interface GetListView extends PresenterView {

    void onGetList(TagListStringEvent event);

}

/*
 * Presenter view whose single callback, getList, receives a CourseEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.CourseEvent;

public interface ItemListView extends PresenterView {
    void getList(CourseEvent event);
}

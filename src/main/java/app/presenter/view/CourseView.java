/*
 * Declares the single view callback, which receives a NotifyEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.NotifyEvent;

public interface CourseView extends PresenterView {

    void changeCourse(NotifyEvent event);

}

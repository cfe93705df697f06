/*
 * Declares the single view callback, which receives a RecordingPlanEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.RecordingPlanEvent;

public interface NewestView extends PresenterView {
    void getNewestCallBack(RecordingPlanEvent event);
}

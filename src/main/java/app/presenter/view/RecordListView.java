/*
 * Declares the single view callback, which receives a RecordEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.RecordEvent;

public interface RecordListView extends PresenterView {
    void getRecordList(RecordEvent event);
}

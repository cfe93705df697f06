/*
 * Declares the single view callback, which receives a RecordListEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.RecordListEvent;

public interface RecordFoundView extends PresenterView{
    void onRecordFound(RecordListEvent event);
}

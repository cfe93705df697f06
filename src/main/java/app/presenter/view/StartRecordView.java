/*
 * Declares the single view callback, which receives a RecordStartEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.RecordStartEvent;

public interface StartRecordView extends PresenterView {
    void startRecord(RecordStartEvent event);
}

/*
 * Click handler that logs an analytics event, shows the dialog's progress view and starts
 * recording for the dialog's stadium.
 */
package app.dorrolix.dialog;

import android.view.View;

import app.presenter.RecordStartPresenter;
import app.util.AnalyticsEvents;

public class RecordStartClickListener implements View.OnClickListener {
    public final StartRecordDialog startRecordDialog;

    public RecordStartClickListener(StartRecordDialog startRecordDialog) {
        this.startRecordDialog = startRecordDialog;
    }

    @Override
    public void onClick(View v) {
        AnalyticsEvents.onEvent(startRecordDialog.getContext(), AnalyticsEvents.startPlaying);
        startRecordDialog.mCurrentProgress.setVisibility(View.VISIBLE);
        startRecordDialog.rsPresenter = null;
        // Each click builds a new presenter that replaces any earlier one, calls onResume on it,
        // then requests recording with the stadium id.
        startRecordDialog.rsPresenter = new RecordStartPresenter(startRecordDialog);
        startRecordDialog.rsPresenter.onResume();
        startRecordDialog.rsPresenter.startRecord(startRecordDialog.stadium.getId());
    }
}

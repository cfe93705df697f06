/*
 * Click listener that passes the clicked view's id to StartRecordDialog.highlightHalfCourt, so one
 * instance can serve several views.
 */
package app.dorrolix.dialog;

import android.view.View;

public class ViewIdClickListener implements View.OnClickListener {
    public final StartRecordDialog startRecordDialog;

    public ViewIdClickListener(StartRecordDialog startRecordDialog) {
        this.startRecordDialog = startRecordDialog;
    }

    @Override
    public void onClick(View v) {
        startRecordDialog.highlightHalfCourt(v.getId());
    }
}

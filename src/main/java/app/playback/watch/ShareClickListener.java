/*
 * Click handler for the dialog's share button: it opens the long media player for the dialog's
 * recording plan, passing the stadium id, recording id, stadium name and half-court id, then
 * closes the dialog.
 */
package app.playback.watch;

import android.view.View;

import app.util.Navigator;

/**
 * 点击后打开录像播放并关闭会话框
 */
public class ShareClickListener implements View.OnClickListener {
    public final PlayRecordsWatchDialog dialog;

    public ShareClickListener(PlayRecordsWatchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Navigator.openLongMediaPlayerNew(
                dialog.getContext(),
                PlayRecordsWatchDialog.getRecordingPlan(dialog).getStadiumId(),
                PlayRecordsWatchDialog.getRecordingPlan(dialog).getId(),
                PlayRecordsWatchDialog.getRecordingPlan(dialog).getStadiumName(),
                PlayRecordsWatchDialog.getRecordingPlan(dialog).getHalfCourtId());
        // Dismissing after navigation also fires WatchDialogDismissListener, so the status update
        // request is sent.
        dialog.dismiss();
    }
}

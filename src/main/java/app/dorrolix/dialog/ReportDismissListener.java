/*
 * On any dismissal of the report dialog, pauses its presenter if one exists and clears it, so the
 * next submit builds a new presenter.
 */
package app.dorrolix.dialog;

import android.content.DialogInterface;

public class ReportDismissListener implements DialogInterface.OnDismissListener {
    public final ReportDialog reportDialog;

    public ReportDismissListener(ReportDialog reportDialog) {
        this.reportDialog = reportDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (ReportDialog.getPresenter(reportDialog) != null) {
            ReportDialog.getPresenter(reportDialog).onPause();
        }
        ReportDialog.setPresenter(reportDialog, null);
    }
}

/*
 * Dialog dismiss listener that finishes the new share activity, so dismissing its dialog by any
 * means also closes the screen.
 */
package app.ui.listener;

import android.content.DialogInterface;

import com.zallenia.reee.activity.ShareNewActivity;

public class ShareNewDismissListener implements DialogInterface.OnDismissListener {

    private final ShareNewActivity activity;

    public ShareNewDismissListener(ShareNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.finish();
    }
}

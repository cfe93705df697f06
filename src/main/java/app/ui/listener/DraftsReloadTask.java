/*
 * Runnable that, when run, dismisses the dialog on the drafts activity it was built with.
 */
package app.ui.listener;

import com.zallenia.reee.activity.DraftsActivity;

public class DraftsReloadTask implements Runnable {

    public final DraftsActivity activity;

    public DraftsReloadTask(DraftsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissDialog();
    }
}

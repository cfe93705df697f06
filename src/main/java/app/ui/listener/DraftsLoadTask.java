/*
 * Runnable that, when run, dismisses the dialog on the drafts activity it was built with.
 */
package app.ui.listener;

import com.zallenia.reee.activity.DraftsActivity;

public class DraftsLoadTask implements Runnable {

    public final DraftsActivity activity;

    public DraftsLoadTask(DraftsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissDialog();
    }
}

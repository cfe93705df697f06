/*
 * Runnable whose run does nothing; it only holds the set-password activity it was built with.
 */
package app.ui.listener;

import com.zallenia.reee.activity.SetPasswordActivity;

public class SetPasswordNoopTask implements Runnable {

    public final SetPasswordActivity activity;

    public SetPasswordNoopTask(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}

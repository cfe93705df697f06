/*
 * Runnable that, when run, finishes the set-password activity it was built with.
 */
package app.ui.listener;

import com.zallenia.reee.activity.SetPasswordActivity;

public class SetPasswordFinisher implements Runnable {

    public final SetPasswordActivity activity;

    public SetPasswordFinisher(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}

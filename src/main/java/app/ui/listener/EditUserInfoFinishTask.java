/*
 * Runnable that closes the edit-user-info activity when run, so the close can be posted or delayed
 * like any task.
 */
package app.ui.listener;

import com.zallenia.reee.activity.EditUserInfoActivity;

public class EditUserInfoFinishTask implements Runnable {
    private final EditUserInfoActivity activity;

    public EditUserInfoFinishTask(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}

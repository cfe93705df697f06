/*
 * Runnable that calls the drafts activity's showDialog when run, so the dialog can be shown from
 * posted or delayed work.
 */
package app.ui.listener;

import com.zallenia.reee.activity.DraftsActivity;

/**
 * 显示对话框的任务
 */
public class DraftsShowDialogTask implements Runnable {
    public final DraftsActivity activity;
    
    public DraftsShowDialogTask(DraftsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.showDialog();
    }
}

/*
 * Runnable that finishes the drafts activity when run, so closing can be posted or scheduled
 * instead of done inline.
 */
package app.ui.listener;

import com.zallenia.reee.activity.DraftsActivity;

/**
 * 关闭窗口的任务
 */
public class DraftsFinishTask implements Runnable {
    public final DraftsActivity activity;
    
    public DraftsFinishTask(DraftsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.finish();
    }
}

/*
 * Runnable that finishes the version control activity when run, so closing can be posted or
 * scheduled as deferred work.
 */
package app.ui.listener;

import com.zallenia.reee.activity.VersionControlActivity;

/**
 * 关闭Activity的任务
 */
public class VersionControlFinishTask implements Runnable {
    public final VersionControlActivity activity;
    
    public VersionControlFinishTask(VersionControlActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.finish();
    }
}

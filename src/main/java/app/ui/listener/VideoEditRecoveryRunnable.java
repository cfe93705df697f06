/*
 * A runnable built by MainActivity's project-loading task. When run, it reads the task's activity
 * and its loaded project record, so both must be set before it runs.
 */
package app.ui.listener;

import com.jaltetra.videoedit.VideoEditActivity;
import com.zallenia.reee.activity.MainActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Resumes the unsaved draft: logs the recovery event, then reopens the stored project in the
 * video editor by its id.
 */
public class VideoEditRecoveryRunnable implements Runnable {
  public final MainActivity.LoadProjectAsyncTask task;

  public VideoEditRecoveryRunnable(MainActivity.LoadProjectAsyncTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    // The analytics event is sent with the application context before the editor is started.
    MobclickAgent.onEvent(task.activity.getApplicationContext(), "recovery_edit");
    VideoEditActivity.startWithProjectId(task.activity, task.avProjectDB.getProjectId());
  }
}

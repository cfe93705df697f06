/*
 * Runnable that resumes editing for a pending video-check task. It logs a "recovery_edit"
 * analytics event, then opens the video editor on the task's stored project.
 */
package app.ui.listener;

import com.jaltetra.videoedit.VideoEditActivity;
import com.zallenia.reee.activity.BallParkPageActivity;
import com.umeng.analytics.MobclickAgent;

public class BallParkRecoveryRunnable implements Runnable {
  public final BallParkPageActivity.PendingVideoCheckTask task;

  public BallParkRecoveryRunnable(BallParkPageActivity.PendingVideoCheckTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    MobclickAgent.onEvent(task.activity.getApplicationContext(), "recovery_edit");
    // The project id is read from the task's database record, so that record must be set before
    // this runs.
    VideoEditActivity.startWithProjectId(task.activity, task.avProjectDB.getProjectId());
  }
}

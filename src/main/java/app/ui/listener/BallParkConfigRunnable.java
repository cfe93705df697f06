/*
 * Runnable holding a pending video-check task whose run step only calls ApkUtils.prepareDir on the
 * temporary directory from EditConstants; run does not use the task.
 */
package app.ui.listener;

import app.base.EditConstants;
import app.util.ApkUtils;

import com.zallenia.reee.activity.BallParkPageActivity;

public class BallParkConfigRunnable implements Runnable {
  public final BallParkPageActivity.PendingVideoCheckTask task;

  public BallParkConfigRunnable(BallParkPageActivity.PendingVideoCheckTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    ApkUtils.prepareDir(EditConstants.tempGetDir);
  }
}

/*
 * Calls ApkUtils.prepareDir on EditConstants.tempGetDir, the same directory step
 * DiscardEditEventRunnable takes, without touching drafts or analytics.
 */
package app.ui.listener;

import app.base.EditConstants;
import app.util.ApkUtils;

import com.zallenia.reee.activity.MainActivity;

/**
 * Gives up the saved video clips by emptying the temporary clip directory.
 */
public class DelayedSendRunnable implements Runnable {
  public final MainActivity.LoadProjectAsyncTask task;

  public DelayedSendRunnable(MainActivity.LoadProjectAsyncTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    ApkUtils.prepareDir(EditConstants.tempGetDir);
  }
}

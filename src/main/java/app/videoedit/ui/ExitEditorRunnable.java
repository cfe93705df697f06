/*
 * Logs a page leave with the reason "return" and the activity's statistics properties, then exits
 * the editor, so the leave is recorded before the editor closes.
 */
package app.videoedit.ui;

import com.jaltetra.videoedit.VideoEditActivity;

/**
 * 退出编辑页面
 */
public class ExitEditorRunnable implements Runnable {

  public final VideoEditActivity activity;

  public ExitEditorRunnable(VideoEditActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    activity.recordPageLeave("return",
        activity.statisticProperties);
    this.activity.exitEditor();
  }
}

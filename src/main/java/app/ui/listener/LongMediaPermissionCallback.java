/*
 * Log-sink callback bound to the long-media player activity. Its error handler is empty, so
 * reported errors lead to no action.
 */
package app.ui.listener;

import app.sync.callback.AbstractLogSink;

import com.zallenia.reee.activity.LongMediaPlayerNewActivity;

public class LongMediaPermissionCallback extends AbstractLogSink {
  public final LongMediaPlayerNewActivity activity;

  public LongMediaPermissionCallback(LongMediaPlayerNewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void error(String... s) {
  }
}

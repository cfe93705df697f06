/*
 * Permission callback for the release screen. Warn routes the user to the storage-permission
 * request, and flush runs ReleaseToggleRunnable with this callback.
 */
package app.ui.listener;

import android.view.View;

import app.sync.callback.AbstractLogSink;
import app.util.Navigator;

import com.zallenia.reee.activity.ReleaseActivity;

public class ReleasePermissionCallback extends AbstractLogSink {
  public final ReleaseActivity activity;
  public final View view;

  public ReleasePermissionCallback(ReleaseActivity activity, View view) {
    this.activity = activity;
    this.view = view;
  }

  @Override
  public void warn(String... s) {
    super.warn(s);
    Navigator.requestStoragePermission(this.activity);
  }

  @Override
  public void flush() {
    // runOnUiThread keeps the follow-up on the main thread, whatever thread flush is called from.
    this.activity.runOnUiThread(new ReleaseToggleRunnable(this));
  }
}

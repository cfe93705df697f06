/*
 * Qiniu upload cancellation signal that reports the release activity's cancel flag, so the
 * uploader stops when that flag is set.
 */
package app.ui.listener;

import com.zallenia.reee.activity.ReleaseActivity;

import com.qiniu.android.storage.UpCancellationSignal;

public class ReleaseCancelChecker implements UpCancellationSignal {
  public final ReleaseActivity activity;

  public ReleaseCancelChecker(ReleaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean isCancelled() {
    return ReleaseActivity.isCancelUpload(activity);
  }
}

package app.ui.listener;

import com.zallenia.reee.activity.ReleaseActivity;

import e.s.a.e.M;

/**
 * Lets the upload poll whether the user cancelled the release.
 */
public class ReleaseCancelChecker implements M {
  public final ReleaseActivity activity;

  public ReleaseCancelChecker(ReleaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean isCancelled() {
    return ReleaseActivity.isCancelUpload(activity);
  }
}

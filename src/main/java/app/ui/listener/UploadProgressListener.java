/*
 * Qiniu progress handler that logs each upload fraction, stores it in the release activity as a
 * whole percentage and shows it in the progress text.
 */
package app.ui.listener;

import com.zallenia.reee.activity.ReleaseActivity;

import com.qiniu.android.storage.UpProgressHandler;
import app.util.TranscodeUploader;

public class UploadProgressListener implements UpProgressHandler {
  public final ReleaseActivity activity;

  public UploadProgressListener(ReleaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void progress(String key, double percent) {
    TranscodeUploader.logInfo("ReleaseActivity", "上传进度：" + percent);
    // The fraction is scaled and truncated, so 0.456 becomes 45 and is shown as 发布中45%.
    ReleaseActivity.setUploadProgress(activity, (int) (100 * percent));
    ReleaseActivity.getProgressValuesView(activity).setText("发布中" + ReleaseActivity.getUploadProgress(activity) + "%");
  }
}

/*
 * Qiniu completion handler for the release upload task. On failure it logs the error and resets
 * the activity's upload state; on success it submits the preview.
 */
package app.ui.listener;

import android.util.Log;

import com.zallenia.reee.activity.ReleaseActivity;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

public class UploadResultListener implements UpCompletionHandler {
  public final ReleaseUploadTask parent;

  public UploadResultListener(ReleaseUploadTask parent) {
    this.parent = parent;
  }

  @Override
  public void complete(String realKey, ResponseInfo result, JSONObject error) {
    // Only result.isOK decides the branch; the key and the error JSON are not read.
    if (!result.isOK()) {
      Log.e("ReleaseActivity", "视频上传到七牛失败！");
      // Returning here ensures the preview is never submitted after a failed upload.
      ReleaseActivity.resetUploadStateFrom(this.parent.activity, true);
      return;
    }
    ReleaseActivity.submitPreviewFrom(this.parent.activity);
  }
}

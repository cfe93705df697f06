package app.ui.listener;

import android.util.Log;

import com.zallenia.reee.activity.ReleaseActivity;

import e.s.a.d.c_2;
import e.s.a.e.N;

import org.json.JSONObject;

/**
 * Handles the end of the cloud upload: a failure resets upload state, success submits the preview.
 */
public class UploadResultListener implements N {
  public final ReleaseUploadTask parent;

  public UploadResultListener(ReleaseUploadTask parent) {
    this.parent = parent;
  }

  @Override
  public void a(String realKey, c_2 result, JSONObject error) {
    if (!result.Jga()) {
      Log.e("ReleaseActivity", "视频上传到七牛失败！");
      // On failure this returns, so the preview is never submitted for a failed upload.
      ReleaseActivity.resetUploadStateFrom(this.parent.outer.activity, true);
      return;
    }
    ReleaseActivity.submitPreviewFrom(this.parent.outer.activity);
  }
}

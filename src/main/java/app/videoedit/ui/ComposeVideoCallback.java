/*
 * Handles the result of composing the exported clips into one file for VideoEditActivity, always
 * on the UI thread. A failure closes loading, shows a string-resource toast and finishes the
 * screen. A success registers the composed path for seeking and adds it to the timeline.
 */
package app.videoedit.ui;

import com.jaltetra.videoedit.VideoEditActivity;
import com.zallenia.reee.model.GetVideoModle;

import app.base.ThumbnailManager;
import app.media.video.ToastUtil2;

import java.util.Arrays;

/**
 * 拼接导出片段回调
 */
public class ComposeVideoCallback implements ThumbnailManager.ProbeCallback {
  public final VideoEditActivity activity;
  public final GetVideoModle videoModel;

  public ComposeVideoCallback(VideoEditActivity activity, GetVideoModle getVideoModle) {
    this.activity = activity;
    this.videoModel = getVideoModle;
  }

  /**
   * The loading dialog is dismissed before the toast and finish, so it does not stay on screen
   * while the activity closes.
   */
  @Override public void onError(String path) {
    this.activity.runOnUiThread(() -> {
      this.activity.dismissLoading();
      ToastUtil2.show(this.activity, this.activity.getString(2131624140));
      this.activity.finish();
    });
  }

  /**
   * The single composed file is registered for seeking and added to the timeline, on the UI
   * thread.
   */
  @Override public void onSuccess() {
    this.activity.runOnUiThread(() -> {
      this.activity.setSeekPaths(Arrays.asList(this.videoModel.getComposeVideoPath()));
      this.activity.scrollProgressView.scaleHelper.addChunks(Arrays.asList(this.videoModel.getComposeVideoPath()), null, null);
    });
  }
}

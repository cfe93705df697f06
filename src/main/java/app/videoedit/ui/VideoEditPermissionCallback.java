/*
 * Log sink for VideoEditActivity. A warn call logs through the base class and also shows a
 * string-resource toast. An error call opens file selection for more clips, with a count computed
 * from the current chunks.
 */
package app.videoedit.ui;

import com.jaltetra.videoedit.SelectFileActivity;
import com.jaltetra.videoedit.VideoEditActivity;

import app.sync.callback.AbstractLogSink;
import app.media.video.ToastUtil2;

public class VideoEditPermissionCallback extends AbstractLogSink {
  public final VideoEditActivity activity;

  public VideoEditPermissionCallback(VideoEditActivity activity) {
    this.activity = activity;
  }

  @Override public void warn(String... params) {
    super.warn(params);
    ToastUtil2.show(activity, activity.getString(2131624393));
  }

  @Override public void error(String... params) {
    // Example: with 3 chunks, remain is 6 and selectNum is 7. statPageRecorded is set before the
    // selection page opens.
    int remain = 9 - activity.videoEffect.getChunkCount();
    int selectNum = remain + 1;
    activity.statPageRecorded = true;
    SelectFileActivity.startSelectFileForResult(activity, selectNum);
  }
}

/*
 * Handler for SelectFileActivity: message 1 loads the String in msg.obj into the preview layout as
 * the video path. SelectFileItemClickListener sends it, and other messages are ignored.
 */
package app.videoedit.ui;

import android.os.Handler;
import android.os.Message;

import com.jaltetra.videoedit.SelectFileActivity;

public class SelectFileHandler extends Handler {
  public final SelectFileActivity activity;

  public SelectFileHandler(SelectFileActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    if (msg.what == 1) {
      activity.mPreviewVideoLayout.setVideoPath((String) msg.obj);
    }
  }
}

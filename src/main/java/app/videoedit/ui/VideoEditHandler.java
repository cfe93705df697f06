/*
 * Message handler for VideoEditActivity. Message 3001 sets up editing: it initializes the video
 * effect for projectId, then loads the timeline from videoList. When videoList is empty it builds
 * the list from the effect's chunks, rebuilds the preview and later fetches music types. It
 * finishes the activity if no video remains. Messages 3002 and 3003 both show the export tip, and
 * others do nothing.
 */
package app.videoedit.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jaltetra.videoedit.VideoEditActivity;

import app.timeline.model.Chunk;
import music.list.presenter.MusicPresenter;

import java.util.ArrayList;

public class VideoEditHandler extends Handler {

  public final VideoEditActivity activity;

  public VideoEditHandler(VideoEditActivity activity) {
    this.activity = activity;
  }

  @SuppressLint("HandlerLeak")
  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case 3001:
        // On init failure the editor exits and no list loading is attempted.
        if (!activity.initVideoEffect(activity.projectId)) {//初始化VideoEffect
          activity.exitEditor();
        } else {

          if (activity.videoList != null && activity.videoList.size() > 0) {
            activity.loadVideoList();
            Log.e("VideoEditActivity", "handleMessage: loadVideoFramesImage");
          } else {
            // With no incoming list, the paths come from the effect's chunks in chunk order and
            // become the new videoList.
            ArrayList<String> videoPathList = new ArrayList<>();
            for (Chunk chunk : activity.videoEffect.getChunks()) {
              videoPathList.add(chunk.getFilePath());
            }
            activity.setVideoList(videoPathList);
            activity.rebuildPreview();
            activity.handler.postDelayed(() -> {
              if (activity.presenter == null) {
                activity.presenter = new MusicPresenter(activity);
              }
              activity.presenter.onResume();
              activity.presenter.getMusicType();
            }, 1500);
            Log.e("VideoEditActivity", "handleMessage: setVideoList");
          }
          // Checked after either branch, so an effect with zero chunks leaves an empty list here
          // and finishes the activity.
          if (activity.videoList == null || activity.videoList.isEmpty()) {
            activity.finish();
          }
        }
        break;

      case 3002:
      case 3003:
        activity.showExportTip();
        break;

      default:
        break;
    }
  }
}

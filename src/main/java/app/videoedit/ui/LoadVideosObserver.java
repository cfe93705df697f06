/*
 * Rx subscriber that builds the edit project from loaded clips. onNext appends each non-null
 * MediaSource to videoClips. onCompleted removes every chunk, adds one chunk per clip with its cut
 * range, then sets needsInit and rebuilds the preview on the UI thread. onError only toasts and
 * clears loadingVideos.
 */
package app.videoedit.ui;

import com.jaltetra.videoedit.VideoEditBaseActivity;
import com.zallenia.reee.VideoEditCore.Time.CMTime;
import com.zallenia.reee.VideoEditCore.Time.CMTimeRange;
import cn.jaltetra.ae.exceptions.InvalidVideoSourceException;

import app.media.video.ToastUtil2;
import app.timeline.model.MediaSource;
import app.util.JsonLogger;
import rx.Subscriber;

public class LoadVideosObserver extends Subscriber<MediaSource> {
  public final VideoEditBaseActivity activity;

  public LoadVideosObserver(VideoEditBaseActivity activity) {
    this.activity = activity;
  }

  @Override public void onNext(MediaSource mediaSource) {
    // A null item shows a string-resource toast and is skipped, so later clips still append in
    // order.
    if (mediaSource == null) {
      ToastUtil2.show(activity, activity.getResources().getString(2131624733));
    } else {
      activity.videoClips.add(mediaSource);
    }
  }

  @Override public void onCompleted() {
    JsonLogger.logDebug("加载视频后videoBeanList-----");
    JsonLogger.logJsonObject(activity.videoClips);
    // The count is read once because each removeChunk(0) shrinks the list. For example, with 4
    // chunks, index 0 is removed four times.
    int chunkSize = activity.videoEffect.getChunks().size();
    for (int i = 0; i < chunkSize; i++) {
      activity.videoEffect.removeChunk(0);
    }
    for (int i = 0; i < activity.videoClips.size(); i++) {
      MediaSource mediaSource = (MediaSource) activity.videoClips.get(i);
      try {
        activity.videoEffect.getProject().addChunk(mediaSource.getPath(),
            mediaSource.getVideoFile(),
            mediaSource.getAudioParams(), 1000.0F, 1000.0F);
        CMTimeRange cutTimeRange = activity.getCutRange(mediaSource.getPath());
        // Without a cut range, the new chunk keeps the ranges addChunk gave it.
        if (cutTimeRange != null) {
          // A zero-second duration with a start at or before 0 is widened to the whole file, e.g.
          // start 0 and length 0 becomes 0 to the file's duration.
          if (cutTimeRange.getDuration().getSecond() == 0
              && cutTimeRange.getStartTime().getSecond() <= 0) {
            cutTimeRange =
                new CMTimeRange(CMTime.zeroTime(), mediaSource.getVideoFile().getDuration());
          }
          // The chunk just added is the last one, so index size - 1 targets it.
          activity.videoEffect.getChunk(activity.videoEffect.getChunks().size() - 1)
              .setOriginTimeRange(new CMTimeRange(CMTime.zeroTime(), mediaSource.getVideoFile().getDuration()));
          activity.videoEffect.getChunk(activity.videoEffect.getChunks().size() - 1)
              .setEditTimeRange(
                  new CMTimeRange(cutTimeRange.getStartTime(), cutTimeRange.getDuration()));
        }
      } catch (InvalidVideoSourceException e) {
        // An invalid source is printed and skipped, and the loop goes on with the next clip.
        e.printStackTrace();
      }
    }
    activity.runOnUiThread(() -> {
      activity.needsInit = true;
      activity.rebuildPreview();
    });
  }

  @Override public void onError(Throwable e) {
    ToastUtil2.show(activity, activity.getResources().getString(2131624733));
    activity.loadingVideos = false;
  }
}

/*
 * Reacts to per-clip results for VideoEditActivity on the UI thread. A failure posts a
 * StatusHolder for the path on EventBus, then acts on where the path sits in videoList: it closes
 * the editor, drops the clip and reloads, or only drops it. A success does the same reload as a
 * last-clip failure: it reloads the videos, fetches music types through a lazily created
 * MusicPresenter after 1500 ms, and sends message 3003 after 3000 ms.
 */
package app.videoedit.ui;

import com.jaltetra.videoedit.VideoEditActivity;

import de.greenrobot.event.EventBus;

import app.base.ThumbnailManager;
import app.event.StatusHolder;
import app.media.video.ToastUtil2;
import music.list.presenter.MusicPresenter;

public class ExportResultCallback implements ThumbnailManager.ProbeCallback {
  public final VideoEditActivity activity;

  public ExportResultCallback(VideoEditActivity activity) {
    this.activity = activity;
  }

  @Override public void onError(String path) {
    this.activity.runOnUiThread(() -> {
              EventBus.getDefault().post(new StatusHolder(path));
              // Position stays -1 when the path is absent. With an empty list, -1 equals size - 1,
              // so the reload branch runs.
              int position = -1;
              for (int i = 0; i < this.activity.videoList.size(); i++) {
                if (path.equals(this.activity.videoList.get(i))) {
                  position = i;
                  break;
                }
              }
              // When exactly one clip is loaded, its failure ends the editor whatever the
              // position.
              if (this.activity.videoList.size() == 1) {
                this.activity.dismissLoading();
                ToastUtil2.show(this.activity, "当前片段不支持此操作，请重试！");
                this.activity.finish();
                //最后一个片段失败，重新加载
              } else if (position == this.activity.videoList.size() - 1) {
                this.activity.dismissLoading();
                this.activity.videoList.remove(path);
                this.activity.loadVideos();
                activity.handler.postDelayed(() -> {
                  if (activity.presenter == null) {
                    activity.presenter = new MusicPresenter(activity);
                  }
                  activity.presenter.onResume();
                  activity.presenter.getMusicType();
                }, 1500);
                // VideoEditHandler maps 3003 to showExportTip. Both delays start together, so the
                // tip fires 1.5 s after the presenter task.
                activity.handler.sendMessageDelayed(activity.handler.obtainMessage(3003), 3000);
              } else {
                //不是最后一个片段失败
                this.activity.videoList.remove(path);
              }
            }
    );
  }

  @Override public void onSuccess() {
    this.activity.runOnUiThread(() -> {
      this.activity.loadVideos();
      activity.handler.sendMessageDelayed(activity.handler.obtainMessage(3003), 3000);
      activity.handler.postDelayed(() -> {
        if (activity.presenter == null) {
          activity.presenter = new MusicPresenter(activity);
        }
        activity.presenter.onResume();
        activity.presenter.getMusicType();
      }, 1500);
    });
  }
}

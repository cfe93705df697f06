/*
 * When the filter categories finish loading, logs the milliseconds elapsed since the constructor's
 * startTime. It then posts a task that sets the operation layout to the current timeline chunk's
 * index and shows panel 2.
 */
package app.videoedit.ui;

import com.jaltetra.videoedit.VideoEditActivity;
import com.zallenia.reee.VideoEditCore.modle.FilterCateModel;

import app.timeline.model.FilterListener;
import sdk.push.base.logger.Logger;

import java.util.ArrayList;

public class FilterPreviewCallback implements FilterListener {
  public final VideoEditActivity activity;
  public final long startTime;

  public FilterPreviewCallback(VideoEditActivity activity, long startTime) {
    this.activity = activity;
    this.startTime = startTime;
  }

  @Override public void onFilterCatesLoaded(ArrayList<FilterCateModel> filterCateModels) {
    Logger.logInfo("=======>", "滤镜预览图获取成功耗时：" + (System.currentTimeMillis() - startTime));
    // Posted through the activity handler so the layout calls run on that handler's thread.
    activity.handler.post(() -> {
      activity.mVideoOperationLayout.setCurrentChunkIndex(activity.scrollProgressView.getCurrentChunk().chunkIndex);
      activity.mVideoOperationLayout.showPanel(2);
    });
  }
}

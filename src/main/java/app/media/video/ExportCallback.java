/*
 * Receives the timeline editor's export callbacks for a single output path. Cancel, failure and
 * success each clear the shared ExportVideoUtils.isExporting flag. Progress, failure and success
 * are logged and posted as export events on the default EventBus.
 */
package app.media.video;

import com.jaltetra.videoedit.modle.VideoEditBusEvent;

import de.greenrobot.event.EventBus;

import app.base.TimelineEditor;
import app.util.ApkUtils;
import app.util.TranscodeUploader;

import java.io.File;

/**
 * 导出回调.
 *
 */
public final class ExportCallback implements TimelineEditor.ExportListener {
  public final String outputPath;

  public ExportCallback(String outputPath){
    this.outputPath = outputPath;
  }

  @Override
  public void onCancel() {
    // Cancel deletes any partial file at the path given to the constructor; unlike failure and
    // success, it posts no event.
    File outputFile = new File(outputPath);
    if (outputFile.exists()){
      outputFile.delete();
    }

    ExportVideoUtils.isExporting = false;

  }

  @Override
  public void onProgress(float progress) {
    TranscodeUploader.logInfo(ExportVideoUtils.TAG , "onExporting_导出" + progress);
    // Progress events carry code 1 and the raw progress value; failure sends code 3 with 0, and
    // success sends code 2 with 1.
    EventBus.getDefault().post(VideoEditBusEvent.getExportEvent(1 , progress));
  }

  @Override
  public void onFailed(String outputPath) {
    ExportVideoUtils.isExporting = false;

    TranscodeUploader.logInfo(ExportVideoUtils.TAG , "导出失败");
    EventBus.getDefault().post(VideoEditBusEvent.getExportEvent(3 , 0));
  }

  @Override
  public void onFinished(String outputPath) {
    ExportVideoUtils.isExporting = false;

    TranscodeUploader.logInfo(ExportVideoUtils.TAG , "导出成功");

    // Uses the path the editor passes in, not the field, and runs before subscribers are notified
    // of success.
    ApkUtils.handleExportedVideo(outputPath);

    EventBus.getDefault().post(VideoEditBusEvent.getExportEvent(2 , 1));
  }
}

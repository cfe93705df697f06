/*
 * Starts a timeline export and records in a static flag that one is running; ExportCallback clears
 * the flag when the export is cancelled, fails or finishes.
 */
package app.media.video;

import app.base.TimelineEditor;

/**
 * 导出工具.
 *
 */
public class ExportVideoUtils {

    public static String TAG = "ExportVideoUtils";

    public static boolean isExporting = false;
  /**
   * 导出方法.
   * @param timelineEditor 时间轴编辑器
   */
  public static void export(TimelineEditor timelineEditor , String outputPath){

      isExporting = true;
    timelineEditor.exportVideo(outputPath, new ExportCallback(outputPath));
  }
 
}

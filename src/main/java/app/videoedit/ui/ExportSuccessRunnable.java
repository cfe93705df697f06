/*
 * Runs on the UI thread after a successful export: it closes the transcode dialog first, then
 * opens the next page with the ExportCallback's file list.
 */
package app.videoedit.ui;

import com.jaltetra.videoedit.SelectFileActivity;

/**
 * 成功回调：关闭对话框并进入下一页
 */
public class ExportSuccessRunnable implements Runnable {

  public final ExportCallback exportCallback;

  public ExportSuccessRunnable(ExportCallback exportCallback) {
    this.exportCallback = exportCallback;
  }

  @Override public void run() {
    exportCallback.activity.dismissTransCodeDialog();
    SelectFileActivity.openNextPage(exportCallback.activity, exportCallback.fileList);
  }
}

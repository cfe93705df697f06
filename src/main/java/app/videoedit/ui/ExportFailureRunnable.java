/*
 * Runs on the UI thread after a failed export: closes the transcode dialog, toasts a string
 * resource and finishes SelectFileActivity, reaching the activity through the owning
 * ExportCallback.
 */
package app.videoedit.ui;

import app.media.video.ToastUtil2;

/**
 * 失败回调：提示后关闭页面
 */
public class ExportFailureRunnable implements Runnable {

  public final ExportCallback exportCallback;

  public ExportFailureRunnable(ExportCallback exportCallback) {
    this.exportCallback = exportCallback;
  }

  @Override public void run() {
    exportCallback.activity.dismissTransCodeDialog();
    ToastUtil2.show(exportCallback.activity, exportCallback.activity.getString(2131624140));
    exportCallback.activity.finish();
  }
}

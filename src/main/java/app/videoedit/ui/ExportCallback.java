/*
 * Receives the transcode result for SelectFileActivity and posts ExportSuccessRunnable or
 * ExportFailureRunnable to the UI thread. Both runnables read this object's activity and fileList,
 * and fileList is what the next page gets on success.
 */
package app.videoedit.ui;

import com.jaltetra.videoedit.SelectFileActivity;

import app.base.ThumbnailManager;

import java.util.ArrayList;

/**
 * 结果回调，在主线程中处理
 */
public class ExportCallback implements ThumbnailManager.ProbeCallback {
  public final SelectFileActivity activity;
  public final ArrayList fileList;

  public ExportCallback(SelectFileActivity activity, ArrayList fileList) {
    this.activity = activity;
    this.fileList = fileList;
  }

  @Override public void onError(String erorInfo) {
    activity.runOnUiThread(new ExportFailureRunnable(this));
  }

  @Override public void onSuccess() {
    activity.runOnUiThread(new ExportSuccessRunnable(this));
  }
}

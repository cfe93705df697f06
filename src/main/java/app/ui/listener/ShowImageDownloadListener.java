/*
 * Download callback bound to the image viewer. Its progress, finish and failure methods are all
 * empty, so nothing on screen changes when a download reports to it.
 */
package app.ui.listener;

import com.zallenia.reee.activity.ShowImageActivity;

import app.download.DownloadProgress;
import app.download.DownloadThread;

public class ShowImageDownloadListener implements DownloadThread.DownloadCallback {
  public final ShowImageActivity activity;

  public ShowImageDownloadListener(ShowImageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void progressCallback(int progress, DownloadProgress downloadProgress) {
  }

  @Override
  public void downFinish() {

  }

  @Override
  public void downFiled() {

  }
}

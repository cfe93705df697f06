/*
 * Hides the export progress layout with View.GONE, so it also gives up its layout space. Run it on
 * the UI thread because it touches a view.
 */
package app.videoedit.ui;

import android.view.View;

import com.jaltetra.videoedit.VideoEditActivity;

/**
 * 隐藏导出进度布局
 */
public class HideProgressRunnable implements Runnable {
  public final VideoEditActivity activity;

  public HideProgressRunnable(VideoEditActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {
    activity.mExportProgressLayout.setVisibility(View.GONE);
  }
}

/*
 * Shows a fixed share-success toast on the application context, so running it does not need the
 * dialog fragment it holds.
 */
package app.ui;

import com.zallenia.reee.application.MyApplication;

import app.media.video.ToastUtil2;

public class ShareSuccessRunnable implements Runnable {
  public final ShareDialogFragment fragment;

  public ShareSuccessRunnable(ShareDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    ToastUtil2.show(MyApplication.getAppContext(), "分享成功");
  }
}

/*
 * When run, shows the given text as a toast on the application context, so the toast does not
 * depend on the dialog fragment it holds still being attached.
 */
package app.ui;

import android.content.Context;

import com.zallenia.reee.application.MyApplication;

import app.media.video.ToastUtil2;

public class ToastContentRunnable implements Runnable {
  public final ShareDialogFragment fragment;

  public final String content;

  public ToastContentRunnable(ShareDialogFragment fragment, String content) {
    this.fragment = fragment;
    this.content = content;
  }

  @Override
  public void run() {
    Context context=MyApplication.getAppContext();
    ToastUtil2.show(context, content);
  }
}

/*
 * Transcoder listener for the long-media player that reacts only to completion and errors.
 * Completion posts message 1 to the activity's handler, errors are logged, and every other
 * callback does nothing.
 */
package app.ui.listener;

import android.graphics.Bitmap;
import android.util.Log;

import com.zallenia.reee.activity.LongMediaPlayerNewActivity;

import app.base.transcode.VideoTranscoder;

public class LongMediaPlayerListener implements VideoTranscoder.EditorListener {
  public final LongMediaPlayerNewActivity activity;

  public LongMediaPlayerListener(LongMediaPlayerNewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStart(String output) {
  }

  @Override
  public void onFrame(Bitmap frame, int number, long ms) {
  }


  @Override
  public void onComplete(String outpath) {
    // Message 1 makes LongMediaPlayerHandler refresh progress on the handler's looper; the output
    // path is not passed along.
    LongMediaPlayerNewActivity.getHandler(activity).sendEmptyMessage(1);
  }

  @Override
  public void onProgress(float progress) {

  }

  @Override
  public void onError(String message) {
    Log.i("AE_COMMON", "onError:" + message);
  }
}

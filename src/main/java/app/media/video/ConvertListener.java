/*
 * Receives transcoder callbacks for one file and posts each onto the presenter's activity UI
 * thread: progress goes to ProgressTask, completion to CopyDoneTask, and errors are logged and
 * sent to FailTask. Frame callbacks are ignored.
 */
package app.media.video;

import android.graphics.Bitmap;
import android.util.Log;

import app.base.transcode.VideoTranscoder;

public class ConvertListener implements VideoTranscoder.EditorListener {
   public final TransCodePresenter presenter;

   public ConvertListener(TransCodePresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onProgress(float percent) {
      this.presenter.getActivity().runOnUiThread(new ProgressTask(this, percent));
   }

   @Override
   public void onComplete(String outputPath) {
      this.presenter.getActivity().runOnUiThread(new CopyDoneTask(this, outputPath));
   }

   @Override
   public void onError(String error) {
      Log.i(TransCodePresenter.getTag(this.presenter), "onError:" + error);
      this.presenter.getActivity().runOnUiThread(new FailTask(this, error));
   }

   @Override
   public void onFrame(Bitmap bitmap, int index, long time) {
   }
}

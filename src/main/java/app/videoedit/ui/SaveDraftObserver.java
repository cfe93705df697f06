/*
 * Subscriber for saving the project as a draft: only an error has an effect, logged under the
 * activity's TAG, while emitted strings and completion are ignored.
 */
package app.videoedit.ui;

import android.util.Log;

import com.jaltetra.videoedit.VideoEditBaseActivity;

import rx.Subscriber;

public class SaveDraftObserver extends Subscriber<String> {
  public final VideoEditBaseActivity activity;

  public SaveDraftObserver(VideoEditBaseActivity activity) {
    this.activity = activity;
  }

  @Override public void onError(Throwable e) {
    Log.e(activity.TAG, "Save ProjectAsDraft Error!", e);
  }

  @Override public void onNext(String u) {
  }

  @Override public void onCompleted() {

  }
}

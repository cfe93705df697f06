/*
 * Subscriber for the modify-video-status request. It ignores the response and completion and only
 * logs failures under the activity's tag.
 */
package app.ui.listener;

import android.util.Log;

import com.zallenia.reee.activity.LongMediaPlayerNewActivity;
import com.zallenia.reee.model.network.Response;

import rx.Subscriber;

public class ModifyVideoStatusSubscriber extends Subscriber<Response> {
  public final LongMediaPlayerNewActivity activity;

  public ModifyVideoStatusSubscriber(LongMediaPlayerNewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCompleted() {

  }

  @Override
  public void onError(Throwable e) {
    // The throwable is passed to Log.e so that its stack trace appears in the log.
    Log.e(LongMediaPlayerNewActivity.getTag(activity), "ModifyVideoStatus Error!", e);
  }

  @Override
  public void onNext(Response response) {

  }
}

/*
 * Rx OnSubscribe that builds a JSON body holding the activity's playing-time id, then passes the
 * result of the HTTPS service's modifyVideoStatus call to the subscriber through onNext.
 */
package app.ui.listener;

import com.zallenia.reee.activity.LongMediaPlayerNewActivity;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.network.TypedJsonString;

import rx.Observable;
import rx.Subscriber;

public class ModifyVideoStatusOnSubscribe implements Observable.OnSubscribe<Response> {
  public final LongMediaPlayerNewActivity activity;

  public ModifyVideoStatusOnSubscribe(LongMediaPlayerNewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Subscriber<? super Response> emitter) {
    // The id is inserted as a quoted string, so id 42 gives the body {"id":"42"}.
    TypedJsonString str = new TypedJsonString("{\"id\":\"" + LongMediaPlayerNewActivity.getPlayingTimeId(activity) + "\"}");
    emitter.onNext(AppModule.getInstance().getHttpServicePlusHttps().modifyVideoStatus(str));
  }
}

/*
 * Observable source that, once subscribed, sends the dialog's recording-plan id to the
 * modifyVideoStatus HTTP service and emits the service response to the subscriber as one value.
 */
package app.playback.watch;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.network.TypedJsonString;

import rx.Observable;
import rx.Subscriber;

/**
 * 修改视频状态OnSubscribe实现类
 */
public class ModifyVideoStatusOnSubscribe implements Observable.OnSubscribe<Response> {
    public final WatchDialogDismissListener listener;

    public ModifyVideoStatusOnSubscribe(WatchDialogDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void call(Subscriber<? super Response> subscriber) {
        // The body is a JSON object holding the id as a string, e.g. id 42 gives {"id":"42"}; an
        // exception here, such as from a null plan, reaches the subscriber's onError through
        // RxJava's subscribe.
        subscriber.onNext(AppModule.getInstance().getHttpServicePlusHttps().modifyVideoStatus(new TypedJsonString("{\"id\":" + "\"" + PlayRecordsWatchDialog.getRecordingPlan(listener.dialog).getId() + "\"" + "}")));
    }
}

/*
 * Rx source that posts the host activity's dialog to the UI thread, then fetches the circle status
 * on the subscribing thread and emits that response to the subscriber.
 */
package app.util;

import android.util.Log;

import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.model.network.DorroLixResponse;
import com.zallenia.reee.mvp.AppModule;

import rx.Observable;
import rx.Subscriber;

public final class CircleCheckOnSubscribe implements Observable.OnSubscribe<DorroLixResponse> {
    public final BaseActivity hostActivity;

    public CircleCheckOnSubscribe(BaseActivity act) {
        hostActivity = act;
    }

    @Override
    public void call(Subscriber<? super DorroLixResponse> emitter) {
        try{
            // call may run off the UI thread, so the dialog is posted there; any exception is only
            // logged and the fetch below still runs.
            hostActivity.runOnUiThread(hostActivity::showDialog);
        }catch (Exception e){
            Log.w("toMainNew", "Show ShowDialog Error!" + e.getMessage());
        }
        emitter.onNext(AppModule.getInstance().getHttpServicePlusHttps().hasCircle());
    }
}

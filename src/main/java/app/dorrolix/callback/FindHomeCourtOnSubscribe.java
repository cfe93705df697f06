/*
 * Performs the home-court query when subscribed. It builds a QueryHomeCourtRequest from the
 * activity's selected city, the two location values and a final 1, serialises it to JSON with
 * Gson, and sends it through the app's HTTPS service. The returned response is then emitted to the
 * subscriber.
 */
package app.dorrolix.callback;

import com.google.gson.Gson;
import com.zallenia.reee.activity.dorroLix.FindHomeCourtActivity;
import com.zallenia.reee.model.QueryHomeCourtRequest;
import com.zallenia.reee.model.network.DorroLixResponse;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.network.TypedJsonString;

import rx.Observable;
import rx.Subscriber;

public class FindHomeCourtOnSubscribe implements Observable.OnSubscribe<DorroLixResponse> {

    public final FindHomeCourtActivity activity;
    /**
     * Only location[0] and location[1] are read, in that order, so the array needs at least two
     * entries or the call throws ArrayIndexOutOfBoundsException.
     */
    public final double[] location;

    public FindHomeCourtOnSubscribe(FindHomeCourtActivity activity, double[] location) {
        this.activity = activity;
        this.location = location;
    }

    @Override
    public void call(Subscriber<? super DorroLixResponse> subscriber) {
        // queryHomeCourt returns the response directly, so the request runs on whichever thread
        // subscribes to this observable.
        DorroLixResponse response = AppModule.getInstance().getHttpServicePlusHttps().queryHomeCourt(new TypedJsonString(new Gson().toJson(new QueryHomeCourtRequest(FindHomeCourtActivity.getSelectedCity(activity), location[0], location[1], 1))));
        subscriber.onNext(response);
    }
}

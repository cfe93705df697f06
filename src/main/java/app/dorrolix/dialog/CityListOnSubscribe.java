/*
 * Emits one city-list response fetched over HTTPS with both query arguments null; the service
 * returns the response directly, so the call runs on the thread chosen by subscribeOn.
 */
package app.dorrolix.dialog;

import com.zallenia.reee.model.network.DorroLixResponse;
import com.zallenia.reee.mvp.AppModule;

import rx.Observable;
import rx.Subscriber;

public class CityListOnSubscribe implements Observable.OnSubscribe<DorroLixResponse> {
    private final CityPickerDialog picker;

    public CityListOnSubscribe(CityPickerDialog picker) {
        this.picker = picker;
    }

    @Override
    public void call(Subscriber<? super DorroLixResponse> subscriber) {
        subscriber.onNext(AppModule.getInstance().getHttpServicePlusHttps().getCityList(null, null));
    }
}

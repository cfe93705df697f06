package app.dorrolix.dialog;

import com.zallenia.reee.model.network.DorroLixResponse;
import com.zallenia.reee.mvp.AppModule;

import q.c_2;
import q.h_2;

/**
 * Fetches the city list with both query arguments null.
 */
public class CityListOnSubscribe implements c_2.a_2<DorroLixResponse> {
    private final CityPickerDialog picker;

    public CityListOnSubscribe(CityPickerDialog picker) {
        this.picker = picker;
    }

    @Override
    public void call(h_2<? super DorroLixResponse> subscriber) {
        // Only onNext is called, so onCompleted never fires from this source.
        subscriber.onNext(AppModule.getInstance().getHttpServicePlusHttps().getCityList(null, null));
    }
}

/*
 * Fetches the ad for a stadium and returns it as the detail ad of a DetailAdEvent carrying the
 * header's ret and msg.
 */
package app.presenter;

import com.zallenia.reee.model.Ad;
import com.zallenia.reee.model.network.AdResponse;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.DetailAdEvent;

/**
 * 球场广告
 */

public class StadiumAdInteractor implements Interactor {

    private final AdPresenter2 presenter;
    private final String stadium;

    public StadiumAdInteractor(AdPresenter2 presenter,String stadium){
        this.presenter = presenter;
        this.stadium = stadium;
    }

    @Override
    public Object invoke() {
        AdResponse adResponse = AppModule.getInstance().getHttps().stadiumAD(stadium);
        DetailAdEvent event = new DetailAdEvent(adResponse.header.ret, adResponse.header.msg);
        // A missing data block or stadiumAD leaves the event with only its status, so a success
        // may arrive without an ad.
        Ad stadiumAd = adResponse.data != null ? adResponse.data.stadiumAD : null;
        if (stadiumAd != null) {
            event.setDetailAD(stadiumAd);
        }
        return event;
    }
}

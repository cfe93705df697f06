/*
 * Fetches the ad for a match group and returns it as the detail ad of a DetailAdEvent, together
 * with the header's ret and msg.
 */
package app.presenter;

import com.zallenia.reee.model.Ad;
import com.zallenia.reee.model.network.AdResponse;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.DetailAdEvent;

/**
 * 比赛组广告
 */

public class MatchGroupAdInteractor implements Interactor {

    private final AdPresenter2 presenter;
    private final String matchGroup;

    public MatchGroupAdInteractor(AdPresenter2 presenter,String matchGroup){
        this.presenter = presenter;
        this.matchGroup = matchGroup;
    }

    @Override
    public Object invoke() {
        AdResponse adResponse = AppModule.getInstance().getHttps().matchGroupAD(matchGroup);
        DetailAdEvent event = new DetailAdEvent(adResponse.header.ret, adResponse.header.msg);
        // When data or its matchGroupAD is null, the event keeps only the status. A found ad is
        // stored through setDetailAD.
        Ad matchGroupAd = adResponse.data != null ? adResponse.data.matchGroupAD : null;
        if (matchGroupAd != null) {
            event.setDetailAD(matchGroupAd);
        }
        return event;
    }
}

/*
 * Fetches the detail-page ad for a stadium and match group and returns a DetailAdEvent with the
 * header's ret and msg.
 */
package app.presenter;

import com.zallenia.reee.model.Ad;
import com.zallenia.reee.model.network.AdResponse;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.DetailAdEvent;

/**
 * 详情页广告
 */

public class DetailAdInteractor implements Interactor {

    private final AdPresenter2 presenter;
    private final String stadium;
    private final String matchGroup;

    public DetailAdInteractor(AdPresenter2 presenter,String stadium,String matchGroup){
        this.presenter = presenter;
        this.stadium = stadium;
        this.matchGroup = matchGroup;
    }

    @Override
    public Object invoke() {
        AdResponse adResponse = AppModule.getInstance().getHttps().detailAD(stadium, matchGroup);
        DetailAdEvent event = new DetailAdEvent(adResponse.header.ret, adResponse.header.msg);
        // The ad is attached only when both the data block and its detailAD are present. Otherwise
        // the event carries just the status, so a success can arrive with no ad.
        Ad detailAd = adResponse.data != null ? adResponse.data.detailAD : null;
        if (detailAd != null) {
            event.setDetailAD(detailAd);
        }
        return event;
    }
}

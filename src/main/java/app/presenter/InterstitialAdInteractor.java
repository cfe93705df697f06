/*
 * Requests the interstitial ad and builds a DetailAdEvent from the response header's ret and msg.
 * The ad is attached only when both the data block and its interstitial entry are present, so an
 * empty response still yields an event, just without an ad.
 */
package app.presenter;

import com.zallenia.reee.model.Ad;
import com.zallenia.reee.model.network.AdResponse;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.DetailAdEvent;

public class InterstitialAdInteractor implements Interactor {

    public final AdPresenter2 presenter;

    public InterstitialAdInteractor(AdPresenter2 presenter) {
        this.presenter = presenter;
    }


    @Override
    public Object invoke() {
        AdResponse result = AppModule.getInstance().getHttps().interstitialAD();
        DetailAdEvent detailAdEvent = new DetailAdEvent(result.header.ret, result.header.msg);
        Ad ad = result.data != null ? result.data.interstitial : null;
        if (ad != null) detailAdEvent.setDetailAD(ad);
        return detailAdEvent;
    }
}

/*
 * Requests a trailer ad for a stadium and match group. On each TrailerAdEvent it either caches the
 * ad as JSON under the "TrailerAD" key in SharedPrefs or removes that key, and in both cases then
 * calls the view's trailerAdBack. The stadium id and match group are kept in fields because
 * TrailerAdInteractor reads them from the presenter instead of taking them as arguments.
 */
package app.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.TrailerAdEvent;
import app.presenter.view.TrailerAdView;
import app.util.SharedPrefs;

public class TrailerAdPresenter extends Presenter<TrailerAdView> {
    public String mMatchGroup;
    public String mStadiumId;
    public String mKey;

    public TrailerAdPresenter(TrailerAdView view) {
        super(view);
    }

    public void getTrailerAd(String stadiumId, String matchGroup) {
        mStadiumId = stadiumId;
        mMatchGroup = matchGroup;
        super.onExecute(new TrailerAdInteractor(this));
    }

    /**
     * mKey must be set before delegating, because TrailerAdInteractor copies mKey in its
     * constructor.
     */
    public void getTrailerAd(String stadiumId, String matchGroup,String key) {
        mKey = key;
        getTrailerAd(stadiumId, matchGroup);
    }

    public void onEvent(TrailerAdEvent event) {
        // Only code 1 with data and a non-empty image counts as an ad. Any other reply removes the
        // cached entry, so an earlier ad is not kept.
        if (event.code == 1 && event.data != null && !TextUtils.isEmpty(event.data.image)) {
            com.zallenia.reee.model.Ad ad = new com.zallenia.reee.model.Ad();
            ad.setTrailerAd(event.data._id, event.data.image, event.data.name, event.data.time,event.data.size,event.data.color,true);
            downAd(ad);

            Gson gson = new Gson();
            String json = gson.toJson(ad).toString();
            SharedPrefs.getInstance().putString("TrailerAD", json);
        } else {
            SharedPrefs.getInstance().remove("TrailerAD");
        }

        view.trailerAdBack(event);
    }

    private void downAd(com.zallenia.reee.model.Ad trailerAd) {
        if (trailerAd == null) {
            return;
        }

        trailerAd.checkIsDown();
    }

    @Override
    public void tokenHasBeenRefreshed() {
        getTrailerAd(mStadiumId, mMatchGroup);
    }
}

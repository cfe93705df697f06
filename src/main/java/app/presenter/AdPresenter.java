/*
 * Fetches the ad bundle for a stadium and match group and caches each ad type as JSON in static
 * fields that any code can read. getAd stores its arguments in the presenter, GetAdInteractor
 * reads them back and returns an AdBundleEvent, and onEvent serialises and logs each ad before
 * handing the event to the view. tokenHasBeenRefreshed repeats the request with the stored ids.
 */
package app.presenter;

import com.google.gson.Gson;
import com.zallenia.reee.model.Ad;
import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.AdBundleEvent;
import app.presenter.view.AdView;
import app.util.TranscodeUploader;

/**
 * 广告
 */

public class AdPresenter extends Presenter<AdView> {
    /**
     * Shared by every instance, each field holds the JSON of the last received ad of its kind. It
     * becomes an empty string once an event arrives without that ad, and is null until the first
     * event.
     */
    public static String suspendAD;
    public static String cornerSignAD;
    public static String prerollAD;

    public static String getSuspendAD() {
        return suspendAD;
    }

    public static String getCornerSignAD() {
        return cornerSignAD;
    }

    public static String getPrerollAD() {
        return prerollAD;
    }

    public String mKey;
    public String mStadiumId;
    public String mMatchGroup;
    public AdPresenter(AdView view) {
        super(view);
    }

    public void onEvent (AdBundleEvent adBundleEvent){
        // Each ad is serialised with Gson. A null ad becomes "" and the log line records a clear
        // instead of an update.
        suspendAD = adBundleEvent.suspendAD != null ? new Gson().toJson(adBundleEvent.suspendAD).toString() : "";
        TranscodeUploader.logInfo("AdPresenter",adBundleEvent.suspendAD != null ? "更新了暂停广告" + new Gson().toJson(adBundleEvent.suspendAD).toString() : "清空暂停广告");
        cornerSignAD = adBundleEvent.cornerSignAD != null ? new Gson().toJson(adBundleEvent.cornerSignAD).toString() : "";
        TranscodeUploader.logInfo("AdPresenter",adBundleEvent.cornerSignAD != null ? "更新了角标广告" + new Gson().toJson(adBundleEvent.cornerSignAD).toString() : "清空角标广告");
        prerollAD = adBundleEvent.prerollAD != null ? new Gson().toJson(adBundleEvent.prerollAD).toString() : "";
        TranscodeUploader.logInfo("AdPresenter",adBundleEvent.prerollAD != null ? "更新了贴片广告" + new Gson().toJson(adBundleEvent.prerollAD).toString() : "清空贴片广告");




        view.adBack(adBundleEvent);
    }
    @Override
    public void tokenHasBeenRefreshed() {
        getAd(mStadiumId, mMatchGroup);
    }

    private void downAd(Ad ad) {
        if (ad == null) return;
        ad.checkIsDown();
    }

    /**
     * Only this overload sets mKey, which GetAdInteractor copies when it is constructed. The
     * two-argument overload keeps the previous key.
     */
    public void getAd(String stadiumId, String matchGroup, String key) {
        mKey = key;
        getAd(stadiumId, matchGroup);
    }
    public void getAd(String stadiumId, String matchGroup) {
        mStadiumId = stadiumId;
        mMatchGroup = matchGroup;
        super.onExecute(new GetAdInteractor(this));
    }
}

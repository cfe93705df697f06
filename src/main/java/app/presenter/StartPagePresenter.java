/*
 * Handles the start-page configuration response: it saves or clears the pause ad and the stadium
 * config in SharedPrefs, then passes the event to the view. getStartPage queues
 * StartPageInteractor, and onEvent does the storage before the view is notified.
 */
package app.presenter;

import com.google.gson.Gson;
import com.zallenia.reee.application.MyApplication;
import com.zallenia.reee.model.Ad;
import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.AdConfigEvent;
import app.presenter.view.JsonView;
import app.util.GsonUtil;
import app.util.ScreenUtil;
import app.util.SharedPrefs;
import app.util.TranscodeUploader;

public class StartPagePresenter extends Presenter<JsonView> {

    public StartPagePresenter(JsonView view) {
        super(view);
    }

    /**
     * Null-tolerant wrapper; the work is left to Ad.checkIsDown.
     */
    private void downAd(Ad ad) {
        if (ad == null)
            return;

        ad.checkIsDown();
    }

    public void getStartPage() {
        super.onExecute(new StartPageInteractor(this));
    }

    public void onEvent(AdConfigEvent event) {
        if (event.matchAd != null) {
            // Round-tripping through JSON turns matchAd, whatever its declared type, into an Ad.
            // The same JSON string is what gets stored.
            String json = new Gson().toJson(event.matchAd).toString();
            Ad matchAd = GsonUtil.parseJson(json, Ad.class);
            // An ad whose start time is still in the future is not stored, and any previously
            // stored value under "key_start_page" is left unchanged.
            if (matchAd != null && matchAd.getStartTime() <= System.currentTimeMillis()) {//新来的match广告开始时间在现实时间之后则不执行后续操作
                SharedPrefs.getInstance().putString("key_start_page", json);
                TranscodeUploader.logInfo("StartPagePresenter",
                        "更新了暂停广告" + new Gson().toJson(event.matchAd).toString());
                downAd(matchAd);
            }
        } else {
            // The stored entry is blanked rather than removed.
            SharedPrefs.getInstance().putString("key_start_page", "");
            TranscodeUploader.logInfo("StartPagePresenter", "清空暂停广告");
        }

        if (event.stadiumConfig != null) {
            // The about URL gets "?version=" plus the value ScreenUtil.getVersionName returns
            // appended before it is saved, so the stored config already carries the version.
            event.stadiumConfig.setAboutUrl(event.stadiumConfig.getAboutUrl() + "?version=" + ScreenUtil.getVersionName(MyApplication.getAppContext()));
            SharedPrefs.getInstance().putString("key_start_congig", new Gson().toJson(event.stadiumConfig).toString());
            SharedPrefs.getInstance().putString("claim_stadium_text", event.stadiumConfig.getClaimStadium());
        } else {
            SharedPrefs.getInstance().putString("key_start_congig", "");
        }
        // The view is notified on every path, after the prefs are updated.
        view.showJson(event);
    }

    @Override public void tokenHasBeenRefreshed() {
        getStartPage();
    }
}

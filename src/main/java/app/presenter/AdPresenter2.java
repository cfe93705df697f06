/*
 * Loads one of four kinds of ad through interactors and forwards each DetailAdEvent it receives to
 * the view. Each load method records in tag which kind it started and saves its arguments. That
 * lets tokenHasBeenRefreshed repeat the last load with the same inputs.
 */
package app.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.DetailAdEvent;
import app.presenter.view.DetailAdView;

public class AdPresenter2 extends Presenter<DetailAdView> {
    public AdPresenter2(DetailAdView v) {
        super(v);
    }

    /**
     * 0 until a load runs, then 1 for detail, 2 for stadium, 3 for match group and 4 for
     * interstitial. While it is 0, a refresh starts nothing.
     */
    public int tag = 0;

    @Override
    public void tokenHasBeenRefreshed() {
        if (tag == 1) {
            loadDetailAD(stadium, matchGroup);
        } else if (tag == 2) {
            loadStadiumAD(stadium);
        } else if (tag == 3) {
            loadMatchGroupAD(matchGroup);
        } else if (tag == 4){
            loadInterstitialAD();
        }
    }

    /**
     * Kept across loads: loadStadiumAD leaves matchGroup as it was, and loadMatchGroupAD leaves
     * stadium as it was.
     */
    public String stadium;
    public String matchGroup;

    public void loadDetailAD(final String stadium, final String matchGroup) {
        tag = 1;
        this.stadium = stadium;
        this.matchGroup = matchGroup;
        super.onExecute(new DetailAdInteractor(this,stadium,matchGroup));
    }

    public void loadStadiumAD(final String stadium) {
        this.stadium = stadium;
        tag = 2;
        super.onExecute(new StadiumAdInteractor(this,stadium));
    }

    public void loadMatchGroupAD(final String matchGroup) {
        this.matchGroup = matchGroup;
        tag = 3;
        super.onExecute(new MatchGroupAdInteractor(this,matchGroup));
    }

    public void loadInterstitialAD() {
        tag = 4;
        super.onExecute(new InterstitialAdInteractor(this));
    }

    public void onEvent(DetailAdEvent result) {
        view.onDetailAdLoaded(result);
    }
}

/*
 * Loads a stadium's half-court list and passes the DorroLixBodyEvent reply to the view's
 * playBackCallback. The last non-empty stadium id is kept so a token refresh can reload it; empty
 * ids are ignored both on request and on replay.
 */
package app.dorrolix.presenter;

import android.text.TextUtils;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.circle.view.PlayBackView;
import app.event.DorroLixBodyEvent;

public class HalfCourtPresenter extends Presenter<PlayBackView> {

    public String stadiumId;

    public HalfCourtPresenter( PlayBackView view) {
        super(view);
    }

    public void getHalfCourtList(String stadiumId){
        if(TextUtils.isEmpty(stadiumId)) return;
        this.stadiumId = stadiumId;
        super.onExecute(new HalfCourtListInteractor(this,stadiumId));
    }

    @Override
    public void tokenHasBeenRefreshed() {
        if(!TextUtils.isEmpty(stadiumId)){
            getHalfCourtList(stadiumId);
        }
    }


    public void onEvent(DorroLixBodyEvent event) {
        view.playBackCallback(event);
    }
}

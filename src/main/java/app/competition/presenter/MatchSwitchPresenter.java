/*
 * Runs a MatchSwitchInteractor for a stage id and passes the event it produces to the view's
 * getGreatVideoList callback.
 */
package app.competition.presenter;

import android.text.TextUtils;

import com.zallenia.reee.mvp.presenter.Presenter;
import com.zallenia.reee.mvp.response.BaseResponsEvent;

import app.presenter.view.GreatVideoView;

/**
 * 赛事switch
 */
public class MatchSwitchPresenter extends Presenter<GreatVideoView> {

    public String stageId = "";

    public MatchSwitchPresenter(GreatVideoView mView) {
        super(mView);
    }

    public void getMatchList(String stageId) {
        // A null or empty id returns before it is stored, so stageId keeps its last valid value; a
        // refresh before any valid call passes the initial empty string and sends nothing.
        if(TextUtils.isEmpty(stageId)) return;
        this.stageId = stageId;
        super.onExecute(new MatchSwitchInteractor(this,stageId));
    }

    public void onEvent(BaseResponsEvent event) {
        view.getGreatVideoList(event);
    }

    @Override
    public void tokenHasBeenRefreshed() {
        getMatchList(stageId);
    }


}

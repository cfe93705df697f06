/*
 * Requests a page of the logged-in user's team ranking list at a skip offset and sends the result
 * or error code to the view's getTeamRankPublicShowList callback.
 */
package app.competition.presenter;

import android.text.TextUtils;

import com.zallenia.reee.model.network.CompetitionResponse;
import com.zallenia.reee.model.network.competition.CompetitionResponseBody;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.presenter.Presenter;
import com.zallenia.reee.mvp.response.BaseResponsEvent;

import app.competition.view.TeamRankView;
import app.user.UserStore;

/**
 * 球队赛事荣誉
 */
public class TeamRankPresenter extends Presenter<TeamRankView> {

    public int skip;

    public TeamRankPresenter(TeamRankView mView) {
        super(mView);
    }


    public void getTeamRankPublicShowList(int skip) {
        // skip is stored before the user check, so even a call that returns early sets the page a
        // later refresh will request.
        this.skip = skip;
        if(TextUtils.isEmpty(UserStore.getUser().getId())){
            return;
        }
        super.onExecute(() -> {
            CompetitionResponse response = AppModule.getInstance()
                    .getHttpServicePlusHttps()
                    .getTeamRankPublicShowList(UserStore.getUser().getId(), skip);
            return new BaseResponsEvent<>(response.code, response.message, response.body);
        });
    }

    @Override
    public void onError(int code) {
        view.getTeamRankPublicShowList(new BaseResponsEvent<>(code,"",null));
    }

    public void onEvent(BaseResponsEvent<CompetitionResponseBody> event) {
        view.getTeamRankPublicShowList(event);
    }

    @Override
    public void tokenHasBeenRefreshed() {
        getTeamRankPublicShowList(skip);
    }
}

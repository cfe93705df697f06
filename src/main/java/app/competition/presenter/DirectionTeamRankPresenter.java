/*
 * Requests a page of a team ranking list for one match event on behalf of the logged-in user,
 * passing the event id, the mySign flag and the skip offset. The result or error code goes to the
 * view's getDirectionTeamRankPublicShowList callback. All three arguments are kept in fields so a
 * token refresh can resend the identical request.
 */
package app.competition.presenter;

import com.zallenia.reee.model.network.CompetitionResponse;
import com.zallenia.reee.model.network.competition.CompetitionResponseBody;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.presenter.Presenter;
import com.zallenia.reee.mvp.response.BaseResponsEvent;

import app.competition.view.DirectionTeamRankView;
import app.user.UserStore;

/**
 * 球队赛事荣誉
 */
public class DirectionTeamRankPresenter extends Presenter<DirectionTeamRankView> {

    public String matchEventId;
    public boolean mySign;
    public int skip;

    public DirectionTeamRankPresenter(DirectionTeamRankView mView) {
        super(mView);
    }


    public void getDirectionTeamRankPublicShowList(String matchEventId, boolean mySign, int skip) {
        this.matchEventId = matchEventId;
        this.mySign = mySign;
        this.skip = skip;
        super.onExecute(() -> {
            // The user id is read inside the lambda, so the request uses the id that is current
            // when the lambda runs.
            CompetitionResponse response = AppModule.getInstance()
                    .getHttpServicePlusHttps()
                    .getDirectionTeamRankPublicShowList(UserStore.getUser().getId(), matchEventId, mySign, skip);
            return new BaseResponsEvent<>(response.code, response.message, response.body);
        });
    }

    @Override
    public void onError(int code) {
        view.getDirectionTeamRankPublicShowList(new BaseResponsEvent<>(code,"",null));
    }

    public void onEvent(BaseResponsEvent<CompetitionResponseBody> event) {
        view.getDirectionTeamRankPublicShowList(event);
    }

    @Override
    public void tokenHasBeenRefreshed() {
        getDirectionTeamRankPublicShowList(matchEventId, mySign, skip);
    }
}

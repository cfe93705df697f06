/*
 * Requests the team points for a match event and passes the result, or an error code with an empty
 * message and null body, to the view's getStageTeamPointCallBack.
 */
package app.competition.presenter;

import com.zallenia.reee.model.network.CompetitionResponse;
import com.zallenia.reee.model.network.competition.CompetitionResponseBody;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.presenter.Presenter;
import com.zallenia.reee.mvp.response.BaseResponsEvent;

import app.competition.view.StageTeamPointView;

public class StageTeamPointPresenter extends Presenter<StageTeamPointView> {

    public StageTeamPointPresenter(StageTeamPointView mView) {
        super(mView);
    }

    public String matchEventId;

    public void getStageTeamPointCallBack(String matchEventId) {
        this.matchEventId = matchEventId;
        super.onExecute(() -> {
            CompetitionResponse response = AppModule.getInstance().getHttpServicePlusHttps().stageTeamPoint(matchEventId);
            return new BaseResponsEvent<>(response.code, response.message, response.body);
        });
    }

    @Override
    public void onError(int code) {
        view.getStageTeamPointCallBack(new BaseResponsEvent<>(code,"",null));
    }

    public void onEvent(BaseResponsEvent<CompetitionResponseBody> event) {
        view.getStageTeamPointCallBack(event);
    }

    /**
     * Nothing is resent after a token refresh, so a request lost that way has to be issued again
     * by the caller.
     */
    @Override
    public void tokenHasBeenRefreshed() { }
}

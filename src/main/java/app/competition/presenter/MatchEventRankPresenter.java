package app.competition.presenter;

import com.zallenia.reee.model.network.CompetitionResponse;
import com.zallenia.reee.model.network.competition.CompetitionResponseBody;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.presenter.Presenter;
import com.zallenia.reee.mvp.response.BaseResponsEvent;

import app.competition.view.MatchEventRankView;

/**
 * Fetches the ranking for a match event and ranking type and hands the response, or a bare error
 * code, to the view's getMatchEventRank callback; the last event id and type are stored so a token
 * refresh repeats the same query.
 */
public class MatchEventRankPresenter extends Presenter<MatchEventRankView> {

    public String matchEventId;
    public String type;

    public MatchEventRankPresenter(MatchEventRankView mView) {
        super(mView);
    }


    public void getMatchEventRank(String matchEventId, String type) {
        this.matchEventId = matchEventId;
        this.type = type;
        super.onExecute(() -> {
            CompetitionResponse response = AppModule.getInstance()
                    .getHttpServicePlusHttps()
                    .getMatchEventRank(matchEventId, type);
            return new BaseResponsEvent<>(response.code, response.message, response.body);
        });
    }

    @Override
    public void onError(int code) {
        view.getMatchEventRank(new BaseResponsEvent<>(code,"",null));
    }

    public void onEvent(BaseResponsEvent<CompetitionResponseBody> event) {
        view.getMatchEventRank(event);
    }

    @Override
    public void tokenHasBeenRefreshed() {
        // If no request has been made yet, both fields are still null and the refresh sends a
        // request with null arguments.
        getMatchEventRank(matchEventId, type);
    }

}

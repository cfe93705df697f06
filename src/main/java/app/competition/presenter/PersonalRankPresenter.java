/*
 * Requests a page of the logged-in user's personal ranking list, optionally for one match event,
 * and forwards the result or error code to the view's getPersonalRankPublicShowList callback.
 */
package app.competition.presenter;

import com.zallenia.reee.model.network.CompetitionResponse;
import com.zallenia.reee.model.network.competition.CompetitionResponseBody;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.presenter.Presenter;
import com.zallenia.reee.mvp.response.BaseResponsEvent;

import app.competition.view.PersonalRankView;
import app.user.UserStore;

/**
 * 个人赛事荣誉
 */
public class PersonalRankPresenter extends Presenter<PersonalRankView> {

    public int skip;
    public String mSelectMatchEventId;

    public PersonalRankPresenter(PersonalRankView mView) {
        super(mView);
    }

    public void getPersonalRankPublicShowList(int skip, String matchEventId) {
        this.skip = skip;
        // The user id is read here, before the request is queued, so the request uses the id
        // current at call time.
        String id = UserStore.getUser().getId();
        super.onExecute(() -> {
            CompetitionResponse response = AppModule.getInstance()
                    .getHttpServicePlusHttps()
                    .getPersonalRankPublicShowList(id, skip, matchEventId);
            return new BaseResponsEvent<>(response.code, response.message, response.body);
        });
    }

    @Override
    public void onError(int code) {
        view.getPersonalRankPublicShowList(new BaseResponsEvent<>(code,"",null));
    }

    public void onEvent(BaseResponsEvent<CompetitionResponseBody> event) {
        view.getPersonalRankPublicShowList(event);
    }

    @Override
    public void tokenHasBeenRefreshed() {
        // The refresh resends the stored skip together with mSelectMatchEventId, a public field
        // that callers set directly; the request method itself writes only skip.
        getPersonalRankPublicShowList(skip, this.mSelectMatchEventId);
    }
}

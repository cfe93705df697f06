package app.competition.presenter;

import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;
import com.zallenia.reee.mvp.response.BaseResponsEvent;
import com.zallenia.reee.mvp.response.BaseResponseImpl;

/**
 * Makes the switchMatch call for one stage id and wraps the reply's code, message and body in a
 * BaseResponsEvent, which invoke returns as a plain Object to whatever runs the interactor.
 */
public class MatchSwitchInteractor implements Interactor {
    private final String stageId;
    private final MatchSwitchPresenter matchSwitchPresenter;

    public MatchSwitchInteractor(MatchSwitchPresenter matchSwitchPresenter, String stageId) {
        this.matchSwitchPresenter = matchSwitchPresenter;
        this.stageId = stageId;
    }

    @Override
    public Object invoke() {
        BaseResponseImpl result = AppModule.getInstance()
                .getHttpServicePlusHttps()
                .switchMatch(stageId);

        return new BaseResponsEvent<>(result.code, result.message, result.body);
    }
}

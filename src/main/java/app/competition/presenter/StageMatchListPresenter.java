/*
 * Loads the match list for a stage id and reports the result, or a bare error code, through the
 * view's getMatchListCallBack; the stage id is kept so a token refresh can ask again.
 */
package app.competition.presenter;

import android.text.TextUtils;

import com.zallenia.reee.model.network.CompetitionResponse;
import com.zallenia.reee.model.network.competition.CompetitionResponseBody;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.presenter.Presenter;
import com.zallenia.reee.mvp.response.BaseResponsEvent;

import app.competition.view.MatchListView;

/**
 *  根据阶段id获取比赛列表
 */
public class StageMatchListPresenter extends Presenter<MatchListView> {

    public String stageId;

    public StageMatchListPresenter(MatchListView mView) {
        super(mView);
    }

    public void getMatchListByStateId(String stageId) {
        // The id is stored even when it is empty, but the refresh hook skips null or empty ids, so
        // only a real id is requested again.
        this.stageId = stageId;
        super.onExecute(() -> {
            CompetitionResponse response = AppModule.getInstance().getHttpServicePlusHttps().getStageMatchList(stageId);
            return new BaseResponsEvent<>(response.code, response.message, response.body);
        });
    }

    @Override
    public void onError(int code) {
        view.getMatchListCallBack(new BaseResponsEvent<>(code,"",null));
    }

    public void onEvent(BaseResponsEvent<CompetitionResponseBody> event) {
        view.getMatchListCallBack(event);
    }

    @Override
    public void tokenHasBeenRefreshed() {
        if(TextUtils.isEmpty(this.stageId)){
            return;
        }
        getMatchListByStateId(this.stageId);
    }

}

/*
 * Fetches one evaluation's detail by appraise id and returns an InfoEvent with the response code,
 * the message and the raw body.
 */
package app.presenter;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.InfoEvent;

public class EvaluationDetailInteractor implements Interactor {
    public final EvaluationPresenter presenter;
    public final String appraiseId;

    public EvaluationDetailInteractor(EvaluationPresenter presenter, String appraiseId) {
        this.presenter = presenter;
        this.appraiseId = appraiseId;
    }

    @Override
    public Object invoke() {
        // EvaluationPresenter has already turned away an empty id before this runs.
        Response response=AppModule.getInstance().getHttpServicePlusHttps().getEvaluationDetail(appraiseId);
        return new InfoEvent(response.code, response.message,response.body);
    }
}

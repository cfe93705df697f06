/*
 * Posts a reply to an evaluation. It serialises an AppraiseRequest holding the appraise id and the
 * content with Gson and returns an InfoEvent with the response code, the message and the body.
 */
package app.presenter;

import com.google.gson.Gson;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;
import com.zallenia.reee.mvp.network.TypedJsonString;

import app.event.InfoEvent;

public class ReplyAppraiseInteractor implements Interactor {
    public final EvaluationPresenter presenter;
    public final String appraiseId;
    public final String content;

    public ReplyAppraiseInteractor(EvaluationPresenter presenter, String appraiseId, String content) {
        this.presenter=presenter;
        this.appraiseId = appraiseId;
        this.content = content;
    }

    @Override
    public Object invoke() {
        Gson gson=new Gson();
        Response response=AppModule.getInstance().getHttpServicePlusHttps().replyAppraise(new TypedJsonString
                        (gson.toJson(presenter.new AppraiseRequest(appraiseId, content))));
        return new InfoEvent(response.code,response.message,response.body);
    }
}

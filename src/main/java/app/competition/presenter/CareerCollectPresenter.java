/*
 * Sends one of two career-info requests for a user id: careerCollect creates the record and
 * showCareerCollect fetches it. Both results and any error codes go to the same view callback,
 * careerCollectCallBack. Each request saves the id and which kind of request it was in shared
 * fields, so a token refresh can send the most recent one again with the same id.
 */
package app.competition.presenter;

import android.text.TextUtils;

import com.zallenia.reee.model.network.CompetitionResponse;
import com.zallenia.reee.model.network.competition.CompetitionResponseBody;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.presenter.Presenter;
import com.zallenia.reee.mvp.response.BaseResponsEvent;

import app.competition.view.CareerCollectView;

/**
 * 平台个人职业生涯-个人信息的基本信息字段生成
 */
public class CareerCollectPresenter extends Presenter<CareerCollectView> {

    public CareerCollectPresenter(CareerCollectView mView) {
        super(mView);
    }


    /**
     * The id from the last call to either request; while it is null or empty, a token refresh
     * sends nothing.
     */
    public String userId;

    /**
     * Set to true by careerCollect and false by showCareerCollect; the refresh hook reads it to
     * choose which call to repeat.
     */
    private boolean lastWasCollect;

    /**
     * 创建个人职业生涯-个人信息的基本信息
     */
    public void careerCollect(String id) {
        this.userId = id;
        this.lastWasCollect = true;
        super.onExecute(() -> {
            CompetitionResponse response = AppModule.getInstance()
                    .getHttpServicePlusHttps()
                    .careerCollect(id);
            return new BaseResponsEvent<>(response.code, response.message, response.body);
        });
    }

    @Override
    public void onError(int code) {
        // A failure reaches the view with only its code, an empty message and a null body, so the
        // callback sees a null body whenever the request failed.
        view.careerCollectCallBack(new BaseResponsEvent<>(code,"",null));
    }

    public void onEvent(BaseResponsEvent<CompetitionResponseBody> event) {
        view.careerCollectCallBack(event);
    }


    /**
     * 展示个人职业生涯-个人信息的基本信息
     */
    public void showCareerCollect(String id) {
        this.userId = id;
        this.lastWasCollect = false;
        super.onExecute(() -> {
            CompetitionResponse response = AppModule.getInstance()
                    .getHttpServicePlusHttps()
                    .showCareerCollect(id);
            return new BaseResponsEvent<>(response.code, response.message, response.body);
        });
    }

    @Override
    public void tokenHasBeenRefreshed() {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // A retry repeats whichever request was issued most recently.
        if (lastWasCollect) {
            careerCollect(this.userId);
        } else {
            showCareerCollect(this.userId);
        }
    }
}

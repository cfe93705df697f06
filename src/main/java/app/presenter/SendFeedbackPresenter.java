/*
 * Submits a feedback entry and forwards the KickEvent result to the view. sendFeedback copies all
 * seven values into fields before building the interactor, so tokenHasBeenRefreshed can resend an
 * identical entry. The argument order is the same in this presenter, in the interactor and in the
 * sendFeedBack call.
 */
package app.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.KickEvent;
import app.presenter.view.FeedbackView;

public class SendFeedbackPresenter extends Presenter<FeedbackView> {
    public String type;
    public String mobile;
    public String osVersion;
    public String deviceModel;
    public String brand;
    public String appVersion;
    public String content;

    public SendFeedbackPresenter(FeedbackView view) {
        super(view);
    }

    public void sendFeedback(String type, String mobile, String osVersion, String deviceModel, String brand, String appVersion, String content) {
        this.type=type;
        this.mobile=mobile;
        this.osVersion=osVersion;
        this.deviceModel=deviceModel;
        this.brand=brand;
        this.appVersion=appVersion;
        this.content=content;
        super.onExecute(new SendFeedbackInteractor(this,type,mobile,osVersion,deviceModel,brand,appVersion,content));
    }

    public void onEvent(KickEvent event) {
        view.onFeedBackSent(event);
    }

    @Override
    public void tokenHasBeenRefreshed() {
        this.sendFeedback(type,mobile,osVersion,deviceModel,brand,appVersion,content);

    }
}

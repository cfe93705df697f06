/*
 * Sends one feedback entry through getHttps and returns the reply's ret and msg as a KickEvent.
 * The entry is made of a type, mobile, OS version, device model, brand, app version and content.
 * All seven values are logged in one line before the request, and the reply message after it. They
 * are passed to sendFeedBack by position, so the order used here must match that method's
 * parameter order.
 */
package app.presenter;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.KickEvent;
import app.util.TranscodeUploader;

public class SendFeedbackInteractor implements Interactor {
    public final SendFeedbackPresenter presenter;
    public final String type;
    public final String mobile;
    public final String osVersion;
    public final String deviceModel;
    public final String brand;
    public final String appVersion;
    public final String content;
    public SendFeedbackInteractor(SendFeedbackPresenter sendFeedbackPresenter, String type, String mobile, String osVersion, String deviceModel, String brand, String appVersion, String content) {
        this.presenter=sendFeedbackPresenter;
        this.type=type;
        this.mobile=mobile;
        this.osVersion=osVersion;
        this.deviceModel=deviceModel;
        this.brand=brand;
        this.appVersion=appVersion;
        this.content=content;
    }

    @Override
    public Object invoke() {
        // The log line includes the content and mobile in full, so each submitted entry appears in
        // the log as sent.
        TranscodeUploader.logInfo("===","sendFeedback----begin"+"-----"+"SendFeedBackPresenter [type=" + type + ", mobile=" + mobile
                + ", osVersion=" + osVersion + ", deviceModel=" + deviceModel
                + ", brand=" + brand + ", appVersion=" + appVersion + ", content=" + content + "]");
        Response response = AppModule.getInstance().getHttps().sendFeedBack(type, mobile, osVersion, deviceModel, brand, appVersion, content);
        TranscodeUploader.logInfo("===","sendFeedback----msg="+response.header.msg);

        return new KickEvent(response.header.ret, response.header.msg);
    }
}

/*
 * Posts a stadium review. The AppraiseRequest built by AppraisePresenter is serialised with Gson
 * into a JSON body and sent through getHttps(), and the header status is returned as a
 * ChannelEvent for the presenter's onEvent.
 */
package app.presenter;

import com.google.gson.Gson;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;
import com.zallenia.reee.mvp.network.TypedJsonString;

import app.event.ChannelEvent;
import app.util.TranscodeUploader;

import java.util.ArrayList;

/**
 * 上报评价
 */

public class SendAppraiseInteractor implements Interactor {
    private final AppraisePresenter presenter;
    /**
     * The image list is used only in the log line; the request body already carries the images as
     * an array.
     */
    private final ArrayList images;
    private final AppraisePresenter.AppraiseRequest appraise;

    public SendAppraiseInteractor(AppraisePresenter presenter,ArrayList images,AppraisePresenter.AppraiseRequest appraise){
        this.presenter = presenter;
        this.images = images;
        this.appraise = appraise;
    }

    @Override
    public Object invoke() {
        TranscodeUploader.logInfo("===", "sendAppraise" + "---imgs=" + images.toString());

        Gson gson = new Gson();
        String json = gson.toJson(appraise);

        Response response = AppModule.getInstance().getHttps().sendAppraise(new TypedJsonString(json));

        TranscodeUploader.logInfo("===", "sendAppraise" + "---msg=" + response.header.msg);

        return new ChannelEvent(response.header.ret, response.header.msg);
    }
}

/*
 * Submits a report against a post with the given content and returns the header's ret and msg as a
 * CancelEvent. It logs before the call and again with the server message after it.
 */
package app.presenter;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.CancelEvent;
import app.util.TranscodeUploader;

/**
 * 上报举报
 */

public class ReportInteractor implements Interactor {

    private final ReportPresenter presenter;
    private final String postId;
    private final String content;

    public ReportInteractor(ReportPresenter presenter,String postId,String content){
        this.presenter = presenter;
        this.postId = postId;
        this.content = content;
    }

    @Override
    public Object invoke() {
        TranscodeUploader.logInfo("===", "sendReport");

        // Unlike the JSON-body requests, the post id and content are passed to report as separate
        // arguments.
        Response response = AppModule.getInstance().getHttps().report(postId, content);

        TranscodeUploader.logInfo("===", "sendReport" + "---msg=" + response.header.msg);

        return new CancelEvent(response.header.ret, response.header.msg);
    }
}

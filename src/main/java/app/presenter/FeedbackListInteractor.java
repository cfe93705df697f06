/*
 * Loads the feedback list through getHttps and returns a FeedbackEvent. The event is built from
 * the header's ret and msg, and the list is attached afterwards with setFeedbackList. One log line
 * is written before the request and one with the reply message after it.
 */
package app.presenter;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.FeedbackEvent;
import app.util.TranscodeUploader;

public class FeedbackListInteractor implements Interactor {

    public final FeedbackListPresenter presenter;

    public FeedbackListInteractor(FeedbackListPresenter feedbackListPresenter) {
        this.presenter=feedbackListPresenter;
    }

    @Override
    public Object invoke() {
        TranscodeUploader.logInfo("===","loadFeedbackList----begin");
        Response feedBackList = AppModule.getInstance().getHttps().getFeedBackList();
        TranscodeUploader.logInfo("===","loadFeedbackList----msg="+feedBackList.header.msg);
        // The list is attached separately from ret and msg, whatever ret says.
        FeedbackEvent feedbackEvent = new FeedbackEvent(feedBackList.header.ret, feedBackList.header.msg);
        feedbackEvent.setFeedbackList(feedBackList.data.feedbackList);
        return feedbackEvent;
    }
}

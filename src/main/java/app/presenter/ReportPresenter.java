/*
 * Sends a report for a post id with its content through ReportInteractor, and passes each
 * CancelEvent it receives to the view. Both arguments are kept so tokenHasBeenRefreshed can send
 * the same report again.
 */
package app.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.CancelEvent;
import app.presenter.view.ReportView;

public class ReportPresenter extends Presenter<ReportView>{

    public String postId;
    public String content;

    public ReportPresenter(ReportView v) {
        super(v);
    }


    @Override
    public void tokenHasBeenRefreshed() {
        sendReport(postId, content);
    }

    public void sendReport(final String postId, final String content) {
        this.postId = postId;
        this.content = content;
        super.onExecute(new ReportInteractor(this, postId, content));
    }

    public void onEvent(CancelEvent cancelEvent) {
            view.onReportCallback(cancelEvent);
    }
}

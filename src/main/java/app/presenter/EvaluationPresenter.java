/*
 * Drives two requests for an evaluation page, loading a detail and posting a reply, and both
 * answer with an InfoEvent. The type field records which request ran last (1 for detail, 2 for
 * reply). onEvent routes the event to the matching view callback, and tokenHasBeenRefreshed
 * replays that request with the stored id and content.
 */
package app.presenter;

import android.text.TextUtils;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.InfoEvent;
import app.presenter.view.EvaluationView;

/**
 *  评价页面
 */
public class EvaluationPresenter  extends Presenter<EvaluationView>{
    public String appraiseId;
    public String content;
    /**
     * Starts at 1, so an event that arrives before any call goes to the detail callback.
     */
    public int type=1;

    public EvaluationPresenter(EvaluationView view) {
        super(view);
    }

    public void getEvaluationDetail(String appraiseId){
        // An empty or null id returns at once, with no request and with type and the fields left
        // unchanged.
        if(TextUtils.isEmpty(appraiseId))return;
        this.appraiseId=appraiseId;
        type=1;
        super.onExecute(new EvaluationDetailInteractor(this,appraiseId));
    }

    public void onEvent(final InfoEvent event) {
        // Routing follows the latest type only: if a reply starts while a detail load is pending,
        // both results reach replayAppraiseBack.
        if(type==1)view.getEvaluationDetailBack(event);
        if(type==2)view.replayAppraiseBack(event);
    }

    public void replyAppraise(String appraiseId, String content){
        if(TextUtils.isEmpty(appraiseId)||TextUtils.isEmpty(content))return;
        this.appraiseId=appraiseId;
        this.content=content;
        type=2;
        super.onExecute(new ReplyAppraiseInteractor(this,appraiseId,content));
    }

    @Override
    public void tokenHasBeenRefreshed() {
        if (type==1)getEvaluationDetail(appraiseId);
        else if (type==2)replyAppraise(appraiseId,content);
    }

    /**
     * Request body for a reply; Gson writes appraiseId and content under their field names by
     * default.
     */
    class  AppraiseRequest{
        public String appraiseId;
        public String content;

        public AppraiseRequest(String appraiseId, String content) {
            super();
            this.appraiseId = appraiseId;
            this.content = content;
        }
    }
}

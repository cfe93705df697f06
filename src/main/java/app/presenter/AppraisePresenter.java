/*
 * Submits a stadium review. sendAppraise keeps its arguments for a retry, packs them into an
 * AppraiseRequest and runs SendAppraiseInteractor, whose ChannelEvent result type is the one
 * onEvent forwards to the view.
 */
package app.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.ChannelEvent;
import app.presenter.view.AppraiseSentView;

import java.util.ArrayList;

/**
 * 上报评价
 */

public class AppraisePresenter extends Presenter<AppraiseSentView> {

    public String content;
    /**
     * 球场id
     */
    public String stadium;

    public int score;//评价的分数
    public ArrayList<String> images;

    public AppraisePresenter(AppraiseSentView view) {
        super(view);
    }


    @Override
    public void tokenHasBeenRefreshed() {
        // Repeats the last submission with the stored fields.
        sendAppraise(stadium, content, score, images);
    }

    /**
     * 上报评价
     */
    public void sendAppraise(String stadium, String content, int score, ArrayList<String> images) {
        this.stadium = stadium;
        this.content = content;
        this.score = score;
        this.images = images;
        // The list is copied element by element into an array, so the request body holds a plain
        // array. images must not be null because its size is read; for example, two paths give an
        // array of length 2 in the same order.
        String[] array = new String[images.size()];
        for (int i = 0; i < images.size(); i++) {
            array[i] = images.get(i);
        }

        AppraiseRequest appraise = new AppraiseRequest(stadium, content, score, array);
        super.onExecute(new SendAppraiseInteractor(this,images,appraise));
    }

    public void onEvent(ChannelEvent channelEvent){
        view.onAppraiseSentCallBack(channelEvent);
    }

    // 以 JSON 形式上报的评价请求体
    class AppraiseRequest {
        public String stadium;
        public String content;
        public int score;
        public String[] images;

        public AppraiseRequest(String stadium, String content, int score, String[] images) {
            this.stadium = stadium;
            this.content = content;
            this.score = score;
            this.images = images;
        }
    }
}

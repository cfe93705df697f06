/*
 * Requests a circle's play records for a given createTime through PlayingTimeInteractor and passes
 * the DorroLixBodyResultEvent reply to the view. It keeps the circle id and the time so a token
 * refresh can repeat the request.
 */
package app.dorrolix.presenter;

import android.text.TextUtils;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.circle.view.PlayRecordView;
import app.event.DorroLixBodyResultEvent;

public class PlayRecordPresenter extends Presenter<PlayRecordView> {

    public String circleId;
    public Long createTime;

    public PlayRecordPresenter(PlayRecordView view) {
        super(view);
    }

    public void getRecords(String circleId, Long createTime){
        this.circleId = circleId;
        this.createTime = createTime;
        super.onExecute(new PlayingTimeInteractor(this,circleId,createTime));
    }

    // Repeats the last request once the token has been refreshed
    @Override
    public void tokenHasBeenRefreshed() {
        // A replay needs both values: it is skipped when the circle id is empty or the time is
        // null.
        if(!TextUtils.isEmpty(circleId) && createTime != null){
            getRecords(circleId,createTime);
        }

    }


    /**
     * Pairs a circle id with a createTime in public fields that Gson can serialize.
     */
    class RecordRequest {
        public String circleId;
        public Long createTime;

        public RecordRequest(String circleId, Long createTime) {
            this.circleId = circleId;
            this.createTime = createTime;
        }
    }


    public void onEvent(DorroLixBodyResultEvent event) {
        view.playRecordCallBack(event);
    }

}

/*
 * Lists, saves and clears stadium notices, storing the last request's tag and arguments so a token
 * refresh can rerun it. After onEvent hands a reply to the view it sets type to -1, which makes
 * onError drop later errors until the next request sets a new tag.
 */
package app.dorrolix.presenter;

import android.text.TextUtils;

import com.zallenia.reee.model.dorroLix.StadiumNotice;
import com.zallenia.reee.mvp.presenter.Presenter;

import app.circle.view.BallParkNoticeView;
import app.event.DorroLixTypeEvent2;

public class BallParkNoticePresenter extends Presenter<BallParkNoticeView> {

    public static final int NOTICE_LIST = 0;
    public static final int SAVE_NOTICE = 1;
    public static final int CLEAR_NOTICE = 2;

    public StadiumNotice stadiumNotice;
    public int type = NOTICE_LIST;
    public String stadiumId;
    public String id;

    public BallParkNoticePresenter(BallParkNoticeView view) {
        super(view);
    }

    public void getBallParkNoticeList(String stadiumId){
        // An empty id returns before type is set, so the previous tag remains in place.
        if(TextUtils.isEmpty(stadiumId))return;
        this.stadiumId = stadiumId;
        type = NOTICE_LIST;
        super.onExecute(new NoticeListInteractor(this,stadiumId));
    }

    public void saveNotice(StadiumNotice stadiumNotice){
        this.stadiumNotice = stadiumNotice;
        type = SAVE_NOTICE;
        super.onExecute(new SaveNoticeInteractor(this,stadiumNotice));
    }

    public void clearNotice(String id){
        type = CLEAR_NOTICE;
        this.id = id;
        super.onExecute(new ClearNoticeInteractor(this,id));
    }

    @Override
    public void tokenHasBeenRefreshed() {
        // Any type other than NOTICE_LIST or CLEAR_NOTICE replays saveNotice, including
        // when type is -1.
        if(type == NOTICE_LIST){
            getBallParkNoticeList(stadiumId);
        }else if(type == CLEAR_NOTICE){
            clearNotice(id);
        }else{
            saveNotice(stadiumNotice);
        }
    }

    @Override
    public void onError(final int errorCode) {
        // Errors after a delivered reply are ignored; otherwise the view gets a failure event with
        // code -1, a fixed message and a null body, tagged with the request that was in flight.
        if(type == -1)return;
        DorroLixTypeEvent2 event = new DorroLixTypeEvent2(-1,"请求报错！",null);
        event.setType(type);
        view.ballParkNoticeCallBack(event);
    }

    public void onEvent(DorroLixTypeEvent2 event) {
        view.ballParkNoticeCallBack(event);
        // Marks the response as delivered so later errors are not reported
        type = -1;
    }
}

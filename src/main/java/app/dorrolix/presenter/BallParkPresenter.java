/*
 * Backs the ball park screen: it loads stadium info, checks and changes circle membership, fetches
 * the regular stadium and pages through member lists. Every request method sets type and stores
 * its arguments before passing work to the base presenter's onExecute, either as an interactor
 * class or an inline lambda, so tokenHasBeenRefreshed can rerun the last request. Replies arrive
 * as DorroLixTypeDefaultEvent, which onEvent forwards to the view.
 */
package app.dorrolix.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zallenia.reee.model.network.DorroLixResponse;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.network.TypedJsonString;
import com.zallenia.reee.mvp.presenter.Presenter;

import app.circle.view.BallParkView;
import app.event.DorroLixTypeDefaultEvent;

public class BallParkPresenter extends Presenter<BallParkView> {

    /**
     * Type 0, which has no constant, marks the stadium info request.
     */
    public static final int HAS_CIRCLE = 1;
    public static final int JOIN_CIRCLE = 2;
    public static final int QUIT_CIRCLE = 3;
    public static final int GET_REGULAR_STADIUM = 4;
    public static final int GET_MEMBER_LIST = 5;

    public String stadiumId;
    /**
     * JoinCircleInteractor and QuitCircleInteractor copy this value onto their events at the
     * moment they run.
     */
    public int type;
    public String circleId;
    public String imId;
    public Long createTime;
    public Boolean isIM;

    public BallParkPresenter( BallParkView view) {
        super(view);
    }

    public void getBallParkInfo(final String stadiumId){
        // type is set before the empty check, so an empty id still makes the info request the one
        // a refresh replays, using the stadiumId stored earlier.
        type = 0;
        if(TextUtils.isEmpty(stadiumId))return;
        this.stadiumId = stadiumId;
        super.onExecute(() -> {
                DorroLixResponse response = AppModule.getInstance().getHttpServicePlusHttps().getBallParkInfoById(stadiumId);
            // This event is not tagged with setType, unlike the member list reply below.
            DorroLixTypeDefaultEvent event = new DorroLixTypeDefaultEvent(response.code, response.message, response.body);
                return event;
            }
        );
    }

    public void hasCircle(){
        type = HAS_CIRCLE;
        super.onExecute(new HasCircleInteractor(this));
    }

    public void getRegularStadium(){
        type = GET_REGULAR_STADIUM;
        super.onExecute(new RegularStadiumInteractor(this));
    }

    public void joinCircle(String circleId){
        type = JOIN_CIRCLE;
        this.circleId = circleId;
        super.onExecute(new JoinCircleInteractor(this,circleId));
    }

    public void quitCircle(String circleId){
        type = QUIT_CIRCLE;
        this.circleId = circleId;
        super.onExecute(new QuitCircleInteractor(this,circleId));
    }

    // The id is an IM group id when isIM is true, otherwise a circle id
    public void queryMemberList(final String id, final Long createTime, final Boolean isIM){
        type = GET_MEMBER_LIST;
        this.isIM = isIM;
        // isIM is unboxed here, so callers must pass a non-null value; the id goes into imId or
        // circleId, and the other field keeps its old value.
        if(isIM){
            this.imId = id;
        }else{
            this.circleId = id;
        }
        this.createTime = createTime;
        super.onExecute(() -> {
            DorroLixResponse response;
            if(isIM){
                // Both branches call the same queryMemberList endpoint; only the JSON differs,
                // with an imGroupId for an IM group or a circleId for a circle, each alongside
                // createTime.
                TypedJsonString typedJsonString = new TypedJsonString((new Gson().toJson(new ImMemberQuery(id,createTime))));
                response = AppModule.getInstance().getHttpServicePlusHttps().queryMemberList(typedJsonString);
            }else{
                TypedJsonString typedJsonString = new TypedJsonString((new Gson().toJson(new CircleMemberQuery(id,createTime))));
                response = AppModule.getInstance().getHttpServicePlusHttps().queryMemberList(typedJsonString);
            }
            DorroLixTypeDefaultEvent event = new DorroLixTypeDefaultEvent(response.code, response.message, response.body);
            event.setType(GET_MEMBER_LIST);
            return event;
        });
    }

    /**
     * Request body for circle calls: join and quit use the one-argument constructor, which sets
     * only id; member lists use the two-argument one, which sets circleId and createTime. new
     * Gson() drops the null fields.
     */
    class CircleMemberQuery {
        public String id;
        public String circleId;
        public String imGroupId;
        public Long createTime;

        public CircleMemberQuery(String id) {
            this.id = id;
        }

        public CircleMemberQuery(String circleId, Long createTime) {
            this.circleId = circleId;
            this.createTime = createTime;
        }
    }

    class ImMemberQuery {
        public String imGroupId;
        public Long createTime;

        public ImMemberQuery(String imGroupId, Long createTime) {
            this.imGroupId = imGroupId;
            this.createTime = createTime;
        }
    }

    // Repeats the last request once the token has been refreshed
    @Override
    public void tokenHasBeenRefreshed() {
       // Each replayed call resets type to its own tag, so at most one branch runs per refresh;
       // HAS_CIRCLE and GET_REGULAR_STADIUM take no arguments and need no stored value.
       if(type == 0 && !TextUtils.isEmpty(stadiumId)){
           getBallParkInfo(stadiumId);
       }
        if(type == HAS_CIRCLE) {
            hasCircle();
        }
        if(type == JOIN_CIRCLE && !TextUtils.isEmpty(circleId)) {
            joinCircle(circleId);
        }
        if(type == QUIT_CIRCLE && !TextUtils.isEmpty(circleId)) {
            quitCircle(circleId);
        }
        if(type == GET_REGULAR_STADIUM) {
            getRegularStadium();
        }
        // The retry passes the stored id that matches isIM: the IM group id or the circle id.
        if(type == GET_MEMBER_LIST) {
            String memberListId = Boolean.TRUE.equals(isIM) ? imId : circleId;
            if(!TextUtils.isEmpty(memberListId)) {
                queryMemberList(memberListId,createTime,isIM);
            }
        }
    }

    public void onEvent(DorroLixTypeDefaultEvent event) {
        view.ballParkCallBack(event);
    }
}

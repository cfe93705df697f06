/*
 * Drives the appointment screen. Each public request method records a type tag and its arguments
 * in fields, then hands a matching interactor to the base presenter's onExecute. The stored values
 * let tokenHasBeenRefreshed rerun whichever request ran last. onEvent forwards the tagged
 * DorroLixTypeEvent to the view, which reads the tag to tell replies apart.
 */
package app.dorrolix.presenter;

import android.text.TextUtils;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.circle.view.AppointParkView;
import app.event.DorroLixTypeEvent;

public class AppointParkPresenter extends Presenter<AppointParkView> {

    public AppointParkPresenter( AppointParkView view) {
        super(view);
    }

    /**
     * Type tags for the five requests; the interactors stamp the same values on the events they
     * return.
     */
    public static final int GET_APPOINT_LIST = 0;
    public static final int PLACE_ORDER = 1;
    public static final int GET_PAY_STATE = 2;
    public static final int CANCEL_RESERVE = 3;
    public static final int GET_VALID_LIST = 4;

    /**
     * stadiumId is shared by the appointment list and the valid list, and reserveMgId below is
     * shared by placing and cancelling an order; type decides which request a replay uses.
     */
    public String stadiumId;
    public int type = GET_APPOINT_LIST;
    public String reserveMgId;
    public String outTradeNo;
    public Integer skipNum;

    public void getValidAppointList(String stadiumId){
        type = GET_VALID_LIST;
        this.stadiumId = stadiumId;
        super.onExecute(new ValidAppointListInteractor(this,stadiumId));
    }

    public void getOrderResult(String outTradeNo){
        type = GET_PAY_STATE;
        this.outTradeNo = outTradeNo;
        super.onExecute(new PayStateInteractor(this,outTradeNo));
    }

    public void cancleReserve(String reserveMgId){
        type = CANCEL_RESERVE;
        this.reserveMgId = reserveMgId;
        super.onExecute(new CancelReserveInteractor(this,reserveMgId));
    }

    public void placeOrder(String reserveMgId){
        type = PLACE_ORDER;
        this.reserveMgId = reserveMgId;
        super.onExecute(new PlaceOrderInteractor(this,reserveMgId));
    }

    public void getAppointList(String stadiumId, Integer skipNum){
        // An empty id returns before type or the fields change, so the previous request stays the
        // one a token refresh would replay.
        if(TextUtils.isEmpty(stadiumId)) return;
        type = GET_APPOINT_LIST;
        this.skipNum = skipNum;
        this.stadiumId = stadiumId;
        super.onExecute(new AppointListInteractor(this,stadiumId,skipNum));
    }

    // Repeats the last request once the token has been refreshed
    @Override
    public void tokenHasBeenRefreshed() {
        // Each replayed call sets type back to its own tag, so at most one of these checks matches
        // in a single refresh.
        if(type == GET_APPOINT_LIST && !TextUtils.isEmpty(stadiumId)){
            getAppointList(stadiumId, skipNum);
        }
        if(type == PLACE_ORDER && !TextUtils.isEmpty(reserveMgId)){
            placeOrder(reserveMgId);
        }
        if(type == GET_PAY_STATE && !TextUtils.isEmpty(outTradeNo)){
            getOrderResult(outTradeNo);
        }
        if(type == CANCEL_RESERVE && !TextUtils.isEmpty(reserveMgId)){
            cancleReserve(reserveMgId);
        }
        if(type == GET_VALID_LIST && !TextUtils.isEmpty(stadiumId)){
            getValidAppointList(stadiumId);
        }
    }


    /**
     * JSON body for the list and order requests; each constructor fills one set of fields, and the
     * fields it leaves null are omitted by new Gson().
     */
    class AppointRequest {
        public String stadiumId;
        public String reserveMgId;
        public Integer skipNum;

        public AppointRequest(String stadiumId, Integer skipNum) {
            this.stadiumId = stadiumId;
            this.skipNum = skipNum;
        }

        public AppointRequest(String reserveMgId) {
            this.reserveMgId = reserveMgId;
        }

    }

    /**
     * Takes the same event type the appointment interactors return and passes it to the view
     * unchanged.
     */
    public void onEvent(DorroLixTypeEvent event) {
        view.appointParkCallBack(event);
    }
}

/*
 * Starts a check-in by passing a new CheckInInteractor to the base class's onExecute. It forwards
 * each ResponseDataEvent it receives to the view, and runs the check-in again after a token
 * refresh.
 */
package app.presenter.checkin;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.ResponseDataEvent;
import app.presenter.view.CheckInView;

/**
 * 每日签到Presenter
 */

public class CheckInPresenter extends Presenter<CheckInView> {

    public CheckInPresenter(CheckInView view) {
        super(view);
    }

    public void checkInCall(){

        super.onExecute(new CheckInInteractor(this));
    }

    public void onEvent(ResponseDataEvent event){
        view.checkInCallBack(event);
    }

    @Override
    public void tokenHasBeenRefreshed() {

        checkInCall();
    }
}

/*
 * Sends the daily check-in request synchronously through the app module's HTTP service. invoke
 * then wraps the response's code, message and body in a new ResponseDataEvent and returns it as
 * its result.
 */
package app.presenter.checkin;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.ResponseDataEvent;

/**
 * 每日签到
 */

public class CheckInInteractor implements Interactor {

    private final CheckInPresenter presenter;

    public CheckInInteractor(CheckInPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object invoke() {

        Response response = AppModule.getInstance().getHttpServicePlusHttps().dailyCheckIn();

        return new ResponseDataEvent(response.code, response.message, response.body);
    }
}

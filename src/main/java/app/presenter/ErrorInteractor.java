/*
 * Produces a fixed BaseEvent with code -1 and an empty message, with no network call, for
 * UserInfoPresenter2.error.
 */
package app.presenter;

import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.BaseEvent;

public class ErrorInteractor implements Interactor{
    public final UserInfoPresenter2 presenter;

    public ErrorInteractor(UserInfoPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object invoke() {
        return new BaseEvent(-1,"");
    }
}

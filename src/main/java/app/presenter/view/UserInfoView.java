/*
 * Declares the single view callback, which receives a UserEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.UserEvent;

public interface UserInfoView extends PresenterView{
    //用户详情
    void userInfoLoaded(UserEvent event);
}

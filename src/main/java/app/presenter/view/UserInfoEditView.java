/*
 * Declares the single view callback, which receives a GameEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.GameEvent;

public interface UserInfoEditView extends PresenterView {

    void onEditUserInfo(GameEvent event);

}

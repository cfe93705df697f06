/*
 * Declares the single view callback, which receives a CommendUserEvent result.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.CommendUserEvent;

public interface CommendUserListView extends PresenterView {

    void commendUserListCallBack(CommendUserEvent event);
}

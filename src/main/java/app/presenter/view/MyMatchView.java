/*
 * Declares a callback that receives a MyMatchEvent, and a getter through which the view supplies
 * an Android View.
 */
package app.presenter.view;

import android.view.View;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.MyMatchEvent;

public interface MyMatchView extends PresenterView{
    void getMyMatchCallBack(MyMatchEvent event);

    View getUserInfoView();
}

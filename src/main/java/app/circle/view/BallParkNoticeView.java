package app.circle.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.DorroLixTypeEvent2;

/**
 * View callback that delivers ball park notices as a DorroLixTypeEvent2.
 */
public interface BallParkNoticeView extends PresenterView {
    void ballParkNoticeCallBack(DorroLixTypeEvent2 event);
}

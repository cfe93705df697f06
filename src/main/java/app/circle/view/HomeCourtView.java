package app.circle.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.DorroLixEvent2;

/**
 * View callback for home court creation; the result arrives as DorroLixEvent2.
 */
public interface HomeCourtView extends PresenterView {
    void createHomeCourtCallBack(DorroLixEvent2 dorroLixTypeDefaultEvent);
}

package app.circle.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.DorroLixEvent;

/**
 * View callback that fires after entering a ball circle, with a DorroLixEvent.
 */
public interface DorroLixView extends PresenterView {
    void enterDorroLixCallback(DorroLixEvent mDorroLixEvent);
}

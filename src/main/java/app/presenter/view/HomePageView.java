/*
 * Declares the single view callback, which receives an ExitEvent2.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.ExitEvent2;

public interface HomePageView extends PresenterView {

    void homePage(ExitEvent2 event);

}

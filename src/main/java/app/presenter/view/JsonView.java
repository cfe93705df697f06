/*
 * Declares the single view callback, which receives an AdConfigEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.AdConfigEvent;

public interface JsonView extends PresenterView{
    void showJson(AdConfigEvent event);
}

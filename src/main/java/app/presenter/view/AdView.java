/*
 * Declares the single view callback, which receives an AdBundleEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.AdBundleEvent;

public interface AdView extends PresenterView {
    void adBack(AdBundleEvent event);
}

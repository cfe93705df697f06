/*
 * Declares the single view callback, which receives a MergeEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.MergeEvent;

public interface BindWeixinView extends PresenterView {
    void bindWeixin(MergeEvent event);
}

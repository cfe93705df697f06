/*
 * Presenter view whose single callback, onConcernLoaded, receives a FollowEvent2.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.FollowEvent2;

public interface ConcernView extends PresenterView {
    void onConcernLoaded(FollowEvent2 followEvent);
}

/*
 * Declares the single view callback, which receives a PostListEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.PostListEvent;

public interface PostView extends PresenterView {

    void onPostLoadedCallBack(PostListEvent event);
}

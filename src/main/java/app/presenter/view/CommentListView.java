/*
 * Declares the single view callback, which receives a CommentListEvent result.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.CommentListEvent;

public interface CommentListView extends PresenterView {

    void onCommentListLoaded(CommentListEvent event);
}

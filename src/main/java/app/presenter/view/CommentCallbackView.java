/*
 * Declares three view callbacks that each receive a CommentEvent: one for a comment, one for a
 * reply, one for a publish result.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.CommentEvent;

public interface CommentCallbackView extends PresenterView {

    void onCommentedCallBack(CommentEvent event);

    void onReplyCommentCallback(CommentEvent event);

    void onPublishCommentCallback(CommentEvent event);
}

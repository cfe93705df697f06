/*
 * Event about comments on one post. The short constructor sets the request type and post id. The
 * long one also sets a count and copies the given comments into a list the event owns. Content and
 * the touched comment are set afterwards through setters.
 */
package app.event;

import com.zallenia.reee.model.comment.CommentBean;

import java.util.ArrayList;
import java.util.List;

public class CommentEvent extends BaseEvent {

	public String requestType;
	public String postId;
	public String content;
	public int count;
	public CommentBean touchCommentBean;

	public List<CommentBean> commentList;

	public void setContent(String content) {
		this.content = content;
	}

	public void setTouchCommentBean(CommentBean touchCommentBean) {
		this.touchCommentBean = touchCommentBean;
	}

	public CommentEvent(int code, String msg, String requestType, String postId) {
		super(code, msg);
		this.requestType = requestType;
		this.postId = postId;
	}

	public CommentEvent(int code, String msg, String requestType, String postId, int count, List<CommentBean> commentList) {
		this(code, msg, requestType, postId);
		this.count = count;

		// The field is always null here, so a fresh list is made. A null or empty argument
		// therefore leaves an empty list rather than null.
		if (this.commentList == null) {
			this.commentList = new ArrayList<>();
		}
		this.commentList.clear();
		if (commentList != null && !commentList.isEmpty()) {
			this.commentList.addAll(commentList);
		}
	}


}

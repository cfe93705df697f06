/*
 * Event carrying a list of comment items and a total count, exposed through public fields and
 * getters.
 */
package app.event;

import com.zallenia.reee.model.CommentItem;

import java.util.ArrayList;

public class CommentListEvent extends BaseEvent {

	public ArrayList<CommentItem> commentList;
	public int total;



	public int getTotal() {
		return total;
	}

	public ArrayList<CommentItem> getCommentList() {
		return commentList;
	}

	public CommentListEvent(int code, String msg, ArrayList<CommentItem> commentList,int total) {
		super(code, msg);
		// Keeps the caller's list reference, which may be null.
		this.commentList = commentList;
		this.total=total;
	}

}

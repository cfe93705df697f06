/*
 * Payload of a comment response, holding a count and a list of CommentBean entries.
 */
package com.zallenia.reee.model.comment;

import java.util.List;

public class CommentResponseBody {

    public int count; // 总count
    public List<CommentBean> commentList;

}

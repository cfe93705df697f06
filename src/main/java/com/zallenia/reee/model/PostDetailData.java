/*
 * Wraps a detail item with the viewer's follow, collection and like states, each starting at -1 so
 * a caller can tell a state not yet received from a real 0, 1 or 2.
 */
package com.zallenia.reee.model;

import java.io.Serializable;

public class PostDetailData implements Serializable{

    /** -1未知,1已关注,2未关注,3 未登录 */
    public int follow = -1;
    /** -1未知,1已收藏,0未收藏 */
    public int isCollection = -1;
    /** -1未知,1已点赞,0未点赞 */
    public int isCommend = -1;

    /**
     * The wrapped item; null until set.
     */
    public DetailVideoItem post;

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public int getIsCommend() {
        return isCommend;
    }

    public void setIsCommend(int isCommend) {
        this.isCommend = isCommend;
    }

    public DetailVideoItem getPost() {
        return post;
    }

    public void setPost(DetailVideoItem post) {
        this.post = post;
    }
}

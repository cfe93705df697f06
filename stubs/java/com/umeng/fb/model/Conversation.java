// Stand-in for Umeng feedback (old SDK): the user's replies are kept in memory; a sync sends nothing and receives
// nothing, as there is no feedback server.
package com.umeng.fb.model;

import com.umeng.fb.SyncListener;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

    private final List<Reply> replyList = new ArrayList<>();

    public void addUserReply(String content) {
        replyList.add(new Reply(content, Reply.TYPE_USER_REPLY));
    }

    public List<Reply> getReplyList() {
        return replyList;
    }

    public void sync(SyncListener listener) {
        if (listener != null) {
            listener.onSendUserReply(new ArrayList<Reply>());
            listener.onReceiveDevReply(new ArrayList<Reply>());
        }
    }
}

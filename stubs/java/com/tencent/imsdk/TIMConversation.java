// Stand-in for Tencent IM SDK v4: a group conversation of the signed-in user, with its messages (kept in memory,
// oldest first) and its unread count.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {

    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();
    private long unreadMessageNum;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /**
     * Always 0 in this stub, as nothing changes it; the library returns the conversation's count
     * of unread messages.
     */
    public long getUnreadMessageNum() {
        return unreadMessageNum;
    }

    /** Sends a message from the signed-in user; it is kept in the conversation. */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        String sender = TIMManager.getInstance().getLoginUser();
        if (sender == null) {
            if (callBack != null) {
                callBack.onError(TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            }
            return;
        }
        msg.setSender(sender);
        synchronized (messages) {
            messages.add(msg);
        }
        if (callBack != null) {
            callBack.onSuccess(msg);
        }
    }

    /** The messages of this conversation, oldest first. */
    public List<TIMMessage> getMessages() {
        synchronized (messages) {
            return new ArrayList<>(messages);
        }
    }
}

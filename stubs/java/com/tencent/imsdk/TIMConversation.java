// Stand-in for Tencent IM SDK v4: a conversation with its unread count; the list of them stays empty, as there is no IM server.
package com.tencent.imsdk;

public class TIMConversation {

    private long unreadMessageNum;

    public long getUnreadMessageNum() {
        return unreadMessageNum;
    }
}

/*
 * Pairs an IM group id with its unread message count, as built by IMManager.refreshConversations
 * from group conversations.
 */
package app.im.chat;

/**
 * 一个IM群聊及其未读消息数
 */
public class UnreadGroup {
    public String groupId;
    public int unreadCount;

    public UnreadGroup(String groupId, int unreadCount) {
        this.groupId = groupId;
        this.unreadCount = unreadCount;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}

package app.im.chat;

import java.util.List;

/**
 * IMManager的结果回调；每个回调默认不处理，按需覆盖
 */
public interface IMCallback {
    /**
     * 群聊会话及未读数刷新
     */
    default void onConversations(List<UnreadGroup> conversations) {
    }

    /**
     * 加入群聊的结果
     */
    default void onResult(boolean join) {
    }

    /**
     * IM登录的结果
     */
    default void loginCallBack(boolean isSuccess) {
    }
}

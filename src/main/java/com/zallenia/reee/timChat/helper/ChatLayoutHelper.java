/*
 * Keeps the context it is built with. customizeChatLayout makes no change to the layout it
 * receives, so calling it leaves the chat screen as it was.
 */
package com.zallenia.reee.timChat.helper;

import android.content.Context;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

/**
 * 聊天界面的定制入口；没有定制的部分保持TUIKit的默认样式
 */
public class ChatLayoutHelper {
    public Context mContext;

    public ChatLayoutHelper(Context context) {
        mContext = context;
    }

    public void customizeChatLayout(final ChatLayout layout) {
        // 暂无定制：标题栏、公告栏和消息列表使用TUIKit的默认样式
    }
}

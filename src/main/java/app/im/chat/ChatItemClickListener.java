/*
 * Handles clicks on chat messages. A long press does nothing. A tap on a sender's avatar opens
 * that sender's user page through Navigator.openUserPage, using the fragment's activity as the
 * context.
 */
package app.im.chat;

import android.text.TextUtils;
import android.view.View;

import com.zallenia.reee.timChat.ChatFragment;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import app.util.Navigator;

/**
 * 聊天消息点击：点击头像打开发送者的个人主页
 */
public class ChatItemClickListener implements MessageLayout.OnItemClickListener {
    public final ChatFragment fragment;

    public ChatItemClickListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
    }

    @Override
    public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
        // The avatar tap is dropped when there is no message, no sender id, or the fragment is no
        // longer attached to an activity.
        if (messageInfo == null || TextUtils.isEmpty(messageInfo.getFromUser()) || fragment.getActivity() == null) {
            return;
        }
        Navigator.openUserPage(fragment.getActivity(), messageInfo.getFromUser(), 0);
    }
}

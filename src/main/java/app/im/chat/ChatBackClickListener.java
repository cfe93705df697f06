/*
 * Closes the hosting activity when the chat page's title-bar back button is clicked. If the
 * fragment is detached, getActivity is null and the click does nothing.
 */
package app.im.chat;

import android.view.View;

import com.zallenia.reee.timChat.ChatFragment;

/**
 * 聊天页标题栏返回：关闭聊天页面
 */
public class ChatBackClickListener implements View.OnClickListener {
    public final ChatFragment fragment;

    public ChatBackClickListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}

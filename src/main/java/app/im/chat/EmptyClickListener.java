/*
 * Click handler for the title bar's right button in a one-to-one chat. It keeps the fragment but
 * ignores every click.
 */
package app.im.chat;

import android.view.View;

import com.zallenia.reee.timChat.ChatFragment;

/**
 * 单聊标题栏右侧按钮：单聊没有详情页，点击不处理
 */
public class EmptyClickListener implements View.OnClickListener {
    public final ChatFragment fragment;

    public EmptyClickListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}

// Stand-in for TUIKit (the app's fork): the chat screen: title bar, notice strip and message list; the list stays
// empty and nothing is sent, as there is no IM server.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.notice.NoticeLayout;

public class ChatLayout extends LinearLayout {

    private final TitleBarLayout mTitleBar;
    private final NoticeLayout mNoticeLayout;
    private final MessageLayout mMessageLayout;
    private ChatInfo mChatInfo;
    private ChatLayoutListener mChatLayoutListener;

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTitleBar = new TitleBarLayout(context);
        mNoticeLayout = new NoticeLayout(context);
        mMessageLayout = new MessageLayout(context);
        addView(mTitleBar);
        addView(mNoticeLayout);
        addView(mMessageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void initDefault() {
        mNoticeLayout.setVisibility(View.GONE);
    }

    public void setChatInfo(ChatInfo chatInfo) {
        mChatInfo = chatInfo;
        if (chatInfo != null) {
            mTitleBar.setTitle(chatInfo.getChatName());
        }
    }


    public void setChatLayoutListener(ChatLayoutListener listener) {
        mChatLayoutListener = listener;
    }

    /** Shows the notice strip with the appointment text when the chat has an appointment. */
    public void setHaveAppointData(boolean haveAppoint, String content) {
        mNoticeLayout.getContent().setText(content);
        mNoticeLayout.setVisibility(haveAppoint ? View.VISIBLE : View.GONE);
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    public MessageLayout getMessageLayout() {
        return mMessageLayout;
    }

    public NoticeLayout getNoticeLayout() {
        return mNoticeLayout;
    }

    public void refreshData() {
    }

    public void exitChat() {
        mChatInfo = null;
    }
}

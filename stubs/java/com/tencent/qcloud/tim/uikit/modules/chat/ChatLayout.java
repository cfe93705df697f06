// Stand-in for TUIKit (the app's fork): the chat screen: title bar (its right button opens the group's page with the
// group's member count), notice strip, the conversation's messages from the IM SDK and an input bar; sending before
// the IM login asks the listener to log in.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.notice.NoticeLayout;

import java.util.Collections;
import java.util.List;

/**
 * Builds its views in code, with a plain text box and a send text as the input bar, whereas
 * TUIKit's chat layout inflates its layout and its input bar also offers voice, emoji and more.
 */
public class ChatLayout extends LinearLayout {

    private final TitleBarLayout mTitleBar;
    private final NoticeLayout mNoticeLayout;
    private final MessageLayout mMessageLayout;
    private final EditText mInput;
    private final TextView mSend;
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
        LinearLayout inputBar = new LinearLayout(context);
        inputBar.setOrientation(HORIZONTAL);
        mInput = new EditText(context);
        mSend = new TextView(context);
        mSend.setText("发送");
        mSend.setPadding(24, 12, 24, 12);
        inputBar.addView(mInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        inputBar.addView(mSend);
        addView(inputBar);
        mSend.setOnClickListener(v -> sendText());
        mTitleBar.setOnRightClickListener(v -> {
            if (mChatInfo != null && mChatInfo.getType() == TIMConversationType.Group && mChatLayoutListener != null) {
                toGroupOperationPage();
            }
        });
    }

    /** Opens the group's page with the group's member count from the IM SDK (0 when it answers none). */
    private void toGroupOperationPage() {
        V2TIMManager.getGroupManager().getGroupsInfo(Collections.singletonList(mChatInfo.getId()),
                new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMGroupInfoResult> results) {
                        V2TIMGroupInfo info = results.get(0).getGroupInfo();
                        mChatLayoutListener.toGroupOperationPage(info == null ? 0 : info.getMemberCount());
                    }

                    @Override
                    public void onError(int code, String desc) {
                        mChatLayoutListener.toGroupOperationPage(0);
                    }
                });
    }

    public void initDefault() {
        mNoticeLayout.setVisibility(View.GONE);
    }

    public void setChatInfo(ChatInfo chatInfo) {
        mChatInfo = chatInfo;
        if (chatInfo != null) {
            mTitleBar.setTitle(chatInfo.getChatName());
            mTitleBar.setRightText(chatInfo.getType() == TIMConversationType.Group ? "···" : "");
        }
        refreshData();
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

    /** Loads the conversation's messages again. */
    public void refreshData() {
        TIMConversation conversation = conversation();
        if (conversation != null) {
            mMessageLayout.setMessages(conversation.getMessages());
        }
    }

    public void exitChat() {
        mChatInfo = null;
    }

    private TIMConversation conversation() {
        return mChatInfo == null ? null : TIMManager.getInstance().getConversation(mChatInfo.getType(), mChatInfo.getId());
    }

    private void sendText() {
        String text = mInput.getText().toString();
        if (TextUtils.isEmpty(text.trim()) || mChatInfo == null) {
            return;
        }
        TIMConversation conversation = conversation();
        if (conversation == null) {
            if (mChatLayoutListener != null) {
                mChatLayoutListener.toLoginIM();
            }
            return;
        }
        TIMMessage msg = new TIMMessage();
        msg.setText(text);
        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(TIMMessage sent) {
                mInput.setText("");
                refreshData();
            }
        });
    }
}

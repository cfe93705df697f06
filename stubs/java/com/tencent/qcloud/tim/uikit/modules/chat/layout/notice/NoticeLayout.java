// Stand-in for TUIKit: the notice strip above the chat; a tap on it goes to the notice click listener.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.notice;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NoticeLayout extends LinearLayout {

    private final TextView mContent;

    public NoticeLayout(Context context) {
        this(context, null);
    }

    public NoticeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContent = new TextView(context);
        addView(mContent);
    }

    public TextView getContent() {
        return mContent;
    }

    public void setOnNoticeClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }
}
